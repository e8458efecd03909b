/*
 * Records the answer to the current quiz question through the view model, updates the level's lock
 * state, and then moves on. changeNextQuestion writes the result for the question at
 * currentQuestion and calls updateLockState. It waits unless the answer passed, then either
 * advances currentQuestion or sets openQuizResult. Both are shared Compose state, so the screen
 * reacts to the new index or to the result flag.
 */
package com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens

import androidx.compose.runtime.MutableState

import com.velrovan.czechbible.Entity.roomEntity.biblequiz_entitys.quizdata.quizquestion
import com.velrovan.czechbible.viewModel.biblequiz_viewmodel.QuizViewmodel.quizquestionviewmodel
import com.velrovan.czechbible.view.bibleQuiz.remoteQuiz.quizUnlockCount

import kotlinx.coroutines.delay

suspend fun changeNextQuestion(
    quizViewModel: quizquestionviewmodel,
    catid: String,
    difficultLevel: String,
    quizLevel: String,
    questionState: Int,
    questionidbycatid: List<quizquestion>,
    storageDashedQuestion: MutableState<Triple<String?, String?, String?>>,
    userSelectedOption: String,
    currentQuestion: MutableState<Int>,
    openQuizResult: MutableState<Boolean>
) {
    // questionState picks which counter is set to 1: 1 records a fail, 0 a changed verse and -1 a
    // pass. Any other value stores nothing, but the lock update and the move onward still run.
    when (questionState) {
        // Each branch reads the question at currentQuestion by index, so an index outside
        // questionidbycatid throws before anything is stored.
        1 -> quizViewModel.UpdateAnswerState(
            questionidbycatid[currentQuestion.value].categoryId,
            questionidbycatid[currentQuestion.value].quiz_level,
            questionidbycatid[currentQuestion.value].level,
            questionidbycatid[currentQuestion.value].quizQuestionId,
            questionPass = 0,
            questionFail = 1,
            questionChangedVerse = 0,
            storageDashedQuestion.value.first,
            storageDashedQuestion.value.second,
            storageDashedQuestion.value.third,
            userSelectedOption
        )
        0 -> quizViewModel.UpdateAnswerState(
            quizQuestionID = questionidbycatid[currentQuestion.value].categoryId,
            quizLevel = questionidbycatid[currentQuestion.value].quiz_level,
            levelname = questionidbycatid[currentQuestion.value].level,
            quesId = questionidbycatid[currentQuestion.value].quizQuestionId,
            questionPass = 0,
            questionFail = 0,
            questionChangedVerse = 1,
            storageDashedQuestion.value.first,
            storageDashedQuestion.value.second,
            storageDashedQuestion.value.third,
            userSelectedOption
        )
        -1 -> quizViewModel.UpdateAnswerState(
            quizQuestionID = questionidbycatid[currentQuestion.value].categoryId,
            quizLevel = questionidbycatid[currentQuestion.value].quiz_level,
            levelname = questionidbycatid[currentQuestion.value].level,
            quesId = questionidbycatid[currentQuestion.value].quizQuestionId,
            questionPass = 1,
            questionFail = 0,
            questionChangedVerse = 0,
            storageDashedQuestion.value.first,
            storageDashedQuestion.value.second,
            storageDashedQuestion.value.third,
            userSelectedOption
        )
    }

    updateLockState(quizViewModel, catid, difficultLevel, quizLevel)

    // A pass moves on at once, while a fail or a changed verse keeps the current question for one
    // second first.
    if (questionState != -1) {
        delay(1000)
    }

    // Logs the last index, the current index and whether another question follows.
    println(
        "QuestionState Top ${
            questionidbycatid.size - 1
        } ${currentQuestion.value} ${
            (questionidbycatid.size - 1 > currentQuestion.value)
        }"
    )

    // With 5 questions the last index is 4. At index 3 it moves to 4, and at index 4 it opens the
    // result instead of advancing.
    if (questionidbycatid.size - 1 > currentQuestion.value) {
        currentQuestion.value = currentQuestion.value + 1
    } else {
        openQuizResult.value = true
    }
}

/**
 * Opens the next level once three answers of this one are right; an open level stays open. Called
 * after the answers are stored, so the count includes them.
 */
fun updateLockState(quizViewModel: quizquestionviewmodel, catid: String, difficultLevel: String, quizLevel: String) {
    // A missing lock state counts as 0, so the correct answers get counted. Both catid and
    // quizLevel must parse as integers, or toInt throws.
    val lockState = quizViewModel.getLockState(
        chapterId = catid.toInt(),
        level = difficultLevel,
        quizLevel = quizLevel.toInt()
    ) ?: 0

    // A lock state of 1 is never recomputed here. Otherwise it becomes 1 at three or more correct
    // answers: 3 gives 1, 2 gives 0.
    if (lockState != 1) {
        val correctQuestionCount = quizViewModel.getCorrectQuestionCount(
            chapterId = catid.toInt(),
            level = difficultLevel,
            quizLevel = quizLevel.toInt()
        )

        val newLockState = if (correctQuestionCount >= quizUnlockCount) 1 else 0
        // Writes 0 as well as 1, so a level below the count is stored as 0.
        quizViewModel.lockStateset(newLockState, catid.toInt(), difficultLevel, quizLevel.toInt())
    }
}

package com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens

import androidx.compose.runtime.MutableState

import com.velrovan.czechbible.Entity.roomEntity.biblequiz_entitys.quizdata.quizquestion
import com.velrovan.czechbible.viewModel.biblequiz_viewmodel.QuizViewmodel.quizquestionviewmodel

/**
 * Stores every question from the current index to the end as passed, with an empty selected
 * option, then runs updateLockState, as changeNextQuestion does. Throws if catid or quizLevel
 * is not an integer.
 */
suspend fun endQuizUI(
    quizViewModel: quizquestionviewmodel,
    catid: String,
    difficultLevel: String,
    quizLevel: String,
    questionidbycatid: List<quizquestion>,
    currentQuestion: MutableState<Int>
) {
    // Record every remaining question from the current one onward
    for (index in currentQuestion.value until questionidbycatid.size) {
        // The stored triple comes from the question's verse, not from user input. If
        // currentQuestion is at or past the list size, the loop runs zero times.
        val completedQuestion = withoutCompletedToEndQuiz(questionidbycatid[index].verse, difficultLevel)
        quizViewModel.UpdateAnswerState(
            quizQuestionID = questionidbycatid[index].categoryId,
            quizLevel = questionidbycatid[index].quiz_level,
            levelname = questionidbycatid[index].level,
            quesId = questionidbycatid[index].quizQuestionId,
            questionPass = 1,
            questionFail = 0,
            questionChangedVerse = 0,
            completedQuestion.first,
            completedQuestion.second,
            completedQuestion.third,
            ""
        )
    }

    updateLockState(quizViewModel, catid, difficultLevel, quizLevel)
}

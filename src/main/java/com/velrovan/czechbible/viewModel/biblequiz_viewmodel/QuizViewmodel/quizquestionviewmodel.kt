/*
 * Seeds and reads the offline quiz stored in Room. Gson reads the question bank from
 * res/raw/localquiz.json into localQuizBank, localQuizCategory and localQuizVerse. The bank is
 * then flattened into one quizquestion row per category, difficulty, level and verse, and inserted
 * only while the table is empty. Every other method passes straight to the quiz DAO.
 */
package com.velrovan.czechbible.viewModel.biblequiz_viewmodel.QuizViewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.google.gson.Gson
import com.velrovan.czechbible.Entity.roomEntity.biblequiz_entitys.quizdata.quizquestion
import com.velrovan.czechbible.R
import com.velrovan.czechbible.databases.RoomDB

/** The offline question bank as res/raw/localquiz.json ships it. */
class localQuizBank(val difficulties: List<String>, val categories: List<localQuizCategory>)
/**
 * levels holds one verse list per level, in level order; position 0 becomes level 1.
 */
class localQuizCategory(val id: Int, val name: String, val levels: List<List<localQuizVerse>>)
class localQuizVerse(val verse: String, val reference: String)

/**
 * The offline quiz: the question bank goes into Room on first use, one row per category,
 * difficulty, level and verse; answers and lock states are kept there.
 */
class quizquestionviewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = RoomDB.getDatabase(application).quizquestionDao()

    init {
        // Seeds only while the table has no rows, so an already filled table is never parsed into
        // or added to again.
        if (dao.count() == 0) {
            val bank = application.resources.openRawResource(R.raw.localquiz).reader().use {
                Gson().fromJson(it, localQuizBank::class.java)
            }
            // Running counter that gives each row an id from 1 upward across the whole bank.
            var id = 0
            dao.insertAll(bank.categories.flatMap { category ->
                bank.difficulties.flatMap { difficulty ->
                    category.levels.flatMapIndexed { index, verses ->
                        verses.map {
                            // Each difficulty repeats every category's verses. E.g. 2 difficulties
                            // and one category whose levels hold 3 and 2 verses give ids 1 to 10,
                            // with levels numbered 1 and 2 from index + 1.
                            quizquestion(++id, category.id, category.name, difficulty, index + 1, it.verse, it.reference)
                        }
                    }
                }
            })
        }
    }

    fun categories() = dao.categories()

    fun playedLevels() = dao.playedLevels()

    fun quizLevels(chapterId: Int, level: String) = dao.quizLevels(chapterId, level)

    fun questions(chapterId: Int, level: String, quizLevel: Int) = dao.questions(chapterId, level, quizLevel)

    fun getLockState(chapterId: Int, level: String, quizLevel: Int): Int? = dao.getLockState(chapterId, level, quizLevel)

    fun getCorrectQuestionCount(chapterId: Int, level: String, quizLevel: Int) =
        dao.getCorrectQuestionCount(chapterId, level, quizLevel)

    fun lockStateset(lockState: Int, chapterId: Int, level: String, quizLevel: Int) =
        dao.lockStateset(lockState, chapterId, level, quizLevel)

    fun UpdateAnswerState(
        quizQuestionID: Int, quizLevel: Int, levelname: String, quesId: Int, questionPass: Int, questionFail: Int,
        questionChangedVerse: Int, dashedQuestion: String?, answer: String?, options: String?, userSelectedOption: String
    ) = dao.UpdateAnswerState(
        quizQuestionID, quizLevel, levelname, quesId, questionPass, questionFail, questionChangedVerse,
        dashedQuestion, answer, options, userSelectedOption
    )
}

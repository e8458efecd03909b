/*
 * Holds the offline quiz's questions, grouped by categoryId, a string level and a numbered
 * quiz_level. The player's progress is written into the same rows. count lets a caller see whether
 * the table is empty before seeding it with insertAll. Lock state belongs to a whole (category,
 * level, quiz_level) group and is written to all of its rows.
 */
package com.velrovan.czechbible.databases

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.velrovan.czechbible.Entity.roomEntity.biblequiz_entitys.quizdata.quizquestion

/** The offline quiz's questions, answers and lock states. */
@Dao
interface quizquestionDao {
    /**
     * A result of 0 means the questions have not been stored yet.
     */
    @Query("SELECT COUNT(*) FROM quizquestion")
    fun count(): Int

    /**
     * Default ABORT: the whole list fails if any question's primary key already exists.
     */
    @Insert
    fun insertAll(list: List<quizquestion>)

    /** One row per category, to list the categories. */
    @Query("SELECT * FROM quizquestion GROUP BY categoryId ORDER BY categoryId")
    fun categories(): List<quizquestion>

    /**
     * chapterId is matched against categoryId. Returns each quiz level of that category and level
     * once, in ascending order.
     */
    @Query("SELECT DISTINCT quiz_level FROM quizquestion WHERE categoryId = :chapterId AND level = :level ORDER BY quiz_level")
    fun quizLevels(chapterId: Int, level: String): List<Int>

    /**
     * Sorting by quizQuestionId keeps the question order the same between calls.
     */
    @Query("SELECT * FROM quizquestion WHERE categoryId = :chapterId AND level = :level AND quiz_level = :quizLevel ORDER BY quizQuestionId")
    fun questions(chapterId: Int, level: String, quizLevel: Int): List<quizquestion>

    /**
     * Reads the state from one row of the group, which relies on lockStateset having written the
     * same value to all of them. Returns null when the group has no rows.
     */
    @Query("SELECT lockState FROM quizquestion WHERE categoryId = :chapterId AND level = :level AND quiz_level = :quizLevel LIMIT 1")
    fun getLockState(chapterId: Int, level: String, quizLevel: Int): Int?

    @Query("SELECT COUNT(*) FROM quizquestion WHERE categoryId = :chapterId AND level = :level AND quiz_level = :quizLevel AND questionChangedVerse = 1")
    fun getCorrectQuestionCount(chapterId: Int, level: String, quizLevel: Int): Int

    /**
     * Updates every row of the group, which keeps getLockState's single-row read consistent.
     */
    @Query("UPDATE quizquestion SET lockState = :lockState WHERE categoryId = :chapterId AND level = :level AND quiz_level = :quizLevel")
    fun lockStateset(lockState: Int, chapterId: Int, level: String, quizLevel: Int)

    /**
     * Writes one question's answer state. The row is found by all four keys, category, quiz level,
     * level and question id.
     */
    @Query(
        "UPDATE quizquestion SET questionPass = :questionPass, questionFail = :questionFail, " +
            "questionChangedVerse = :questionChangedVerse, dashedQuestion = :dashedQuestion, answer = :answer, " +
            "options = :options, userSelectedOption = :userSelectedOption WHERE categoryId = :categoryId " +
            "AND quiz_level = :quizLevel AND level = :level AND quizQuestionId = :quesId"
    )
    /**
     * The nullable texts are written as SQL NULL when null is passed.
     */
    fun UpdateAnswerState(
        categoryId: Int, quizLevel: Int, level: String, quesId: Int, questionPass: Int, questionFail: Int,
        questionChangedVerse: Int, dashedQuestion: String?, answer: String?, options: String?, userSelectedOption: String
    )

    /** One row per level that has answers, for the recent tab. */
    @Query("SELECT * FROM quizquestion WHERE questionPass + questionFail + questionChangedVerse > 0 GROUP BY categoryId, level, quiz_level ORDER BY categoryId, level, quiz_level")
    fun playedLevels(): List<quizquestion>
}

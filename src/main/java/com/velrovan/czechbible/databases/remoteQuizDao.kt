/*
 * Stores the answers given in the server quiz, keyed by subcategory and level, and the questions
 * the user has pinned. Every call blocks and returns plain values.
 */
package com.velrovan.czechbible.databases

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrovan.czechbible.Entity.roomEntity.biblequiz_entitys.quiz_answer
import com.velrovan.czechbible.Entity.roomEntity.biblequiz_entitys.quiz_pinned

/** The remote quiz's answers and pinned questions. */
@Dao
interface remoteQuizDao {
    /**
     * REPLACE makes answering the same question again overwrite the earlier answer.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAnswer(answer: quiz_answer)

    @Query("SELECT * FROM quiz_answer WHERE subcatid = :subcatid AND level = :level ORDER BY quiz_id")
    fun answers(subcatid: String, level: String): List<quiz_answer>

    /**
     * Counts rows whose selected column equals their answer column. For example, 7 equal rows out
     * of 10 gives 7.
     */
    @Query("SELECT COUNT(*) FROM quiz_answer WHERE subcatid = :subcatid AND level = :level AND selected = answer")
    fun correctCount(subcatid: String, level: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun pin(pinned: quiz_pinned)

    /**
     * Unpinning an id that is not pinned changes nothing.
     */
    @Query("DELETE FROM quiz_pinned WHERE quiz_id = :quizId")
    fun unpin(quizId: String)

    /**
     * Substring match. An empty search becomes '%%', which matches every pinned question. SQLite's
     * LIKE ignores case only for ASCII letters.
     */
    @Query("SELECT * FROM quiz_pinned WHERE question LIKE '%' || :search || '%' ORDER BY catname, quiz_id")
    fun pinned(search: String): List<quiz_pinned>

    /**
     * Returns null when the question is not pinned.
     */
    @Query("SELECT * FROM quiz_pinned WHERE quiz_id = :quizId")
    fun pinnedQuestion(quizId: String): quiz_pinned?
}

package com.velrovan.czechbible.Entity.roomEntity.biblequiz_entitys.quizdata

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A question of the offline quiz: a verse to complete, in a category, a difficulty (level) and a
 * quiz level, with the last answer given and the level's lock state (1 once the next level is open).
 */
@Entity(tableName = "quizquestion")
data class quizquestion(
    @PrimaryKey val quizQuestionId: Int,
    val categoryId: Int,
    val categoryName: String,
    val level: String,
    val quiz_level: Int,
    val verse: String,
    val reference: String,
    val questionPass: Int = 0,
    val questionFail: Int = 0,
    val questionChangedVerse: Int = 0,
    val dashedQuestion: String? = null,
    val answer: String? = null,
    val options: String? = null,
    val userSelectedOption: String = "",
    val lockState: Int = 0
)

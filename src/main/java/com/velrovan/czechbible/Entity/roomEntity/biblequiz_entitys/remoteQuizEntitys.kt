package com.velrovan.czechbible.Entity.roomEntity.biblequiz_entitys

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The answer given to a question of a level's test ("" when the time ran out). */
@Entity(tableName = "quiz_answer")
data class quiz_answer(
    @PrimaryKey val quiz_id: String,
    val subcatid: String,
    val level: String,
    val question: String,
    val options: String,
    val answer: String,
    val selected: String
)

/** A pinned question, with the name of the sub-group it came from. */
@Entity(tableName = "quiz_pinned")
data class quiz_pinned(
    @PrimaryKey val quiz_id: String,
    val catname: String,
    val question: String,
    val options: String,
    val answer: String,
    val reference: String
)

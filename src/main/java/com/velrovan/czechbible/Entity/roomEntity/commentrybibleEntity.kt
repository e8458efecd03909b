package com.velrovan.czechbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A verse's commentary: the table that databases/Migration9To10.kt adds. */
@Entity(tableName = "commentrybibleEntity")
data class commentrybibleEntity(
    @PrimaryKey val id: String,
    val booknum: Int,
    val chapternum: Int,
    val versenum: Int,
    val verse_details: String
)

package com.velrovan.czechbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One verse of a bible's text; book, chapter and verse numbers count from 0. bible is the
 * bibleCategoryId of a downloaded bible, 0 for the app's own.
 */
@Entity(tableName = "verse")
data class verse(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val book_num: Int,
    val chapter_num: Int,
    val verse_num: Int,
    val content: String,
    val bible: Int = 0
)

/** A book of a bible (as in verse): its number from 0 and its name. Books 0-38 are the old testament. */
@Entity(tableName = "book", primaryKeys = ["bible", "book_num"])
data class book(
    val book_num: Int,
    val name: String,
    val bible: Int = 0
)

/** A bookmarked verse. */
@Entity(tableName = "bookmark", primaryKeys = ["book_num", "chapter_num", "verse_num"])
data class bookmark(
    val book_num: Int,
    val chapter_num: Int,
    val verse_num: Int,
    val timestamp: Long
)

/** A note written on a verse. */
@Entity(tableName = "note", primaryKeys = ["book_num", "chapter_num", "verse_num"])
data class note(
    val book_num: Int,
    val chapter_num: Int,
    val verse_num: Int,
    val text: String,
    val timestamp: Long
)

/** A verse highlighted in a colour (an ARGB value). */
@Entity(tableName = "verseColor", primaryKeys = ["book_num", "chapter_num", "verse_num"])
data class verseColor(
    val book_num: Int,
    val chapter_num: Int,
    val verse_num: Int,
    val color: Int,
    val timestamp: Long
)

/** A chapter marked as read. */
@Entity(tableName = "markasread", primaryKeys = ["book_num", "chapter_num"])
data class markasread(
    val book_num: Int,
    val chapter_num: Int,
    val timestamp: Long
)

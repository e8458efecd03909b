/*
 * Room data-access interfaces over the app's tables. verseDao reads and fills the verse and book
 * tables, which key their rows by a bible id so several bibles share them. BibleText.fill and
 * BibleText.download insert through it, and its count decides whether a bible is on the device.
 * The other five DAOs keep the user's bookmarks, notes, verse colours, chapters marked as read and
 * commentary, found by book and chapter, and none of their queries filters by bible.
 */
package com.velrovan.czechbible.databases

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrovan.czechbible.Entity.roomEntity.book
import com.velrovan.czechbible.Entity.roomEntity.bookmark
import com.velrovan.czechbible.Entity.roomEntity.commentrybibleEntity
import com.velrovan.czechbible.Entity.roomEntity.markasread
import com.velrovan.czechbible.Entity.roomEntity.note
import com.velrovan.czechbible.Entity.roomEntity.verse
import com.velrovan.czechbible.Entity.roomEntity.verseColor

@Dao
interface verseDao {
    /**
     * BibleText relies on this count. A result of 0 means the bible's text isn't on the device,
     * which leads to filling or downloading it and makes BibleText.reading fall back to bible 0.
     */
    @Query("SELECT COUNT(*) FROM verse WHERE bible = :bible")
    fun count(bible: Int): Int

    /**
     * No conflict strategy is given, so Room's default aborts the whole insert if any row clashes
     * with an existing key. Callers insert only after count has returned 0.
     */
    @Insert
    fun insertVerses(verses: List<verse>)

    /**
     * REPLACE means that inserting a bible's book names again overwrites the rows already there.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBooks(books: List<book>)

    @Query("SELECT * FROM book WHERE bible = :bible ORDER BY book_num")
    fun books(bible: Int): List<book>

    /**
     * Null when the bible has no book with that number.
     */
    @Query("SELECT name FROM book WHERE bible = :bible AND book_num = :booknum")
    fun bookname(bible: Int, booknum: Int): String?

    @Query("SELECT * FROM verse WHERE bible = :bible AND book_num = :booknum AND chapter_num = :chapternum ORDER BY verse_num")
    fun chapter(bible: Int, booknum: Int, chapternum: Int): List<verse>

    @Query("SELECT * FROM verse WHERE bible = :bible AND book_num = :booknum AND chapter_num = :chapternum AND verse_num = :versenum")
    fun verse(bible: Int, booknum: Int, chapternum: Int, versenum: Int): verse?

    /** The verse in every bible on the device, the app's own first. */
    @Query("SELECT * FROM verse WHERE book_num = :booknum AND chapter_num = :chapternum AND verse_num = :versenum ORDER BY bible")
    fun verseInAll(booknum: Int, chapternum: Int, versenum: Int): List<verse>

    /**
     * Only chapters that hold at least one verse appear. In the sample bible 0, book 0 gives [0,
     * 1].
     */
    @Query("SELECT DISTINCT chapter_num FROM verse WHERE bible = :bible AND book_num = :booknum ORDER BY chapter_num")
    fun chapters(bible: Int, booknum: Int): List<Int>

    /** Every (book, chapter) that has text, in reading order. */
    @Query("SELECT DISTINCT book_num, chapter_num FROM verse WHERE bible = :bible ORDER BY book_num, chapter_num")
    fun allChapters(bible: Int): List<chapterRef>

    @Query("SELECT * FROM verse WHERE bible = :bible ORDER BY book_num, chapter_num, verse_num")
    fun all(bible: Int): List<verse>
}

/**
 * One row of allChapters. The field names match the selected columns so that Room can map them.
 */
data class chapterRef(val book_num: Int, val chapter_num: Int)

@Dao
interface bookmarkDao {
    /**
     * REPLACE makes saving a bookmark under an existing key overwrite it rather than fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: bookmark)

    @Delete
    fun delete(item: bookmark)

    @Query("SELECT * FROM bookmark ORDER BY timestamp DESC")
    fun all(): List<bookmark>

    @Query("SELECT * FROM bookmark WHERE book_num = :booknum AND chapter_num = :chapternum")
    fun ofChapter(booknum: Int, chapternum: Int): List<bookmark>
}

@Dao
interface noteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: note)

    @Delete
    fun delete(item: note)

    @Query("SELECT * FROM note ORDER BY timestamp DESC")
    fun all(): List<note>

    @Query("SELECT * FROM note WHERE book_num = :booknum AND chapter_num = :chapternum")
    fun ofChapter(booknum: Int, chapternum: Int): List<note>
}

@Dao
interface verseColorDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: verseColor)

    @Delete
    fun delete(item: verseColor)

    @Query("SELECT * FROM verseColor ORDER BY timestamp DESC")
    fun all(): List<verseColor>

    @Query("SELECT * FROM verseColor WHERE book_num = :booknum AND chapter_num = :chapternum")
    fun ofChapter(booknum: Int, chapternum: Int): List<verseColor>
}

@Dao
interface markDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: markasread)

    @Delete
    fun delete(item: markasread)

    @Query("SELECT * FROM markasread ORDER BY timestamp DESC")
    fun all(): List<markasread>

    /**
     * Returns a count rather than a boolean. Any value above 0 means the chapter is marked, and 0
     * means it isn't.
     */
    @Query("SELECT COUNT(*) FROM markasread WHERE book_num = :booknum AND chapter_num = :chapternum")
    fun isMarked(booknum: Int, chapternum: Int): Int
}

@Dao
interface commentDao {
    /**
     * Returns every stored comment on one verse, in no given order.
     */
    @Query("SELECT * FROM commentrybibleEntity WHERE booknum = :booknum AND chapternum = :chapternum AND versenum = :versenum")
    fun comments(booknum: Int, chapternum: Int, versenum: Int): List<commentrybibleEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: commentrybibleEntity)

    @Delete
    fun delete(item: commentrybibleEntity)
}

/*
 * Groups the Room-backed view models of the bible reader. BibleViewModel and verse_viewModel both
 * call BibleText.fill when built and read through the verse DAO. Each of their queries passes the
 * bible that BibleText.reading picks. The other four insert, delete and list bookmarks, notes,
 * verse colours and read marks through their own DAOs. Every DAO call here returns a plain value,
 * not observable data, so a query runs when the method is called and callers re-read after a
 * change.
 */
package com.velrovan.czechbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.czechbible.Entity.roomEntity.book
import com.velrovan.czechbible.Entity.roomEntity.bookmark
import com.velrovan.czechbible.Entity.roomEntity.markasread
import com.velrovan.czechbible.Entity.roomEntity.note
import com.velrovan.czechbible.Entity.roomEntity.verse
import com.velrovan.czechbible.Entity.roomEntity.verseColor
import com.velrovan.czechbible.databases.BibleText
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.databases.chapterRef
import com.velrovan.czechbible.view.utils

/** The books of the bible read (BibleText.reading) and their names; fills the bible tables at first run. */
class BibleViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = RoomDB.getDatabase(application).verseDao()
    /**
     * A getter, so the bible read is looked up again on every query and a switch of bible applies
     * to the next call. It needs utils.activity to be set.
     */
    private val bible get() = BibleText.reading(utils.activity!!, dao)

    init {
        // Runs each time an instance is built; verse_viewModel runs the same call in its own init.
        BibleText.fill(dao)
    }

    val books: List<book> get() = dao.books(bible)
    /**
     * Runs the books query again on each read instead of keeping the count.
     */
    val totalBookCount: Int get() = books.size

    fun getBookname(booknum: Int): String? = dao.bookname(bible, booknum)

    fun chapters(booknum: Int): List<Int> = dao.chapters(bible, booknum)
}

/** The verses of the bible read: a chapter, one verse, the chapters in reading order, and the text search. */
class verse_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = RoomDB.getDatabase(application).verseDao()
    private val bible get() = BibleText.reading(utils.activity!!, dao)

    init {
        BibleText.fill(dao)
    }

    fun getchapter(booknum: Int, chapternum: Int): List<verse> = dao.chapter(bible, booknum, chapternum)

    fun getverse(booknum: Int, chapternum: Int, versenum: Int): verse? = dao.verse(bible, booknum, chapternum, versenum)

    /** The verse in every bible on the device, the app's own (bible 0) first. */
    fun verseInAll(booknum: Int, chapternum: Int, versenum: Int): List<verse> = dao.verseInAll(booknum, chapternum, versenum)

    /**
     * Chapters of the bible read, as the DAO orders them, for stepping through in reading order.
     */
    fun allChapters(): List<chapterRef> = dao.allChapters(bible)

    /** The verses that hold the text, any case (SQLite's LIKE folds only ASCII letters). */
    fun search(text: String): List<verse> =
        if (text.isBlank()) emptyList() else dao.all(bible).filter { it.content.contains(text.trim(), ignoreCase = true) }
}

/**
 * Passes straight to the bookmark DAO; ofChapter narrows the rows to one book and chapter.
 */
class Bookmark_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = RoomDB.getDatabase(application).bookmarkDao()
    fun insert(item: bookmark) = dao.insert(item)
    fun delete(item: bookmark) = dao.delete(item)
    fun getall(): List<bookmark> = dao.all()
    fun ofChapter(booknum: Int, chapternum: Int): List<bookmark> = dao.ofChapter(booknum, chapternum)
}

class Note_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = RoomDB.getDatabase(application).noteDao()
    fun insert(item: note) = dao.insert(item)
    fun delete(item: note) = dao.delete(item)
    fun getall(): List<note> = dao.all()
    fun ofChapter(booknum: Int, chapternum: Int): List<note> = dao.ofChapter(booknum, chapternum)
}

/**
 * Same shape as the bookmark and note view models, over the stored verse colours.
 */
class verseColorSaver_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = RoomDB.getDatabase(application).verseColorDao()
    fun insert(item: verseColor) = dao.insert(item)
    fun delete(item: verseColor) = dao.delete(item)
    fun getall(): List<verseColor> = dao.all()
    fun ofChapter(booknum: Int, chapternum: Int): List<verseColor> = dao.ofChapter(booknum, chapternum)
}

class mark_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = RoomDB.getDatabase(application).markDao()
    fun insert(item: markasread) = dao.insert(item)
    fun delete(item: markasread) = dao.delete(item)
    fun getall(): List<markasread> = dao.all()
    /**
     * Counts matching rows, so any count above zero (e.g. 1, or 2 duplicate rows) means the
     * chapter is marked.
     */
    fun isMarked(booknum: Int, chapternum: Int): Boolean = dao.isMarked(booknum, chapternum) > 0
}

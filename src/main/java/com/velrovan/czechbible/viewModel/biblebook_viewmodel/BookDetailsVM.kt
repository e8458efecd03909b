package com.velrovan.czechbible.viewModel.biblebook_viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.czechbible.Entity.roomEntity.BookDetailsTable
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.model.bookItem

/** The opened books kept in Room with the page where each was left. */
class BookDetailsVM(application: Application) : AndroidViewModel(application) {
    private val dao = RoomDB.getDatabase(application).productDao()

    /** Keeps the book; a book kept already keeps its reading position. */
    fun addBook(book: bookItem) =
        dao.addBook(BookDetailsTable(book.book_id, book.title, book.author, book.description, book.image, book.pages, book.pdf))

    fun book(bookId: String) = dao.book(bookId)

    fun updateLastReadPage(page: Int, bookId: String) = dao.updateLastReadPage(page, bookId)
}

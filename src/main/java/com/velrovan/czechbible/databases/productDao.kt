/*
 * Stores favourite products and, for each opened book, the last page read. Book rows are created
 * once with addBook, then moved along with updateLastReadPage.
 */
package com.velrovan.czechbible.databases

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrovan.czechbible.Entity.roomEntity.BookDetailsTable
import com.velrovan.czechbible.Entity.roomEntity.product_favourite
import kotlinx.coroutines.flow.Flow

/** The favourite products and the books' reading positions. */
@Dao
interface productDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(item: product_favourite)

    @Delete
    fun remove(item: product_favourite)

    @Query("SELECT * FROM product_favourite ORDER BY timestamp DESC")
    fun favourites(): Flow<List<product_favourite>>

    /**
     * Emits the number of rows with this id whenever the table changes. Callers can treat 0 as not
     * favourite.
     */
    @Query("SELECT COUNT(*) FROM product_favourite WHERE product_id = :id")
    fun isFavourite(id: String): Flow<Int>

    /**
     * IGNORE keeps an existing row, so opening a stored book again does not reset its
     * lastReadPage.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addBook(item: BookDetailsTable)

    /**
     * Emits null until addBook has stored the book.
     */
    @Query("SELECT * FROM BookDetailsTable WHERE bookId = :bookId")
    fun book(bookId: String): Flow<BookDetailsTable?>

    /**
     * Changes nothing if addBook has not stored the book first.
     */
    @Query("UPDATE BookDetailsTable SET lastReadPage = :page WHERE bookId = :bookId")
    fun updateLastReadPage(page: Int, bookId: String)
}

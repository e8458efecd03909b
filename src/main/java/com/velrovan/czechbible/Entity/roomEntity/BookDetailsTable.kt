package com.velrovan.czechbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A book the user opened: what its detail page shows and the page where reading stopped (zero-based). */
@Entity(tableName = "BookDetailsTable")
data class BookDetailsTable(
    @PrimaryKey val bookId: String = "",
    val title: String = "",
    val author: String = "",
    val description: String = "",
    val image: String = "",
    val pages: Int = 0,
    val pdf: String = "",
    val lastReadPage: Int = 0
)

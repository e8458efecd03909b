package com.velrovan.czechbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A product the user keeps as a favourite, with what its detail page shows. */
@Entity(tableName = "product_favourite")
data class product_favourite(
    @PrimaryKey val product_id: String,
    val title: String,
    val price: String,
    val description: String,
    val image: String,
    val link: String,
    val timestamp: Long
)

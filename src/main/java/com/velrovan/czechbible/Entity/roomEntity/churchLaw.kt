package com.velrovan.czechbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A church law the user keeps as a favourite. */
@Entity(tableName = "church_law_favourite")
data class church_law_favourite(
    @PrimaryKey val id: String,
    val title: String,
    val content: String,
    val timestamp: Long
)

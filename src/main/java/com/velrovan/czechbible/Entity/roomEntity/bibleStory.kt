package com.velrovan.czechbible.Entity.roomEntity

import androidx.room.Entity

/** A bible story the user marked as read, with what the marked list shows and opens. */
@Entity(tableName = "biblestory_markasread", primaryKeys = ["storyId"])
data class biblestory_markasread(
    val storyId: String,
    val categoryId: String,
    val subcategoryId: String,
    val version: String,
    val title: String,
    val content: String,
    val timestamp: Long
)

/** A bible story kept in the user's library. */
@Entity(tableName = "biblestory_library", primaryKeys = ["storyId"])
data class biblestory_library(
    val storyId: String,
    val categoryId: String,
    val subcategoryId: String,
    val version: String,
    val title: String,
    val content: String,
    val timestamp: Long
)

package com.velrovan.czechbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A video kept as a favourite. */
@Entity(tableName = "favouritevideo")
data class favouritevideo(
    @PrimaryKey val video_id: String,
    val title: String,
    val thumbnail: String,
    val duration: String,
    val url: String
)

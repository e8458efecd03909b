package com.velrovan.czechbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A quote image kept as a favourite. */
@Entity(tableName = "favouriteimage")
data class favouriteimage(
    @PrimaryKey val image_id: String,
    val image: String,
    val image_name: String,
    val copyright: String
)

/** A text quote kept as a favourite. */
@Entity(tableName = "favouritetextquote")
data class favouritetextquote(
    @PrimaryKey val quote_id: String,
    val category_id: String,
    val quote: String
)

/** A wallpaper that is a favourite, downloaded (its file in path), or both. */
@Entity(tableName = "wallpaper")
data class wallpaperEntity(
    @PrimaryKey val image_id: String,
    val image: String,
    val image_name: String,
    val isFavourite: Boolean,
    val path: String
)

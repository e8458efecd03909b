package com.velrovan.czechbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A popup picture of the app (PopupImageController.kt): its downloaded file (image), and whether it was shown (loaded). */
@Entity(tableName = "popupimage")
data class popupimageentity(
    @PrimaryKey val id: Int,
    val image: String,
    val image_url: String,
    val image_name: String,
    val app_id: String,
    val loaded: Boolean
)

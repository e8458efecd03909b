package com.velrovan.czechbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A note the user wrote for a day of the calendar; month is the month's name as the calendar shows it. */
@Entity
data class calendar_notes(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val date: Int,
    val month: String,
    val year: Int,
    val title: String,
    val note: String
)

/**
 * A festival of the year as the server sends it: date, month (1-12) and year as text, festivel_date
 * its time in milliseconds, festival_type 1 for the festivals of the month tab and 2 for the others.
 */
@Entity
data class newFestivalStorageClass(
    @PrimaryKey val calendar_id: String,
    val festivel_title: String,
    val festivel_short_description: String,
    val festivel_description: String,
    val background_image: String,
    val theme_color: String,
    val festivel_date: Long,
    val date: String,
    val month: String,
    val year: String,
    val version: String,
    val festival_type: String
)

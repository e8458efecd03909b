/*
 * Stores the user's notes per calendar day and a local copy of the server's festivals. Notes are
 * found by id, or by day number, month (a string) and year. Festivals are written in bulk and read
 * by day or by month. Every method blocks and returns plain values.
 */
package com.velrovan.czechbible.databases

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrovan.czechbible.Entity.roomEntity.calendar_notes
import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass

/** The calendar's day notes and the festivals kept on the device. */
@Dao
interface calendarDao {
    @Insert
    fun insertNote(item: calendar_notes)

    /**
     * Changes only title and note. An unknown id changes zero rows and raises no error.
     */
    @Query("UPDATE calendar_notes SET title = :title, note = :note WHERE id = :id")
    fun updateNote(id: Int, title: String, note: String)

    @Query("DELETE FROM calendar_notes WHERE id = :id")
    fun deleteNote(id: Int)

    /**
     * Removes every note of that day, not only the first one returned by noteOfDay.
     */
    @Query("DELETE FROM calendar_notes WHERE date = :date AND month = :month AND year = :year")
    fun deleteNotesOfDay(date: Int, month: String, year: Int)

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM calendar_notes WHERE id = :id")
    fun noteById(id: Int): calendar_notes?

    @Query("SELECT * FROM calendar_notes WHERE date = :date AND month = :month AND year = :year ORDER BY id LIMIT 1")
    fun noteOfDay(date: Int, month: String, year: Int): calendar_notes?

    @Query("SELECT * FROM calendar_notes WHERE month = :month AND year = :year ORDER BY date, id")
    fun notesOfMonth(month: String, year: Int): List<calendar_notes>

    /**
     * REPLACE makes storing a year's festivals again overwrite rows with matching primary keys
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFestivals(list: List<newFestivalStorageClass>)

    /**
     * Here year is a string, while the note queries take an Int. A result of 0 means no festival
     * of that year is stored yet.
     */
    @Query("SELECT COUNT(*) FROM newFestivalStorageClass WHERE year = :year")
    fun festivalCount(year: String): Int

    /**
     * Sorted by the festivel_date column, as spelled in the table.
     */
    @Query("SELECT * FROM newFestivalStorageClass WHERE date = :date AND month = :month AND year = :year ORDER BY festivel_date")
    fun festivalsOfDay(date: String, month: String, year: String): List<newFestivalStorageClass>

    @Query("SELECT * FROM newFestivalStorageClass WHERE month = :month AND year = :year ORDER BY festivel_date")
    fun festivalsOfMonth(month: String, year: String): List<newFestivalStorageClass>

    /**
     * Returns null when no festival has this calendar_id.
     */
    @Query("SELECT * FROM newFestivalStorageClass WHERE calendar_id = :id")
    fun festival(id: String): newFestivalStorageClass?
}

/*
 * Two Room-backed view models over the calendar DAO, one for day notes and one for festivals
 * stored per year. Every method is a plain, non-suspending DAO call that runs on the caller's
 * thread. The note getters turn a missing row into an empty string, false or null, so a screen can
 * read any day without checking for a row first.
 */
package com.velrovan.czechbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.czechbible.Entity.roomEntity.calendar_notes
import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.databases.RoomDB

/** The day notes of the calendar: one per day (looked up by date), or by id in theme 8. */
class calendar_note_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = RoomDB.getDatabase(application).calendarDao()

    fun insert(item: calendar_notes) = dao.insertNote(item)
    fun update(id: Int, title: String, note: String) = dao.updateNote(id, title, note)
    fun delete_by_noteid(id: Int) = dao.deleteNote(id)
    fun delete(date: Int, month: String, year: Int) = dao.deleteNotesOfDay(date, month, year)
    /**
     * A missing id still yields a note built from the asked id with zeros and empty strings, so
     * the editor never receives null.
     */
    fun get_note_by_noteid(id: Int): calendar_notes = dao.noteById(id) ?: calendar_notes(id, 0, "", 0, "", "")
    fun check_note(date: Int, month: String, year: Int): Boolean = dao.noteOfDay(date, month, year) != null
    /**
     * Each of these getters queries the day again, so reading one day's note, title and id costs
     * three lookups.
     */
    fun getnote(date: Int, month: String, year: Int): String = dao.noteOfDay(date, month, year)?.note ?: ""
    fun gettitle(date: Int, month: String, year: Int): String = dao.noteOfDay(date, month, year)?.title ?: ""
    fun getnoteid(date: Int, month: String, year: Int): Int? = dao.noteOfDay(date, month, year)?.id
    /**
     * The DAO result is copied into a new ArrayList, so callers get a list they can change.
     */
    fun getmonthnotes(month: String, year: Int): ArrayList<calendar_notes> = ArrayList(dao.notesOfMonth(month, year))
}

/** The festivals kept on the device, as the server sent them for each year. */
class local_festival_srotage_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = RoomDB.getDatabase(application).calendarDao()

    fun insert(list: List<newFestivalStorageClass>) = dao.insertFestivals(list)
    /**
     * True as soon as one festival row is stored for the year.
     */
    fun hasYear(year: String): Boolean = dao.festivalCount(year) > 0
    fun getTodayFestivals(date: String, month: String, year: String): List<newFestivalStorageClass>? =
        dao.festivalsOfDay(date, month, year)
    fun getMonthFestivals(month: String, year: String): List<newFestivalStorageClass> = dao.festivalsOfMonth(month, year)
    fun getFestival(id: String): newFestivalStorageClass? = dao.festival(id)
}

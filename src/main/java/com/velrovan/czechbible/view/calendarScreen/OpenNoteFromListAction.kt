/*
 * Invoking this callback raises the dialog flag, stores one list entry's date, month and year in
 * shared state, then fetches that date's note and title from the view model.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.runtime.MutableState

import com.velrovan.czechbible.Entity.roomEntity.calendar_notes
import com.velrovan.czechbible.viewModel.calendar_note_viewModel

import java.util.ArrayList

class OpenNoteFromListAction(private val allValues: ArrayList<calendar_notes?>, private val index:Int,
                             private val festivalYear: MutableState<Int>,
                             private val calendarNote: calendar_note_viewModel): () -> Unit {
    override fun invoke() {
        alert_displayer.value = true
        dater = allValues[index]!!.date!!
        month = allValues[index]!!.month!!
        festivalYear.value = allValues[index]!!.year!!
        // The lookup passes the entry's nullable fields directly rather than the values just
        // unwrapped into dater and month.
        calendar_noter.value=calendarNote.getnote(allValues[index]!!.date,allValues[index]!!.month,allValues[index]!!.year)
        calendar_title.value=calendarNote.gettitle(allValues[index]!!.date,allValues[index]!!.month,allValues[index]!!.year)
    }

}

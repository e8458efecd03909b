/*
 * Acts as a no-argument callback that copies one list entry's date into shared calendar screen
 * state and loads its note and title through the view model.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.runtime.MutableState

import com.velrovan.czechbible.Entity.roomEntity.calendar_notes
import com.velrovan.czechbible.viewModel.calendar_note_viewModel

import java.util.ArrayList

// Shows the note dialog filled with the note and title saved for the selected entry's day
class OpenNoteAction(
    private val allValues: ArrayList<calendar_notes?>,
    private val index: Int,
    private val festivalYear: MutableState<Int>,
    private val calendarNote: calendar_note_viewModel
) : () -> Unit {
    override fun invoke() {
        alert_displayer.value = true
        // Each !! throws NullPointerException if the entry at index, or its date, month or year,
        // is null; an index outside the list throws too.
        dater = allValues[index]!!.date!!
        month = allValues[index]!!.month!!
        festivalYear.value = allValues[index]!!.year!!
        calendar_noter.value =
            calendarNote.getnote(
                allValues[index]!!.date, allValues[index]!!.month,
                allValues[index]!!.year
            )
        calendar_title.value =
            calendarNote.gettitle(
                allValues[index]!!.date, allValues[index]!!.month,
                allValues[index]!!.year
            )
    }
}

/*
 * Runs the same steps as OpenNoteAlertAction: it raises alert_displayer and stores the note's day,
 * month and year in dater, month and festivalYear.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.runtime.MutableState

import com.velrovan.czechbible.Entity.roomEntity.calendar_notes
import com.velrovan.czechbible.viewModel.calendar_note_viewModel

import java.util.ArrayList

class OpenNoteAlertFromMenuAction(
    private val notes: ArrayList<calendar_notes>,
    private val index: Int,
    private val festivalYear: MutableState<Int>,
    private val calendarNote: calendar_note_viewModel
) : () -> Unit {
    override fun invoke(): Unit {
        alert_displayer.value = true
        dater = notes[index].date
        month = notes[index].month
        festivalYear.value = notes[index].year
        // Text and title are looked up by day, month and year rather than by note id, so they are
        // whatever the view model returns for that date.
        calendar_noter.value = calendarNote.getnote(notes[index].date, notes[index].month, notes[index].year)
        calendar_title.value = calendarNote.gettitle(notes[index].date, notes[index].month, notes[index].year)
    }
}

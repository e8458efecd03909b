/*
 * Opens the dialog in edit mode for one note. It sets updateNoteOrAddNoteView to 1 and
 * noteUpdateId to the note's id, raises alert_displayer, and copies the note's day, month and year
 * into dater, month and festivalYear.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.runtime.MutableState

import com.velrovan.czechbible.Entity.roomEntity.calendar_notes
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.calendar_note_viewModel

import java.util.ArrayList

class OpenNoteEditorAction(
    private val notes: ArrayList<calendar_notes>,
    private val index: Int,
    private val festivalYear: MutableState<Int>,
    private val calendarNote: calendar_note_viewModel
) : () -> Unit {
    override fun invoke(): Unit {
        updateNoteOrAddNoteView = 1
        noteUpdateId = notes[index].id
        alert_displayer.value = true
        dater = notes[index].date
        month = notes[index].month
        festivalYear.value = notes[index].year

        // Under theme 8 the text and title come from the record with this exact id. Other themes
        // look them up by date, as OpenNoteAlertAction does.
        if (utils.APPTHEME == 8) {
            val storedNote = calendarNote.get_note_by_noteid(notes[index].id)
            calendar_noter.value = storedNote.note
            calendar_title.value = storedNote.title
        } else {
            calendar_noter.value = calendarNote.getnote(notes[index].date, notes[index].month, notes[index].year)
            calendar_title.value = calendarNote.gettitle(notes[index].date, notes[index].month, notes[index].year)
        }
    }
}

/*
 * Opens the note dialog for a tapped grid cell, converting the cell index into a day number and
 * loading that day's saved note and title into shared state, or blanking them.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.runtime.MutableState

import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.calendar_note_viewModel

internal fun openDayNote(
    index: Int,
    calendar_note: calendar_note_viewModel,
    festival_year: MutableState<Int>
) {

    alert_displayer.value = true
    // Example: with daystartwith = 3, index 4 gives 4 - 3 + 2 = 3.
    dater = index - daystartwith + 2

    // Theme 8 skips the stored lookup entirely and resets updateNoteOrAddNoteView to 0.
    if (utils.APPTHEME == 8) {
        updateNoteOrAddNoteView = 0
        calendar_noter.value = ""
        calendar_title.value = ""
    } else {
        // Notes are keyed by day, shared month and displayed year.
        if (calendar_note.check_note(dater, month, festival_year.value)) {
            calendar_noter.value =
                calendar_note.getnote(dater, month, festival_year.value)
            calendar_title.value =
                calendar_note.gettitle(dater, month, festival_year.value)
        } else {
            calendar_noter.value = ""
            calendar_title.value = ""
        }
    }
}

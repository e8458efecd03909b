/*
 * Opens the note dialog for a tapped cell, deriving the day from the index and filling the shared
 * note and title states from storage or with blanks.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.runtime.MutableState

import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.calendar_note_viewModel

internal fun openDayNoteAlt(
    index: Int,
    calendar_note: calendar_note_viewModel,
    festival_year: MutableState<Int>
) {

    alert_displayer.value = true
    // Example: daystartwith = 2 and index 5 give 5 - 2 + 2 = 5.
    dater = index - daystartwith + 2

    // Under theme 8 no lookup happens; the fields are cleared and updateNoteOrAddNoteView becomes
    // 0.
    if (utils.APPTHEME == 8) {
        updateNoteOrAddNoteView = 0
        calendar_noter.value = ""
        calendar_title.value = ""
    } else {
        // Both reads run only after check_note confirms a note exists.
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

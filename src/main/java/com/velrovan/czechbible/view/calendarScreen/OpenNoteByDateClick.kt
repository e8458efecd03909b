package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.runtime.MutableState
import com.velrovan.czechbible.Entity.roomEntity.calendar_notes
import com.velrovan.czechbible.viewModel.calendar_note_viewModel

/**
 * Same steps as EditNoteByDateClick: shows the dialog, copies the entry's date, month and year
 * into shared state, then loads note and title for that day.
 */
internal class OpenNoteByDateClick(
    private val  notes         : java.util.ArrayList<calendar_notes>,
    private val  index                  : Int,
    private val  festivalYear           : MutableState<Int>,
    private val  calendarNote           : calendar_note_viewModel
) : Function0<Unit> {
    override fun invoke() {

        alert_displayer.value=true
        dater= notes[index].date
        month= notes[index].month
        festivalYear.value = notes[index].year
        calendar_noter.value = calendarNote.getnote(notes[index].date,
            notes[index].month,
            notes[index].year
        )
        calendar_title.value = calendarNote.gettitle(notes[index].date,
            notes[index].month,
            notes[index].year
        )


    }
}

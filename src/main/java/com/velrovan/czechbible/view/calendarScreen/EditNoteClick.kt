/*
 * Opens the note dialog for one saved note in edit mode. It sets updateNoteOrAddNoteView to 1 and
 * noteUpdateId to the note's id, and copies the note's date, month and year into shared state. It
 * then loads the note text and title into calendar_noter and calendar_title.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.runtime.MutableState
import com.velrovan.czechbible.Entity.roomEntity.calendar_notes
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.calendar_note_viewModel

/**
 * Click handler for one saved note. index must lie within notes, or every read below
 * throws IndexOutOfBoundsException.
 */
internal class EditNoteClick(
    private val  notes         : java.util.ArrayList<calendar_notes>,
    private val  index                  : Int,
    private val  festivalYear           : MutableState<Int>,
    private val  calendarNote           : calendar_note_viewModel

) : Function0<Unit> {
    override fun invoke() {


        updateNoteOrAddNoteView =1

        noteUpdateId= notes[index].id
        alert_displayer.value=true
        dater= notes[index].date
        month= notes[index].month
        festivalYear.value = notes[index].year

        // With APPTHEME 8, note and title come from the single note with this id. Otherwise they
        // are looked up by date, month and year, so any note for that day may be shown.
        if (utils.APPTHEME==8){
            val calendarNotes = calendarNote.get_note_by_noteid(notes[index].id)
            calendar_noter.value = calendarNotes.note
            calendar_title.value = calendarNotes.title
        }else{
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
}

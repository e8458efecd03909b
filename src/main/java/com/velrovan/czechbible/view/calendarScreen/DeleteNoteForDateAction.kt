package com.velrovan.czechbible.view.calendarScreen

import com.velrovan.czechbible.Entity.roomEntity.calendar_notes

import java.util.ArrayList

// Remembers the selected entry's date and asks for the delete confirmation
/**
 * Sets the date, not the note id, before raising the delete flag.
 */
class DeleteNoteForDateAction(
    private val notes: ArrayList<calendar_notes>,
    private val index: Int
) : () -> Unit {
    override fun invoke(): Unit {
        dater = notes[index].date
        delete.value = true
    }
}

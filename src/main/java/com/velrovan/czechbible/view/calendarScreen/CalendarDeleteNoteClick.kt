package com.velrovan.czechbible.view.calendarScreen

import com.velrovan.czechbible.Entity.roomEntity.calendar_notes

/**
 * Stores the chosen note's id, then flags delete; index must be a valid position in
 * notes.
 */
internal val CalendarDeleteNoteClick = { notes: ArrayList<calendar_notes>, index: Int ->
    {
        noteUpdateId = notes.get(index).id
        delete.value = true
    }
}

package com.velrovan.czechbible.view.calendarScreen

import com.velrovan.czechbible.Entity.roomEntity.calendar_notes

/**
 * Stores the chosen note's id, then flags delete; index must be a valid position in
 * allValueGetter.
 */
internal val CalendarDeleteNoteClick = { allValueGetter: ArrayList<calendar_notes>, index: Int ->
    {
        noteUpdateId = allValueGetter.get(index).id
        delete.value = true
    }
}

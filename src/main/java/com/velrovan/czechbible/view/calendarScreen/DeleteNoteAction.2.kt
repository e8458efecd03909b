package com.velrovan.czechbible.view.calendarScreen

import com.velrovan.czechbible.Entity.roomEntity.calendar_notes

import java.util.ArrayList

// Remembers the selected entry's date and asks for the delete confirmation
class DeleteNoteAction(private val allValues: ArrayList<calendar_notes?>, private val index:Int): () -> Unit {
    /**
     * Only the date is kept for the delete step, and it must be non-null.
     */
    override fun invoke() {
        dater = allValues[index]!!.date!!
        delete.value = true
    }

}

/*
 * Copies the date of notes[index] into shared dater, then sets delete.value to true. index must
 * lie within notes.
 */
package com.velrovan.czechbible.view.calendarScreen

import com.velrovan.czechbible.Entity.roomEntity.calendar_notes

internal class DeleteNoteForDateClick(
    private val notes: java.util.ArrayList<calendar_notes>,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        dater=notes[index].date
        delete.value=true
    }
}

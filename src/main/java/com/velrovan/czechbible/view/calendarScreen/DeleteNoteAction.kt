/*
 * Records the pressed note's id in noteUpdateId before raising the shared delete flag that other
 * code observes.
 */
package com.velrovan.czechbible.view.calendarScreen

import com.velrovan.czechbible.Entity.roomEntity.calendar_notes

import java.util.ArrayList

class DeleteNoteAction(
    private val notes: ArrayList<calendar_notes>,
    private val index: Int
) : () -> Unit {
    override fun invoke(): Unit {
        noteUpdateId = notes[index].id
        delete.value = true
    }
}

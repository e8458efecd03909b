/*
 * Draws one calendar note, chosen by index, as a lazy-list item through newNoteScreen_design,
 * passing along currentDate, isDark and istab. It wires three gestures to action objects: a long
 * press goes to DeleteNoteAction, a double tap to NoOpDoubleClickAction, and a single tap to
 * OpenNoteEditorAction, which also gets festivalYear and the view model. For any APPTHEME other
 * than 8 the item emits nothing.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.velrovan.czechbible.Entity.roomEntity.calendar_notes
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.calendar_note_viewModel

import java.util.ArrayList
import java.util.Date

class CalendarNoteItem(
    private val notes: ArrayList<calendar_notes>,
    private val currentDate: Date,
    private val isDark: Boolean,
    private val istab: Boolean,
    private val festivalYear: MutableState<Int>,
    private val calendarNote: calendar_note_viewModel
) {

    @ExperimentalFoundationApi
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Notes are only rendered as items for app theme 8
        if (utils.APPTHEME == 8) {
            newNoteScreen_design(
                index,
                notes,
                Modifier.combinedClickable(
                    onLongClick = DeleteNoteAction(notes, index),
                    onDoubleClick = NoOpDoubleClickAction,
                    onClick = OpenNoteEditorAction(notes, index, festivalYear, calendarNote)
                ),
                currentDate,
                isDark,
                istab
            )
        }
    }
}

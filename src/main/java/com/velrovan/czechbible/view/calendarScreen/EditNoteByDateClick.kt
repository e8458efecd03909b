package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.runtime.MutableState
import com.velrovan.czechbible.Entity.roomEntity.calendar_notes
import com.velrovan.czechbible.viewModel.calendar_note_viewModel

/**
 * Opens the note dialog for allvaluegetter[index]. It always loads note and title by date, month
 * and year, and leaves noteUpdateId and updateNoteOrAddNoteView unchanged.
 */
internal class CalendarUiLambda10_6(
    private val  allvaluegetter         : java.util.ArrayList<calendar_notes>,
    private val  index                  : Int,
    private val  festivalYear           : MutableState<Int>,
    private val  calendarNote           : calendar_note_viewModel

) : Function0<Unit> {
    override fun invoke() {
        alert_displayer.value=true
        dater= allvaluegetter[index].date
        month= allvaluegetter[index].month
        festivalYear.value = allvaluegetter[index].year
        calendar_noter.value = calendarNote.getnote(allvaluegetter[index].date,
            allvaluegetter[index].month,
            allvaluegetter[index].year
        )
        calendar_title.value = calendarNote.gettitle(allvaluegetter[index].date,
            allvaluegetter[index].month,
            allvaluegetter[index].year
        )
    }
}

package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.runtime.MutableState
import com.velrovan.czechbible.Entity.roomEntity.calendar_notes
import com.velrovan.czechbible.viewModel.calendar_note_viewModel

/**
 * Same steps as CalendarUiLambda10_6: shows the dialog, copies the entry's date, month and year
 * into shared state, then loads note and title for that day.
 */
internal class CalendarUiLambda10_7_1_1(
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

package com.velrovan.czechbible.view.calendarScreen

import com.velrovan.czechbible.Entity.roomEntity.calendar_notes

internal class CalendarUiLambda10_7_2_2(
    private val allvaluegetter: java.util.ArrayList<calendar_notes>,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        // Stores the entry's date in dater before setting the delete flag.
        dater=allvaluegetter[index].date
        delete.value=true
    }
}

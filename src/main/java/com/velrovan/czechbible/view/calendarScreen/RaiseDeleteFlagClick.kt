package com.velrovan.czechbible.view.calendarScreen

/**
 * Click handler that only sets the shared delete flag to true.
 */
internal class CalendarUiLambda10_4 : Function0<Unit> {
    override fun invoke() {
        delete.value =true

    }
}

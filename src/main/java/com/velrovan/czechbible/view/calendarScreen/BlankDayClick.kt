package com.velrovan.czechbible.view.calendarScreen

/**
 * Callback whose body is empty, so invoking it changes no state.
 */
internal class CalendarUiLambda10_2 : Function0<Unit> {
    override fun invoke() {

    }
}

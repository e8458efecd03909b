/*
 * Switches the year popup off: popup2 becomes "YearOff" and popup becomes false.
 */
package com.velrovan.czechbible.view.calendarScreen

internal object CalendarYearOffClick: Function0<Unit> {
    override fun invoke() {
        popup2.value = "YearOff"
        popup.value = false
    }
}

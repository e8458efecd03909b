/*
 * Switches the month popup off: popup2 becomes "MonthOff" and popup becomes false.
 */
package com.velrovan.czechbible.view.calendarScreen

internal object CalendarMonthOffClick: Function0<Unit> {
    override fun invoke() {
        popup2.value = "MonthOff"
        popup.value = false
    }
}

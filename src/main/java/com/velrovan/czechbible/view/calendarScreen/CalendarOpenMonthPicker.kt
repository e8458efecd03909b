/*
 * Marks the month picker as the one to show, then opens the popup.
 */
package com.velrovan.czechbible.view.calendarScreen

internal val CalendarOpenMonthPicker = {
    popup2.value = "MonthOn"
    popup.value = true
}

/*
 * Marks the year picker as the one to show, then opens the popup.
 */
package com.velrovan.czechbible.view.calendarScreen

internal val CalendarOpenYearPicker = {
    popup2.value = "YearOn"
    popup.value = true
}

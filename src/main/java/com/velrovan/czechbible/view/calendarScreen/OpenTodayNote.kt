/*
 * Opens an empty note dialog for today, taking day, month and year from the device calendar.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.runtime.MutableState

import java.util.Calendar

internal fun openTodayNote(festival_year: MutableState<Int>) {

    val calendar = Calendar.getInstance()
    alert_displayer.value = true
    dater = calendar.get(Calendar.DAY_OF_MONTH)
    month = month_date.format(calendar.timeInMillis)
    // This changes the shared year, so later note lookups use today's year.
    festival_year.value = calendar.get(Calendar.YEAR)
    calendar_noter.value = ""
    calendar_title.value = ""
}

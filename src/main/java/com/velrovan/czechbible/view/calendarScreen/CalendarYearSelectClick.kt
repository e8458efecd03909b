/*
 * Handles a tap on a year in the year list. It moves the package-level calendar to that year,
 * recomputes the month fields, toggles the year popup and then calls roomhandler with apiloader
 * set to true.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.runtime.MutableState
import com.velrovan.czechbible.MainActivity
import java.util.Calendar

internal class CalendarYearSelectClick(
    private val index: Int,
    private val festivalYear: MutableState<Int>,
    private val apiloader: MutableState<Boolean>,
    private val mainActivity: MainActivity,
): Function0<Unit> {
    override fun invoke() {
        loaderLazyColumn = true
        filterEnable = true
        // The year list starts at 2017
        calendar[Calendar.YEAR] = index + 2017
        // days holds the month's length minus one, for example 30 for a 31-day month, computed for
        // the same month in the newly set year.
        days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
        month = month_date.format(calendar.timeInMillis)
        festivalYear.value = calendar[Calendar.YEAR]
        calendar[Calendar.DAY_OF_MONTH] = 1
        // Day of month is set to 1 first, so DAY_OF_WEEK gives the weekday on which the month
        // starts.
        daystartwith = calendar[Calendar.DAY_OF_WEEK]

        // Each tap toggles the popup: any state other than "YearOn" opens it, and "YearOn" closes
        // it.
        if (
            popup2.value != "YearOn"
        ) {
            popup2.value = "YearOn"
            popup.value = true
        } else {
            popup2.value = "YearOff"
            popup.value = false

        }

        apiloader.value = true

        roomhandler(
            mainActivity,
            festivalYear,
            calendar,
            apiloader,
            "1"
        )
    }

}

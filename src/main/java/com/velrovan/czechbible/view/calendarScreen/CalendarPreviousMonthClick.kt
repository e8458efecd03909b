/*
 * Builds the backward-step click handler. Given the step, year state, loader flag and activity, it
 * returns a no-argument lambda for onClick. Each run moves the shared calendar back by
 * decrement.element months. It then refreshes the month name, year, day count and starting
 * weekday. On landing in December, it starts a roomhandler load for the earlier year.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.runtime.MutableState
import com.velrovan.czechbible.MainActivity
import java.util.Calendar
import java.util.Calendar.DATE
import java.util.Calendar.DAY_OF_WEEK
import kotlin.jvm.internal.Ref

internal val CalendarPreviousMonthClick = { decrement: Ref.IntRef, festivalYear: MutableState<Int>,
                                            apiLoader: MutableState<Boolean>, mainActivity: MainActivity
    ->
    {
        // Moves back by the step, one month on each click
        calendar.add(Calendar.MONTH, -decrement.element)
        month = month_date.format(calendar.timeInMillis)
        festivalYear.value = calendar.get(Calendar.YEAR)
        // For example, December gives 31 - 1 = 30.
        days = calendar.getActualMaximum(DATE) - 1
        // Setting the 1st lets DAY_OF_WEEK give the month's starting weekday. It also stops a
        // later add from clamping the day.
        calendar.set(DATE, 1)
        daystartwith = calendar.get(DAY_OF_WEEK)
        refreshvariable.value = Calendar.getInstance().timeInMillis
        val monthNumber = month_number.format(calendar.timeInMillis).toInt()
        when (monthNumber) {
            // Stepping from Jan 2020 to Dec 2019 lands here, with festivalYear already 2019 before
            // roomhandler is called.
            12 -> {
                apiLoader.value = true
                roomhandler(mainActivity, festivalYear, calendar, apiLoader, "1")
            }

            else -> {}
        }
    }
}

/*
 * Builds a forward-step click handler. Given the step, year state, loader flag and activity, it
 * returns a no-argument lambda for use as onClick. Each run advances the shared calendar and
 * recomputes the month's package-level values. When it lands on January, it starts a roomhandler
 * load for the new year.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.runtime.MutableState
import com.velrovan.czechbible.MainActivity
import java.util.Calendar
import java.util.Calendar.DATE
import java.util.Calendar.DAY_OF_WEEK
import kotlin.jvm.internal.Ref

internal val CalendarNextMonthClick = { increment: Ref.IntRef, festivalYear: MutableState<Int>,
                                        apiLoader: MutableState<Boolean>, mainActivity: MainActivity
    ->
    {
        // Moves by the step, one month on each click
        calendar.add(Calendar.MONTH, increment.element)
        // The month's last day minus one; for example, February 2024 gives 29 - 1 = 28.
        days = calendar.getActualMaximum(DATE) - 1
        month = month_date.format(calendar.timeInMillis)
        festivalYear.value = calendar.get(Calendar.YEAR)
        // Resetting to the 1st lets the next line read the weekday the month starts on. It also
        // keeps the next add from clamping a 31st into a shorter month.
        calendar.set(DATE, 1)
        daystartwith = calendar.get(DAY_OF_WEEK)
        // Writes the current time, so refreshvariable gets a new value on every click.
        refreshvariable.value = Calendar.getInstance().timeInMillis
        val monthNumber = month_number.format(calendar.timeInMillis).toInt()
        when (monthNumber) {
            1 -> {
                // Reached when crossing from December into January, such as Dec 2019 to Jan 2020.
                // The loader flag is raised and the year is already updated before roomhandler
                // runs.
                apiLoader.value = true
                roomhandler(mainActivity, festivalYear, calendar, apiLoader, "1")
            }

            else -> {}
        }
    }
}

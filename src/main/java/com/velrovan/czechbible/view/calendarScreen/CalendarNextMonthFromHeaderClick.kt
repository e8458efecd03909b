/*
 * Builds a forward-step click handler, used from the header side. Called with the step reference,
 * year state, loader flag and activity, it returns a no-argument lambda for onClick. Each run
 * moves the shared calendar forward by increment.element months, then recomputes the month name,
 * year, day count and starting weekday. Landing on January triggers a roomhandler load.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.runtime.MutableState
import com.velrovan.czechbible.MainActivity
import java.util.Calendar
import java.util.Calendar.DATE
import java.util.Calendar.DAY_OF_WEEK
import kotlin.jvm.internal.Ref

internal val CalendarNextMonthFromHeaderClick =
    { increment: Ref.IntRef, festivalYear: MutableState<Int>, apiLoader: MutableState<Boolean>,
      mainActivity: MainActivity ->
        {
            // Moves by the step, one month on each click
            calendar.add(Calendar.MONTH, increment.element)
            // For example, April gives 30 - 1 = 29.
            days = calendar.getActualMaximum(DATE) - 1
            month = month_date.format(calendar.timeInMillis)
            festivalYear.value = calendar.get(Calendar.YEAR)
            // Must come before reading DAY_OF_WEEK, so the weekday is that of the month's first
            // day rather than the current date.
            calendar.set(DATE, 1)
            daystartwith = calendar.get(DAY_OF_WEEK)
            refreshvariable.value = Calendar.getInstance().timeInMillis
            val monthNumber = month_number.format(calendar.timeInMillis).toInt()
            when (monthNumber) {
                // Only January needs a load here, because stepping forward changes the year only
                // when crossing from December.
                1 -> {
                    apiLoader.value = true
                    roomhandler(mainActivity, festivalYear, calendar, apiLoader, "1")
                }

                else -> {}
            }
        }
    }

/*
 * Moves the shared calendar back one month and recomputes the shared month label, year, day count
 * and starting weekday. It then bumps refreshvariable so that readers redraw. Stepping back into
 * December loads the previous year's data through roomhandler.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.runtime.MutableState

import com.velrovan.czechbible.MainActivity

import java.util.Calendar

import kotlin.jvm.internal.Ref

internal class PreviousMonthAction(
    private val decrement: Ref.IntRef,
    private val festival_year: MutableState<Int>,
    private val apiloader: MutableState<Boolean>,
    private val mainActivity: MainActivity,
) : Function0<Unit> {
    override fun invoke() {
        // The step stays at 1, so each tap moves back one month.
        calendar.add(Calendar.MONTH, -decrement.element)
        month = month_date.format(calendar.timeInMillis)
        festival_year.value = calendar.get(Calendar.YEAR)

        // Read before the day is reset, so a 30-day month gives 29.
        days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
        // Setting day 1 makes DAY_OF_WEEK give the weekday the month starts on.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        daystartwith = calendar.get(Calendar.DAY_OF_WEEK)
        refreshvariable.value = Calendar.getInstance().getTimeInMillis()

        val monthNumber = month_number.format(calendar.timeInMillis)
        // Only December marks the move into an earlier year, so the loader shows and data for
        // festival_year is fetched.
        if ((monthNumber.toInt()) == 12) {
            apiloader.value = true
            roomhandler(mainActivity, festival_year, calendar, apiloader, "1")
        }

    }
}

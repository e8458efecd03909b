/*
 * Moves the shared calendar ahead one month and recomputes the shared day count, month label, year
 * and starting weekday. It then bumps refreshvariable so that readers redraw. Crossing into
 * January loads the new year's data through roomhandler.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.runtime.MutableState

import com.velrovan.czechbible.MainActivity

import java.util.Calendar

import kotlin.jvm.internal.Ref

internal class NextMonthAction(
    private val increment: Ref.IntRef,
    private val festival_year: MutableState<Int>,
    private val apiloader: MutableState<Boolean>,
    private val mainActivity: MainActivity,
) : Function0<Unit> {
    override fun invoke() {
        // The step stays at 1, so each tap moves ahead one month.
        calendar.add(Calendar.MONTH, increment.element)

        // Read before the day is reset, so a 31-day month gives 30.
        days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
        month = month_date.format(calendar.timeInMillis)
        festival_year.value = calendar.get(Calendar.YEAR)
        // Setting day 1 makes DAY_OF_WEEK give the weekday the month starts on.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        daystartwith = calendar.get(Calendar.DAY_OF_WEEK)
        // The current time is new on each tap, so readers always see a change.
        refreshvariable.value = Calendar.getInstance().getTimeInMillis()

        val monthNumber = month_number.format(calendar.timeInMillis)
        // Only January marks a new year here, so the loader shows and data for festival_year is
        // fetched.
        if ((monthNumber.toInt()) == 1) {
            apiloader.value = true
            roomhandler(mainActivity, festival_year, calendar, apiloader, "1")
        }
    }
}

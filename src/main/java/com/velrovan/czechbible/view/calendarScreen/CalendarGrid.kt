/*
 * Fills a lazy grid with one CalendarDayItem per cell, passing each parameter through unchanged
 * along with the cell index. The cell count comes from the shared days and daystartwith values, so
 * both must be set before the grid is composed.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState

import com.velrovan.czechbible.viewModel.calendar_note_viewModel
import com.velrovan.czechbible.viewModel.local_festival_srotage_viewmodel

import java.util.Date

/**
 * Example: with days = 31 and daystartwith = 3 the sum is 34, which leaves 6 over a multiple of 7,
 * so 34 + 1 = 35 cells are emitted; a sum of 35 would be used as is.
 */
internal fun LazyGridScope.calendarGrid(
    festival_year: MutableState<Int>,
    festivalroomviewmodel: local_festival_srotage_viewmodel,
    currentdtae: Date,
    isDark: Boolean,
    cal_value: List<Int>,
    monthSupString: String,
    calendar_note: calendar_note_viewModel,
    istab: Boolean
) {

    // Cell count is padded up to whole weeks.
    items(
        if ((days + daystartwith) % 7 == 0) days + daystartwith
        else days + daystartwith + (7 - (daystartwith + days) % 7)
    ) { index ->
        CalendarDayItem(
            index = index,
            festival_year = festival_year,
            festivalroomviewmodel = festivalroomviewmodel,
            currentdtae = currentdtae,
            isDark = isDark,
            cal_value = cal_value,
            monthSupString = monthSupString,
            calendar_note = calendar_note,
            istab = istab
        )
    }
}

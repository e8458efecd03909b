/*
 * Draws the calendar screen's "today" header inside a lazy list item, followed by the tab row. The
 * header appears only when utils.APPTHEME equals 8 and the month being shown is the current month.
 * In that case the view model is asked for festivals dated today. If it returns any,
 * TodayfestivalUI lists them with a TodayFestivalClick tied to the nav controller. Otherwise
 * CalendarFestivalUI shows today's formatted date with an OpenTodayNoteClick. The tab row is drawn
 * in every case and shares pagerstate and otherFestivalDataLoad with the rest of the screen.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.local_festival_srotage_viewmodel
import java.text.SimpleDateFormat
import java.util.Calendar

internal class CalendarTodayItem(
    private val festivalroomviewmodel: local_festival_srotage_viewmodel,
    private val pagerstate: MutableState<Int>,
    private val theme: Color,
    private val otherFestivalDataLoad: () -> Unit,
    private val festival_year: MutableState<Int>,
    private val istab: Boolean,
    private val navController: NavHostController
) {
    @Composable
    operator fun LazyItemScope.invoke() {

        // A fresh instance holds the current moment, so "today" is worked out again on each
        // recomposition.
        val calendar = Calendar.getInstance()

        if (utils.APPTHEME == 8) {
            val monthYearFormat = SimpleDateFormat("MM-yyyy")
            // The fully qualified name points to the package-level calendar that holds the shown
            // month, because the local calendar above shadows it. Only month and year are
            // compared, so any day within the current month counts as a match.
            val shownMonth = monthYearFormat.format(com.velrovan.czechbible.view.calendarScreen.calendar.timeInMillis)
            val today = monthYearFormat.format(calendar.timeInMillis)



            if (shownMonth == today) {//only when the shown month is the current month

                // Calendar.MONTH starts at 0, hence the +1, so March is passed as "3". The parts
                // are plain toString values without zero padding, so day five is passed as "5".
                val todayFestivals = festivalroomviewmodel.getTodayFestivals(
                    calendar[Calendar.DAY_OF_MONTH].toString(),
                    (calendar[Calendar.MONTH] + 1).toString(),
                    calendar[Calendar.YEAR].toString()
                )

                Box(contentAlignment = Alignment.TopStart) {
                    if (!todayFestivals.isNullOrEmpty()) { //today has festivals to show
                        TodayfestivalUI(
                            todayFestivals, TodayFestivalClick(navController = navController),
                            istab
                        )
                    }

                    else { //today don't have festival to show
                        val dateFormeter = getDateFormeter(calendar.timeInMillis)

                        // The click handler is remembered with festival_year as its key, so it is
                        // rebuilt only when a different state object is passed in, not when that
                        // state's value changes.
                        CalendarFestivalUI(remember(festival_year) { OpenTodayNoteClick(festival_year) },
                            dateFormeter, calendarContent, istab
                        )
                    }
                }
            }

        }

        //for tap row

        tapRow(
            listOf("Festivals of the month", "Notes", "Other Festivals"),
            "#FFFFFF",
            "#6495ED",
            60, 8,
            "#284394",
            pagerstate, 0, 0,
            theme, otherFestivalDataLoad
        )


    }
}

/*
 * Produces the mobile list item for a festival card. Its click copies that festival's fields into
 * shared top-level state, refreshes its calendar content when a connection is present, and then
 * navigates to the calendar detail screen. The shared fields are assigned before navigate is
 * called, while festivalindexgetter is set only after it.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils
import java.util.Date

/**
 * The card is flagged isMobileView. The date is built as day-ShortMonth-year from monthlist, with
 * the month taken as one-based.
 */
internal fun festivalLazyItemContent(
    festivals: List<newFestivalStorageClass>,
    currentDate: Date,
    istab: Boolean,
    isDark: Boolean,
    mainActivity: MainActivity,
    navController: NavHostController
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    mobile_view_festival_content_Card(index = index, festivals = festivals, date = currentDate, formatter = dashedDateFormat, customClick = {
        val calendarId = festivals[index].calendar_id
        val version = festivals[index].version
        image = festivals[index].background_image
        festival_name = festivals[index].festivel_title
        buttoncolor = festivals[index].theme_color
        description = festivals[index].festivel_short_description
        utils.festivalcontent = festivals[index].festivel_description//mobile view
        date = festivals[index].date + "-" + (if (monthlist[festivals[index].month.toInt() - 1].length >= 3) monthlist[festivals[index].month.toInt() - 1].substring(0, 3) else monthlist[festivals[index].month.toInt() - 1].substring(0, monthlist[festivals[index].month.toInt() - 1].length)) + "-" + festivals[index].year
        updateApiCheckAndHit = 1
        if (checkForInternet(mainActivity) && updateApiCheckAndHit == 1) {
            // This runs only when online, since the flag was just set to 1. Navigation below
            // happens either way.
            calendarContentUpdate(calendarId, version,mainActivity)
        }
        navController.navigate(Screen.CalendarDetailScreen.route)
        festivalindexgetter = index
    },istab,isDark, isMobileView = true)
}

/*
 * Renders a calendar-view festival card. A tap copies the chosen festival's fields into shared
 * screen state, builds a hyphenated display date and opens the festival popup. When the device is
 * online, the tap also requests a content update for that festival's calendar. Every field is read
 * from festivals[index], so the list and the index passed to invoke must match.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils

import java.util.Date

internal class FestivalCardItemVariant(
    private val festivals: List<newFestivalStorageClass>,
    private val currentDate: Date,
    private val isDark: Boolean,
    private val mainActivity: MainActivity,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) =
        mobile_view_festival_content_Card(index, festivals, currentDate, dashedDateFormat, {
            // The id and version are kept here so they can be passed to calendarContentUpdate
            // below.
            val calendar_id = festivals[index].calendar_id
            val version = festivals[index].version

            image = festivals[index].background_image
            festival_name = festivals[index].festivel_title
            buttoncolor = festivals[index].theme_color
            description = festivals[index].festivel_short_description
            utils.festivalcontent = festivals[index].festivel_description

            val formattedDate = run {
                val festivalDate = festivals[index].date
                // The month is one-based text, so "9" reads monthlist[8]. A name of three or more
                // letters is cut to its first three, and a shorter one is kept whole. The result
                // joins day, short month and year with hyphens.
                val formattedMonth =
                    if (monthlist[festivals[index].month.toInt() - 1].length >= 3) {
                        monthlist[festivals[index].month.toInt() - 1].substring(0, 3)
                    } else {
                        monthlist[festivals[index].month.toInt() - 1].substring(
                            0,
                            monthlist[festivals[index].month.toInt() - 1].length
                        )
                    }
                val festivalYear = festivals[index].year
                "$festivalDate-$formattedMonth-$festivalYear"
            }
            date = formattedDate

            // The flag is set to 1 and then read below. popupfestival becomes true in every
            // branch, and calendarContentUpdate runs only when checkForInternet reports a
            // connection.
            updateApiCheckAndHit = 1;
            if (checkForInternet(mainActivity)) {
                if (updateApiCheckAndHit == 1) {
                    popupfestival.value = true
                    calendarContentUpdate(calendar_id, version, mainActivity)
                } else {
                    popupfestival.value = true
                }
            } else {
                popupfestival.value = true
            }

            // Stores the tapped index in shared state after the popup flag has been set.
            festivalindexgetter = index
        }, isDark = isDark, isCalendarView = true)
}

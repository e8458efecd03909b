/*
 * Produces the tablet list item for a festival card. A click stores the chosen festival's fields
 * in shared top-level state, refreshes its calendar content when online, and then raises
 * popupfestival1 rather than navigating. It matches the mobile list item except for that last step
 * and the missing isMobileView flag.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils
import java.util.Date

/**
 * index selects from festivals again at click time, so it must still be in range when the card is
 * tapped. month must parse as an integer from 1 to monthlist's size.
 */
internal fun festivalLazyItemContentTab(
    festivals: List<newFestivalStorageClass>,
    currentDate: Date,
    istab: Boolean,
    isDark: Boolean,
    mainActivity: MainActivity
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    mobile_view_festival_content_Card(
        index = index,
        festivals = festivals,
        date = currentDate,
        formatter = dashedDateFormat,
        customClick = {
            val calendarId = festivals[index].calendar_id
            val version = festivals[index].version
            image = festivals[index].background_image
            festival_name = festivals[index].festivel_title
            buttoncolor = festivals[index].theme_color
            description = festivals[index].festivel_short_description
            utils.festivalcontent =
                festivals[index].festivel_description
            date =
                festivals[index].date + "-" + (if (monthlist[festivals[index].month.toInt() - 1].length >= 3) monthlist[festivals[index].month.toInt() - 1].substring(
                    0,
                    3
                ) else monthlist[festivals[index].month.toInt() - 1].substring(
                    0,
                    monthlist[festivals[index].month.toInt() - 1].length
                )) + "-" + festivals[index].year
            updateApiCheckAndHit = 1
            if (checkForInternet(mainActivity) && updateApiCheckAndHit == 1) {
                // The popup flag is set after this block whether or not the refresh ran, so
                // offline clicks still open the popup.
                calendarContentUpdate(calendarId, version, mainActivity)
            }
            popupfestival1.value = true
            festivalindexgetter = index
        },
        istab = istab,
        isDark = isDark
    )
}

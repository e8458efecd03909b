/*
 * Builds per-index content lambdas for festival grids, and each draws one festival card through
 * mobile_view_festival_content_Card with the dashed date format. The box-scoped variant handles a
 * click itself. It copies the chosen festival's fields into shared top-level state, asks for a
 * content refresh when a connection is present, and raises popupfestival1. The lazy-item variant
 * hands its click to FestivalDetailNavigation instead. Both variants read festivals by index, so
 * index must stay within the list's bounds.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils
import java.util.Date
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.navigation.NavHostController
import coil.annotation.ExperimentalCoilApi
import com.google.accompanist.pager.ExperimentalPagerApi
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * The click builds date as day, short month name and year joined by dashes. Month is one-based, so
 * month "3" reads monthlist[2] and uses its first three characters, or the whole entry when it is
 * shorter. A month of "0", one past the list's end or a non-numeric month throws.
 */
internal fun festivalGridItemContent(
    festivals: List<newFestivalStorageClass>,
    currentDate: Date,
    isDark: Boolean,
    mainActivity: MainActivity
): @Composable BoxScope.(Int) -> Unit = { index ->
        mobile_view_festival_content_Card(index = index,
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
                    // updateApiCheckAndHit was just set to 1, so only connectivity picks this
                    // branch. The popup flag is set before the refresh call, and offline it opens
                    // on the stored fields alone.
                    popupfestival1.value = true
                    calendarContentUpdate(calendarId, version, mainActivity)
                } else popupfestival1.value = true
                festivalindexgetter = index
            },
            isDark = isDark
        )
    }

/**
 * Opts into the experimental APIs. The card gets FestivalDetailNavigation as its click handler and
 * is told to show its festival box.
 */
@ExperimentalCoilApi
@ExperimentalPagerApi
@InternalCoroutinesApi
internal fun FestivalGridItemContent(
    festivals: List<newFestivalStorageClass>,
    currentDate: Date,
    isTab: Boolean,
    isDark: Boolean,
    mainActivity: MainActivity,
    navController: NavHostController
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    mobile_view_festival_content_Card(
        index,
        festivals,
        currentDate,
        dashedDateFormat,
        FestivalDetailNavigation(festivals, index, mainActivity, navController),
        istab = isTab,
        isDark,
        isBoxShowforFestival = true
    )
}

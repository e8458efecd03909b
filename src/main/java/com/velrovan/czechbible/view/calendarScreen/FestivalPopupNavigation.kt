/*
 * Handles a tap on a festival card by filling shared top-level state from the chosen entry and
 * showing a popup instead of navigating. It copies the theme color, image, title and short and
 * full descriptions. It then builds a hyphenated day-month-year string with a shortened month name
 * and sets popupfestival to true. When the device is online, it also calls calendarContentUpdate
 * with the entry's calendar id and version. The entry's index is recorded last.
 */
package com.velrovan.czechbible.view.calendarScreen

import coil.annotation.ExperimentalCoilApi
import com.google.accompanist.pager.ExperimentalPagerApi
import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils

import java.util.Calendar

import kotlinx.coroutines.InternalCoroutinesApi

@ExperimentalPagerApi
@InternalCoroutinesApi
@ExperimentalCoilApi
internal class FestivalPopupNavigation(
    private val festivals: List<newFestivalStorageClass>,
    private val index: Int,
    private val mainActivity: MainActivity
) : Function0<Unit> {
    override fun invoke() {
        val calendar_id = festivals[index].calendar_id
        val version = festivals[index].version

        buttoncolor = festivals[index].theme_color
        image = festivals[index].background_image
        festival_name = festivals[index].festivel_title
        description = festivals[index].festivel_short_description

        utils.festivalcontent = festivals[index].festivel_description
        val mCalendar = Calendar.getInstance()
        mCalendar.set(Calendar.MONTH, festivals[index].month.toInt())
        mCalendar.set(Calendar.YEAR, festivals[index].year.toInt())
        mCalendar.set(Calendar.DAY_OF_MONTH, festivals[index].date.toInt())

        val day = festivals[index].date
        // The 1-based month string picks a monthlist entry, so "12" reads monthlist[11], and at
        // most its first three characters are kept.
        val monthName = if (monthlist[festivals[index].month.toInt() - 1].length >= 3) {
            monthlist[festivals[index].month.toInt() - 1].substring(0, 3)
        } else {
            monthlist[festivals[index].month.toInt() - 1].substring(0, monthlist[(festivals[index].month.toInt() - 1)].length)
        }
        date =
            day + "-" + monthName + "-" + festivals[index].year

        updateApiCheckAndHit = 1
        // Both branches raise the popup. Only the online branch also requests updated content, and
        // it does so after setting the flag.
        if (checkForInternet(mainActivity) && updateApiCheckAndHit == 1) {
            popupfestival.value = true
            calendarContentUpdate(
                calendar_id,
                version, mainActivity
            )
        } else{
            popupfestival.value = true
        }

        festivalindexgetter = index
    }
}

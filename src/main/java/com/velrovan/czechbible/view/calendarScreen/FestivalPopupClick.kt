/*
 * Implements a festival click as a reusable function object. Invoking it copies the selected
 * festival's fields into shared top-level state, formats its date as day-ShortMonth-year,
 * refreshes its calendar content when online, and raises popupfestival.
 */
package com.velrovan.czechbible.view.calendarScreen

import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils
import java.util.Calendar

/**
 * Extends () -> Unit so an instance can be passed wherever a click lambda is expected. index is
 * fixed at construction.
 */
internal class FestivalPopupClick(
    private val festivals: List<newFestivalStorageClass>,
    val index: Int,
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        val calendarId = festivals[index].calendar_id
        val version = festivals[index].version
        buttoncolor = festivals[index].theme_color
        image = festivals[index].background_image
        festival_name = festivals[index].festivel_title
        description = festivals[index].festivel_short_description
        utils.festivalcontent = festivals[index].festivel_description
        val c = Calendar.getInstance()
        c[Calendar.MONTH] = festivals[index].month.toInt()
        c[Calendar.YEAR] = festivals[index].year.toInt()
        c[Calendar.DATE] = festivals[index].date.toInt()
        date =
            festivals[index].date + "-" + (if (monthlist[festivals[index].month.toInt() - 1].length >= 3) monthlist[festivals[index].month.toInt() - 1].substring(
                0,
                3
            ) else monthlist[festivals[index].month.toInt() - 1].substring(
                0,
                monthlist[festivals[index].month.toInt() - 1].length
            )) + "-" + festivals[index].year
        // The flag is set to 1 just before the check, so only connectivity decides whether
        // calendarContentUpdate runs. popupfestival becomes true in both branches.
        updateApiCheckAndHit = 1
        if (checkForInternet(mainActivity) && updateApiCheckAndHit == 1) {
            popupfestival.value = true
            calendarContentUpdate(calendarId, version, mainActivity)
        } else popupfestival.value = true
        festivalindexgetter = index
    }
}

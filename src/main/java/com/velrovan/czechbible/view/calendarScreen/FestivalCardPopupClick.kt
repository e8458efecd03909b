/*
 * Handles a click on a festival card shown in the grid. It fills the same shared fields as the
 * list handler: image, title, colour, descriptions, the day-month-year label and the selected
 * index. The only difference is the order of steps: here popupfestival1 is raised before
 * calendarContentUpdate is called. Offline, the popup opens straight away without an update
 * request.
 */
package com.velrovan.czechbible.view.calendarScreen

import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils

internal class FestivalCardPopupClick(
    private val festivals: List<newFestivalStorageClass>,
    private val index: Int,
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        val calendar_id = festivals[index].calendar_id
        val version = festivals[index].version
        image = festivals[index].background_image
        festival_name = festivals[index].festivel_title
        buttoncolor = festivals[index].theme_color
        description = festivals[index].festivel_short_description
        utils.festivalcontent = festivals[index].festivel_description
        // The month string is parsed and reduced by one to index monthlist, and at most three
        // letters are kept. A bad or out-of-range month throws.
        val monthName =
            if (monthlist[festivals[index].month.toInt() - 1].length >= 3) monthlist[festivals[index].month.toInt() - 1].substring(
                0,
                3
            )
            else monthlist[festivals[index].month.toInt() - 1].substring(
                0, monthlist[festivals[index].month.toInt() - 1].length
            )
        date = festivals[index].date + "-" + monthName + "-" + festivals[index].year
        updateApiCheckAndHit = 1
        if (checkForInternet(mainActivity) && updateApiCheckAndHit == 1) {
            // Setting the flag before starting the update means the popup is requested even if the
            // update call takes time or fails.
            popupfestival1.value = true
            calendarContentUpdate(
                calendar_id, version, mainActivity
            )

        } else {
            popupfestival1.value = true
        }
        festivalindexgetter = index
    }
}

/*
 * Click handler for a festival card in the list view. It copies the chosen festival's image,
 * title, colour, descriptions and formatted date into shared state. When the device is online, it
 * asks calendarContentUpdate for that festival's content by id and version. It then raises
 * popupfestival1 to open the popup and records the index.
 */
package com.velrovan.czechbible.view.calendarScreen

import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils

internal class FestivalCardClick(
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
        // The month field is a 1-based number string used to index monthlist, and the name is cut
        // to its first three letters, or kept whole if shorter. A month that does not parse, or
        // falls outside monthlist, throws here.
        val monthName =
            if (monthlist[festivals[index].month.toInt() - 1].length >= 3) monthlist[festivals[index].month.toInt() - 1].substring(
                0,
                3
            ) else monthlist[festivals[index].month.toInt() - 1].substring(
                0, monthlist[festivals[index].month.toInt() - 1].length
            )
        // The label is built as the date, a dash, the short month name, a dash and the year.
        date = festivals[index].date + "-" + monthName + "-" + festivals[index].year
        updateApiCheckAndHit = 1
        if (checkForInternet(mainActivity) && updateApiCheckAndHit == 1) {
            calendarContentUpdate(
                calendar_id, version, mainActivity
            )
        }
        // The popup opens after the update request returns, whether or not that request was made.
        popupfestival1.value = true
        festivalindexgetter = index
    }
}

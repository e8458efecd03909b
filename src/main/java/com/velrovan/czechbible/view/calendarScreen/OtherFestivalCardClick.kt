/*
 * Click handler for a festival card that fills shared popup state from festivals[index]: image,
 * title, theme color, short and full description, and a date string joined with dashes. Both
 * branches set popupfestival1 to true. The online branch also requests calendarContentUpdate for
 * the festival's calendar_id and version, and index is stored last.
 */
package com.velrovan.czechbible.view.calendarScreen

import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils

internal class OtherFestivalCardClick(
    private val  festivals              : List<newFestivalStorageClass>,
    private val  index                              : Int,
    private val  mainActivity                              : MainActivity
) : Function0<Unit> {
    override fun invoke() {

        val calendar_id= festivals[index].calendar_id
        val version= festivals[index].version
        image= festivals[index].background_image
        festival_name =festivals[index].festivel_title
        buttoncolor= festivals[index].theme_color
        description= festivals[index].festivel_short_description
        utils.festivalcontent= festivals[index].festivel_description
        val dayOdmonth= festivals[index].date
        // Cuts the monthlist entry at month minus one to three characters. A month of 0 would
        // index -1 and throw.
        val monthName= if(monthlist[festivals[index].month.toInt()-1].length >=3) monthlist[festivals[index].month.toInt()-1].substring(0, 3) else monthlist[festivals[index].month.toInt()-1].substring(0, monthlist[festivals[index].month.toInt()-1].length)
        val year= festivals[index].year
        date="$dayOdmonth-$monthName-$year"
        updateApiCheckAndHit = 1
        // Since updateApiCheckAndHit is 1 here, the result rests on checkForInternet alone.
        if (checkForInternet(mainActivity) && updateApiCheckAndHit ==1){

            popupfestival1.value =true
            calendarContentUpdate(
                calendar_id,
                version, mainActivity)
        }else{
            popupfestival1.value =true
        }

        festivalindexgetter=index

    }
}

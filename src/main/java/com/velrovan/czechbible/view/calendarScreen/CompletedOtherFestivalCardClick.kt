/*
 * Reacts to a tap on a festival card by copying the image, title, theme color, both descriptions
 * and a day-month-year string from festivals[index] into shared state. It then shows the festival
 * popup, calls calendarContentUpdate with the festival's calendar_id and version only when online,
 * and stores index in festivalindexgetter.
 */
package com.velrovan.czechbible.view.calendarScreen

import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils

internal class CompletedOtherFestivalCardClick(
    private val  festivals      : List<newFestivalStorageClass>,
    private val index                           : Int,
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
        // month is read as a 1-based index into monthlist, and the name is cut to its first three
        // characters; shorter names are kept whole.
        val monthName= if(monthlist[festivals[index].month.toInt()-1].length >=3) monthlist[festivals[index].month.toInt()-1].substring(0, 3) else monthlist[festivals[index].month.toInt()-1].substring(0, monthlist[festivals[index].month.toInt()-1].length)
        val year= festivals[index].year
        date="$dayOdmonth-$monthName-$year"
        updateApiCheckAndHit=1

        // updateApiCheckAndHit was just set to 1, so only checkForInternet picks the branch.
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

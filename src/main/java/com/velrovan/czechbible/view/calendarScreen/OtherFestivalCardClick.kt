package com.velrovan.czechbible.view.calendarScreen

import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils

internal class CalendarUiLambda11_1(
    private val  allvalue2FestivalFestivalTypeTwo              : List<newFestivalStorageClass>,
    private val  index                              : Int,
    private val  mainActivity                              : MainActivity
) : Function0<Unit> {
    override fun invoke() {

        val calendar_id= allvalue2FestivalFestivalTypeTwo[index].calendar_id
        val version= allvalue2FestivalFestivalTypeTwo[index].version
        image= allvalue2FestivalFestivalTypeTwo[index].background_image
        festival_name =allvalue2FestivalFestivalTypeTwo[index].festivel_title
        buttoncolor= allvalue2FestivalFestivalTypeTwo[index].theme_color
        description= allvalue2FestivalFestivalTypeTwo[index].festivel_short_description
        utils.festivalcontent= allvalue2FestivalFestivalTypeTwo[index].festivel_description
        val dayOdmonth= allvalue2FestivalFestivalTypeTwo[index].date
        // Uses the first three characters of the month name, or the whole name if shorter. month
        // is 1-based, so "2" reads monthlist[1]. It must parse as an integer from 1 to
        // monthlist.size, or this throws.
        val monthName= if(monthlist[allvalue2FestivalFestivalTypeTwo[index].month.toInt()-1].length >=3) monthlist[allvalue2FestivalFestivalTypeTwo[index].month.toInt()-1].substring(0, 3) else monthlist[allvalue2FestivalFestivalTypeTwo[index].month.toInt()-1].substring(0, monthlist[allvalue2FestivalFestivalTypeTwo[index].month.toInt()-1].length)
        val year= allvalue2FestivalFestivalTypeTwo[index].year
        date="$dayOdmonth-$monthName-$year"
        updateApiCheckAndHit = 1
        // updateApiCheckAndHit was just set to 1, so only connectivity decides. Both branches show
        // the popup; the content update runs only when online.
        if (checkForInternet(mainActivity) && updateApiCheckAndHit ==1){

            popupfestival1.value =true
            calendarContentUpdate(
                calendar_id,
                version, mainActivity)
        }else{
            popupfestival1.value =true
        }

        // The index is recorded only after the popup flag and the update call.
        festivalindexgetter=index

    }
}

/*
 * Shows today's festival card at the top of the calendar list, but only when utils.APPTHEME is 8
 * and `calendar` is in the current month and year. It asks festivalroomviewmodel for festivals on
 * today's day, month and year. With none found it draws a date card whose click opens the note
 * alert for today. Otherwise it lists the festivals, and a click copies the chosen one into shared
 * fields and utils before opening the detail screen.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.navigation.NavHostController
import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.adView_CollapsibleBannerAds_Calendar_nextscreen
import com.velrovan.czechbible.view.home.samlladViewBottom
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.local_festival_srotage_viewmodel
import java.text.SimpleDateFormat
import java.util.Calendar

@Composable
fun LazyItemScope.CalendarFestivalsItem(
    festivalroomviewmodel: local_festival_srotage_viewmodel,
    festival_year: MutableState<Int>,
    istab: Boolean,
    navController: NavHostController
) {

    // Fresh instance holding the current moment; every value below comes from today, not from the
    // month being browsed.
    val newcal = Calendar.getInstance()

    // Any other theme value draws nothing at all, not even an empty box.
    if (utils.APPTHEME == 8) {

        val simpleDateFormat_month_year = SimpleDateFormat("MM-yyyy")
        val newcal_mon_Year = simpleDateFormat_month_year.format(newcal.timeInMillis)
        // Both sides use the same "MM-yyyy" pattern, so the check below is a string match of month
        // and year. If `calendar` has moved to another month, the strings differ and the card is
        // hidden.
        val cal_first_mon_year = simpleDateFormat_month_year.format(calendar.timeInMillis)

        if (newcal_mon_Year == cal_first_mon_year) {
            // Calendar.MONTH counts from zero, so the fifth month (index 4) is passed as "5". All
            // three parts are passed as plain strings, with no zero padding.
            val todaysFestival: List<newFestivalStorageClass>? = festivalroomviewmodel.getTodayFestivals(
                newcal.get(Calendar.DAY_OF_MONTH).toString(),
                (newcal.get(Calendar.MONTH) + 1).toString(),
                newcal.get(Calendar.YEAR).toString()
            )
            Box(contentAlignment = Alignment.TopStart) {

                // A null result and an empty list both fall back to the plain date card.
                if (todaysFestival == null || todaysFestival.isEmpty()) {

                    var timestamp = getDateFormeter(newcal.timeInMillis)
                    // The click rereads the clock rather than reusing newcal. It opens the alert
                    // for that day and clears calendar_noter and calendar_title, so the alert
                    // starts with no leftover text.
                    CalendarFestivalUI(
                        OnClick = {
                            val cal = Calendar.getInstance()
                            alert_displayer.value = true
                            dater = cal[Calendar.DAY_OF_MONTH]
                            month = month_date.format(cal.timeInMillis)
                            festival_year.value = cal[Calendar.YEAR]
                            calendar_noter.value = ""
                            calendar_title.value = ""
                        }, daytext = timestamp,
                        image = {
                            Icon(imageVector = Icons.Default.DateRange, contentDescription = null)
                        },
                        istab = istab
                    )

                } else {
                    // The click fills both the screen's own fields and utils with the chosen
                    // festival. It clears the two banner ad views on every click, even when there
                    // is no content and nothing is navigated to.
                    TodayfestivalUI(
                        todaysfestival = todaysFestival,
                        ontoday_festival_click = {
                            festival_name = it.festivel_title
                            utils.festivalname = it.festivel_title
                            date = longDateFormat.format(it.festivel_date)
                            month = it.month
                            utils.festivalimage = it.background_image
                            image = it.background_image
                            utils.festivalcontent = it.festivel_description

                            if (!utils.festivalcontent.isNullOrEmpty()){
                                // Navigation happens only when the festival has a description,
                                // since the detail screen is fed from utils.festivalcontent.
                                navController.navigate(Screen.CalendarDetailScreen.route)
                            }

                            adView_CollapsibleBannerAds_Calendar_nextscreen = null

                            samlladViewBottom = null
                        }, istab = istab
                    )

                }

            }
        }
    }

}

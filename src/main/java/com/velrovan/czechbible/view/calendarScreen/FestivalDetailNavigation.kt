/*
 * Handles a tap that opens a festival's detail screen. Invoking the object copies the chosen
 * entry's image, title, theme color and short and full descriptions into shared top-level state,
 * and builds a display date. It then starts a content update if the device is online and navigates
 * to CalendarDetailScreen.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.navigation.NavHostController

import coil.annotation.ExperimentalCoilApi
import com.google.accompanist.pager.ExperimentalPagerApi
import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
@ExperimentalCoilApi
@ExperimentalPagerApi
internal class FestivalDetailNavigation(
    private val festivals: List<newFestivalStorageClass>,
    private val index: Int,
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) : () -> Unit {
        override fun invoke() {
            val calendar_id = festivals[index].calendar_id
            val version = festivals[index].version

            image = festivals[index].background_image
            festival_name = festivals[index].festivel_title
            buttoncolor = festivals[index].theme_color
            description = festivals[index].festivel_short_description

            utils.festivalcontent = festivals[index].festivel_description
            // The month is a 1-based string, so "3" reads monthlist[2]. Names of three or more
            // characters are cut to their first three; shorter ones are kept whole. A non-numeric
            // month, or one outside the list, throws.
            val monthName = if (monthlist[festivals[index].month.toInt() - 1].length >= 3) {
                monthlist[festivals[index].month.toInt() - 1].substring(0, 3)
            } else {
                monthlist[festivals[index].month.toInt() - 1].substring(
                    0,
                    monthlist[festivals[index].month.toInt() - 1].length
                )
            }
            // Joins the day, the shortened month name and the year with hyphens.
            date = festivals[index].date + "-" + monthName + "-" + festivals[index].year

            updateApiCheckAndHit = 1
            // The update runs only with a connection, while the navigation below happens either
            // way.
            if (checkForInternet(mainActivity) && updateApiCheckAndHit == 1) {
                calendarContentUpdate(
                    calendar_id,
                    version,
                    mainActivity
                )
            }

            navController.navigate(route = Screen.CalendarDetailScreen.route)
            // The index is stored only after navigate returns.
            festivalindexgetter = index
        }
    }

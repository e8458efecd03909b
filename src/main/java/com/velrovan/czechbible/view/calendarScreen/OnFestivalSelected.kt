/*
 * Copies a chosen festival's title, formatted date, month and background image into file-level
 * variables and utils fields, then opens the detail screen only when a description exists. It then
 * clears two shared ad view references.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.navigation.NavHostController

import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.adView_CollapsibleBannerAds_Calendar_nextscreen
import com.velrovan.czechbible.view.home.samlladViewBottom
import com.velrovan.czechbible.view.utils

internal fun onFestivalSelected(
    festivalData: newFestivalStorageClass,
    navController: NavHostController
) {
    festival_name = festivalData.festivel_title
    utils.festivalname = festivalData.festivel_title
    date = longDateFormat.format(festivalData.festivel_date)
    month = festivalData.month
    utils.festivalimage = festivalData.background_image
    image = festivalData.background_image
    utils.festivalcontent = festivalData.festivel_description
    // A null or empty description skips navigation, but every shared value above has already been
    // overwritten.
    if (utils.festivalcontent?.isNotEmpty() == true) {
        navController.navigate(Screen.CalendarDetailScreen.route)
    }

    // These run after the navigate call, so both references are cleared whether or not navigation
    // happened.
    adView_CollapsibleBannerAds_Calendar_nextscreen = null
    samlladViewBottom = null
}

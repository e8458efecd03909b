/*
 * Composable entry for the calendar destination. Each composition records the calendar route and a
 * CalendarScreen back condition in utils, and passes false to setCalenderAppinfocall. It then
 * draws sample_calendar with the activity and nav controller.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.calendarScreen.sample_calendar
import com.velrovan.czechbible.view.calendarScreen.setCalenderAppinfocall
import com.velrovan.czechbible.view.utils

@OptIn(ExperimentalAnimationApi::class)
internal class CalendarScreenContent(
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) = with(animatedContentScope) {

        // These setters are called directly in the composable body, so they run again on every
        // recomposition of this entry, not just once. The stored values are therefore rewritten
        // each time.
        utils.setReadingplanScreenHandler(Screen.CalendarScreen.route)
        utils.setScreenBackCondition("CalendarScreen")
        setCalenderAppinfocall(false)

        sample_calendar(mainActivity,navController)
    }
}

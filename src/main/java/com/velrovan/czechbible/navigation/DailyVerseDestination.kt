/*
 * Hands the daily verse route and a DailyVersScreen back-condition tag to utils, then renders the
 * daily verse screen.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.daily_verse
import com.velrovan.czechbible.view.utils

@Composable
fun DailyVerseDestination(
    mainActivity: MainActivity,
    navController: NavHostController
) {

    // Both utils calls run before the screen is composed, and again on each recomposition.
    utils.setReadingplanScreenHandler(Screen.daily_verse.route)
    utils.setScreenBackCondition("DailyVersScreen")
    daily_verse(mainActivity, navController)
}

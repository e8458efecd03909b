/*
 * Registers the reading plan description as a navigation destination. It passes its route to three
 * utils setters, including the back condition, and then draws readingplandesc with the stored
 * activity and controller.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.readingplans.readingplandesc
import com.velrovan.czechbible.view.utils

class ReadingPlanDescComposable(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        utils.setReadingplanScreenHandler(Screen.readingplansdesc.route)
        // This destination sets the back condition with its own route and skips the verse-read
        // setter that the plan list destinations call.
        utils.setScreenBackCondition(Screen.readingplansdesc.route)
        utils.setReadingplan_search_screen_backHandler(Screen.readingplansdesc.route)
        readingplandesc(mainActivity, navController)
    }
}

/*
 * Registers the overall reading plans list as a navigation destination. Each time it composes, it
 * passes its route to four utils setters and then draws overAllreadingPlans with the stored
 * activity and controller.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.readingplans.overAllreadingPlans
import com.velrovan.czechbible.view.utils

class OverAllReadingPlansComposable(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // These are the same four setters the other plan list destinations call, but the
        // screen-handling setter comes first here. Each gets this route before the list is drawn.
        utils.setScreenHandling_variableForReadingPlans(Screen.overAllreadingPlans.route)
        utils.setReadingplanScreenHandler(Screen.overAllreadingPlans.route)
        utils.setVersereadscreenvalue(Screen.overAllreadingPlans.route)
        utils.setReadingplan_search_screen_backHandler(Screen.overAllreadingPlans.route)
        overAllreadingPlans(mainActivity, navController)
    }
}

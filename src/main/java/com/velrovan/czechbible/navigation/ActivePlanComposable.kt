/*
 * Registers the active reading plan screen as a navigation destination. Each time it composes, it
 * passes this destination's route to four utils setters and then draws ActivePlanScreen with the
 * activity and controller it was built with.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.readingplans.ActivePlanScreen
import com.velrovan.czechbible.view.utils

class ActivePlanComposable(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // All four setters get the same route. They run before ActivePlanScreen on every
        // composition, so the values are in place by the time that screen is drawn.
        utils.setReadingplanScreenHandler(Screen.activePlanScreen.route)
        utils.setVersereadscreenvalue(Screen.activePlanScreen.route)
        utils.setScreenHandling_variableForReadingPlans(Screen.activePlanScreen.route)
        utils.setReadingplan_search_screen_backHandler(Screen.activePlanScreen.route)
        ActivePlanScreen(mainActivity, navController)
    }
}

/*
 * Registers the completed plans screen as a navigation destination. Each time it composes, it
 * passes this destination's route to four utils setters and then calls completedPlans with the
 * activity and controller stored at construction.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.readingplans.completedPlans
import com.velrovan.czechbible.view.utils

class CompletedPlansComposable(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // The setters and their order match the active plan destination, with only the route
        // changed. They run on every recomposition before the screen content is drawn.
        utils.setReadingplanScreenHandler(Screen.completedPlans.route)
        utils.setVersereadscreenvalue(Screen.completedPlans.route)
        utils.setScreenHandling_variableForReadingPlans(Screen.completedPlans.route)
        utils.setReadingplan_search_screen_backHandler(Screen.completedPlans.route)
        completedPlans(mainActivity, navController)
    }
}

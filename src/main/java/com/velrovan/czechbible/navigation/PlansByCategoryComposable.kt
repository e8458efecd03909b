/*
 * Registers the plans by category screen as a navigation destination. Each time it composes, it
 * passes its route to four utils setters and then calls plansbycategory with the activity and
 * controller given at construction.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.readingplans.plansbycategory
import com.velrovan.czechbible.view.utils

class PlansByCategoryComposable(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // The setters match those of the active and completed plan destinations, route for route.
        // They all finish before the category screen content is composed.
        utils.setReadingplanScreenHandler(Screen.plansbycategory.route)
        utils.setVersereadscreenvalue(Screen.plansbycategory.route)
        utils.setScreenHandling_variableForReadingPlans(Screen.plansbycategory.route)
        utils.setReadingplan_search_screen_backHandler(Screen.plansbycategory.route)
        plansbycategory(mainActivity, navController)
    }
}

/*
 * Registers reading plan search as a navigation destination. Each time it composes, it passes its
 * route to three utils setters and then draws readingplansearchScreen with the activity and
 * controller supplied at construction.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.readingplans.readingplansearchScreen
import com.velrovan.czechbible.view.utils

class ReadingPlanSearchComposable(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        utils.setReadingplanScreenHandler(Screen.readingplansearchScreen.route)
        utils.setVersereadscreenvalue(Screen.readingplansearchScreen.route)
        utils.setScreenHandling_variableForReadingPlans(Screen.readingplansearchScreen.route)
        // Of the four setters the plan list destinations call, this one leaves out only the
        // search-screen back handler.
        readingplansearchScreen(mainActivity, navController)
    }
}

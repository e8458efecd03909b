/*
 * Composable entry for the reading plans home destination. It writes the same value,
 * Screen.readingplanshome.route, into four separate utils setters, then draws readingplanshome.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.readingplans.readingplanshome
import com.velrovan.czechbible.view.utils

@OptIn(ExperimentalAnimationApi::class)
internal class ReadingPlansHomeContent(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) = with(animatedContentScope) {

        // Other entries, such as the calendar and menu ones, call only setReadingplanScreenHandler
        // among these four. Composing this entry resets all four to the home route before
        // readingplanshome runs.
        utils.setReadingplanScreenHandler(Screen.readingplanshome.route)
        utils.setVersereadscreenvalue(Screen.readingplanshome.route)
        utils.setScreenHandling_variableForReadingPlans(Screen.readingplanshome.route)
        utils.setReadingplan_search_screen_backHandler(Screen.readingplanshome.route)

        readingplanshome(mainActivity, navController)
    }
}

/*
 * Serves the search destination, setting the "serachScreen" back-condition tag through utils and
 * then composing SearchScreen with the stored controller and activity.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bibleQuiz.remoteQuiz.SearchScreen
import com.velrovan.czechbible.view.utils

/**
 * Route for the search screen.
 */
class SearchRoute(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    /**
     * The tag call sits in the composable body, so it repeats on every recomposition before
     * SearchScreen is drawn.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Set the screen back condition
        utils.setScreenBackCondition("serachScreen")

        // Display the SearchScreen
        SearchScreen(navController, mainActivity)

    }
}

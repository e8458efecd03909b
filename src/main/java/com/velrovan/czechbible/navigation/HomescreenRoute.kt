/*
 * Renders the home screen as a navigation destination, first recording the "homescreen"
 * back-condition tag through utils and then composing Homescreen with the held controller and
 * activity.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bibleQuiz.remoteQuiz.Homescreen
import com.velrovan.czechbible.view.utils

/**
 * Route for the homescreen.
 */
class HomescreenRoute(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    /**
     * A member extension, so a caller needs both this route and an AnimatedContentScope in scope
     * to call it.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Set the screen back condition
        utils.setScreenBackCondition("homescreen")

        Homescreen(navController, mainActivity)

    }
}

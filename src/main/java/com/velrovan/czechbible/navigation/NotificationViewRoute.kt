/*
 * Serves the notifications destination: each time the invoke body composes, it sets the
 * "notficationViewScreen" back-condition tag through utils and then shows NotificationViewScreen
 * with the stored controller and activity.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bibleQuiz.remoteQuiz.NotificationViewScreen
import com.velrovan.czechbible.view.utils

/**
 * Route for viewing notifications.
 */
class NotificationViewRoute(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    /**
     * Runs again on every recomposition, so the back condition is set to this tag each time the
     * screen redraws.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Set the screen back condition
        utils.setScreenBackCondition("notficationViewScreen")

        // Display the NotificationViewScreen
        NotificationViewScreen(navController, mainActivity)

    }
}

/*
 * Serves the pinned-question description destination: it sets the "pinnedDesScreen" back-condition
 * tag, reads the "quizid" and "heading" route arguments, and passes them to PinnedQuesDesc along
 * with the controller and activity.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bibleQuiz.remoteQuiz.PinnedQuesDesc
import com.velrovan.czechbible.view.utils

/**
 * Route for viewing pinned question descriptions.
 */
class PinnedQuesDescRoute(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Set the screen back condition
        utils.setScreenBackCondition("pinnedDesScreen")

        // The !! throws a NullPointerException if the entry has no arguments Bundle, while a
        // missing key yields the text "null".
        val quizId = backStackEntry.arguments!!.getString("quizid").toString()
        val level = backStackEntry.arguments!!.getString("heading").toString()

        // Display the PinnedQuesDesc screen with the provided arguments
        PinnedQuesDesc(navController, mainActivity, quizId, level)

    }
}

/*
 * Serves the answer-review destination: it sets the "TestScreen" back-condition tag, reads five
 * string route arguments and passes them in read order to ReviewAnsScreen after the controller and
 * activity.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bibleQuiz.remoteQuiz.ReviewAnsScreen
import com.velrovan.czechbible.view.utils

/**
 * Route for reviewing answers.
 */
class ReviewAnsRoute(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Set the screen back condition
        utils.setScreenBackCondition("TestScreen")

        // Extract arguments from the NavBackStackEntry
        val subcat = backStackEntry.arguments!!.getString("subcat").toString()
        // Each read uses !!, so a missing arguments Bundle throws a NullPointerException at the
        // first read, while an absent key such as "catid" gives id the four-letter string "null".
        val heading = backStackEntry.arguments!!.getString("heading").toString()
        // The "level" argument is passed on as type.
        val type = backStackEntry.arguments!!.getString("level").toString()
        val name = backStackEntry.arguments!!.getString("catname").toString()
        val id = backStackEntry.arguments!!.getString("catid").toString()

        // Display the ReviewAnsScreen with the provided arguments
        ReviewAnsScreen(navController, mainActivity, subcat, heading, type, name, id)


    }
}

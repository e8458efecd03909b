/*
 * Feedback destination: it records its route and back tag in utils, then draws the feedback screen
 * with the screenName argument read from the back stack entry.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.feedback
import com.velrovan.czechbible.view.utils

class FeedbackDestination(private val navController: NavHostController, private val mainActivity: MainActivity) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.feedback.route)
        utils.setScreenBackCondition("FeedbackScreen")
        // arguments!! throws if the entry has no bundle, and a missing screenName key becomes the
        // text "null" through toString.
        feedback(
            navController,
            mainActivity,
            backStackEntry.arguments!!.getString("screenName").toString()
        )
    }
}

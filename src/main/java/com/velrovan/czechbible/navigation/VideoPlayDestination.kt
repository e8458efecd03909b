/*
 * Video playback destination: after setting its route and back tag in utils, it passes the index
 * and category_name1 arguments to videoplaydemo along with the activity and controller.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.video.videoplaydemo

class VideoPlayDestination(private val mainActivity: MainActivity, private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.videoplay.route)
        utils.setScreenBackCondition("videoplay")
        // Both strings are passed as nullable values, so a missing key arrives as null, while a
        // missing bundle makes !! throw.
        videoplaydemo(
            mainActivity,
            navController,
            backStackEntry.arguments!!.getString("index"),
            backStackEntry.arguments!!.getString("category_name1")
        )
    }
}

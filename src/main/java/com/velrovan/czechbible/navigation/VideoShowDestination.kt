/*
 * Video list destination for one category: it sets its route and back tag in utils and hands
 * category_id and category_name from the back stack entry to video_show.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.video.video_show

class VideoShowDestination(private val navController: NavHostController, private val mainActivity: MainActivity) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.videoshow.route)
        utils.setScreenBackCondition("videoshow")
        // Each argument is read through arguments!!, which throws if the entry has no bundle, and
        // absent keys pass through as null.
        video_show(
            navController,
            mainActivity,
            backStackEntry.arguments!!.getString("category_id"),
            backStackEntry.arguments!!.getString("category_name")
        )
    }
}

/*
 * Video category destination: it records its route and back tag in utils, then draws videocategory
 * with the held controller and activity, reading no arguments from the back stack entry.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.video.videocategory

class VideoCategoryDestination(private val navController: NavHostController, private val mainActivity: MainActivity) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.videocategory.route)
        utils.setScreenBackCondition("videocategory")
        // Drawn last, so both utils values are already set when it composes.
        videocategory(navController, mainActivity)
    }
}

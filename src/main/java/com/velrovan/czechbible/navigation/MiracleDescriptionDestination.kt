/*
 * Destination for a detailed miracle prayer: it sets its route and back tag in utils, then draws
 * MiraclePrayersDetailed with the index argument from the back stack entry.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.miraclePrayer.MiraclePrayersDetailed
import com.velrovan.czechbible.view.utils

class MiracleDescriptionDestination(private val mainActivity: MainActivity, private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.description.route)
        utils.setScreenBackCondition("miracleprayerdescription")
        // With ?. a missing bundle or index key gives the string "null" here rather than an
        // exception.
        MiraclePrayersDetailed(
            mainActivity,
            navController,
            backStackEntry.arguments?.getString("index").toString()
        )
    }
}

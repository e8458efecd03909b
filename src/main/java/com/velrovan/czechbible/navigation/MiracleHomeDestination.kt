/*
 * Composes MiraclePrayers after first handing utils this destination's route and the
 * back-condition tag "miracleprayerhome".
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.miraclePrayer.MiraclePrayers
import com.velrovan.czechbible.view.utils

internal class MiracleHomeDestination(
    val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Both utils calls run on every composition of this destination, always before
        // MiraclePrayers is composed.
        utils.setReadingplanScreenHandler(Screen.miracelHome.route)
        utils.setScreenBackCondition("miracleprayerhome")
        MiraclePrayers(mainActivity, navController)
    }
}

/*
 * Adapts the new setting screen to a navigation destination, passing the stored activity and
 * controller on to newSettingScreen.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.newSettingScreen
import com.velrovan.czechbible.view.utils

internal  class NewSettingScreenContent(private val mainActivity: MainActivity, private val navController: NavHostController) {

    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Set on every composition before the screen draws, so the shared utils field names this
        // route once the screen has composed.
        utils.screenBackCondition = Screen.newSettingScreen.route
        newSettingScreen(mainActivity, navController)
    }
}

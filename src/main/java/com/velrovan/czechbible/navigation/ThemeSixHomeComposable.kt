/*
 * Registers the theme six home screen as a navigation destination. It sets a back condition from
 * its route and a back handler from a fixed name, then draws themesixhomeScreen.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.themesixhomeScreen
import com.velrovan.czechbible.view.utils

class ThemeSixHomeComposable(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        utils.setScreenBackCondition(Screen.themesixhomeScreen.route)
        // The back handler gets the fixed camel-case name rather than the route used for the back
        // condition above.
        utils.setScreenBackHandler("themeSixHomeScreen")
        themesixhomeScreen(mainActivity, navController)
    }
}

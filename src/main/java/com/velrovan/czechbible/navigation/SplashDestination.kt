/*
 * Splash destination that stores its route and back tag in utils, then draws AnimationScreen with
 * the controller and activity it was built with.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.splashscreens.AnimationScreen
import com.velrovan.czechbible.view.utils

class SplashDestination(private val navController: NavHostController, private val mainActivity: MainActivity){
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.splash.route)
        utils.setScreenBackCondition("SplashScreen")
        AnimationScreen(navController,mainActivity)
    }
}

/*
 * Registers onboarding as a navigation destination. It records its route as the reading plan
 * handler, sets a fixed back condition and then draws onboarding.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.onboarding
import com.velrovan.czechbible.view.utils

/**
 * The constructor takes the controller before the activity, the reverse of the other wrappers
 * here, so callers must pass arguments in that order.
 */
class OnboardingComposable(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        utils.setReadingplanScreenHandler(Screen.onboard.route)
        // The back condition here is the fixed text "SplashScreen" rather than this destination's
        // route.
        utils.setScreenBackCondition("SplashScreen")
        onboarding(navController, mainActivity)
    }
}

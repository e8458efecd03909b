package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.AlarmScreens.AlarmTriggerScreen

/**
 * Destination body for the alarm trigger route. Its invoke takes the
 * destination's scope and back stack entry.
 */
internal class AlarmTriggerComposable(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
   @Composable
   operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // No route arguments are read, so the screen gets no input from the back stack entry.
        AlarmTriggerScreen(mainActivity, navController)
    }
}

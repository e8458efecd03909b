package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.AlarmScreens.AlarmHomeScreen

/**
 * Destination body for the alarm home route. Its invoke takes the
 * destination's scope and back stack entry.
 */
internal class AlarmHomeComposable(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
   @Composable
   operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The back stack entry's arguments are not read here.
        AlarmHomeScreen(mainActivity, navController)
    }
}

package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.AlarmScreens.AlarmEditScreen

/**
 * Destination body for the alarm edit route. Its invoke takes the
 * destination's scope and back stack entry.
 */
internal class AlarmEditComposable(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
   @Composable
   operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The entry's arguments go unused, and only the activity and
        // controller are passed.
        AlarmEditScreen(mainActivity, navController)
    }
}

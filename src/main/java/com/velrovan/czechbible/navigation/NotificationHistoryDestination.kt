/*
 * Composes NotificationHistory with the activity and nav controller held since construction
 * whenever the instance is invoked as a function; no back stack arguments are read.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.NotificationHistory

class NotificationHistoryDestination(private val mainActivity: MainActivity,private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        NotificationHistory(mainActivity,navController)
    }
}

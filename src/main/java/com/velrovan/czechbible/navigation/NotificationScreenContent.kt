/*
 * Adapts the notification screen to a navigation destination, calling notificationScreen with the
 * stored activity and controller; no route arguments are read from the back stack entry.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.notificationScreen

internal class NotificationScreenContent(private val mainActivity: MainActivity, private val navController: NavHostController) {

    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        notificationScreen(mainActivity, navController)
    }
}

/*
 * Connects the navigation graph to loginscreen. invoke is called with the current route's
 * animation scope and back-stack entry, and it passes the activity and controller held since
 * construction straight through.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.loginscreen.loginscreen

internal class LoginDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        loginscreen(mainActivity, navController)
    }

}

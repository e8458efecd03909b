/*
 * Adapts the reset screen to a navigation destination, calling resetScreen with the stored
 * activity and controller; the back stack entry passed to invoke is not read.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.resetScreen

internal class ResetScreenContent(private val mainActivity: MainActivity, private val navController: NavHostController) {

    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
       resetScreen(mainActivity, navController)
    }
}

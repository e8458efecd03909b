/*
 * Exposes FHomeScreen as a route body: invoke takes the animation scope and back-stack entry of
 * composable route content, and renders the screen from the activity and controller held in the
 * constructor's private fields.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.nearbychurch.FHomeScreen

internal class FHomeDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        FHomeScreen(mainActivity, navController)

    }

}

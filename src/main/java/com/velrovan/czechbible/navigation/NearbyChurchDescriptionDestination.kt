/*
 * Routes to nearbychurchDescriptionFromMyLib. When the graph composes this destination, invoke
 * receives an animation scope and back-stack entry and renders the description from the stored
 * activity and controller.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.nearbychurch.nearbychurchDescriptionFromMyLib

internal class NearbyChurchDescriptionDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        nearbychurchDescriptionFromMyLib(mainActivity, navController)
    }

}

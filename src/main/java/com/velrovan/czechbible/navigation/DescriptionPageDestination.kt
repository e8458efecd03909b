/*
 * Puts description_page behind a navigation route. invoke accepts the animation scope and
 * back-stack entry of composable route content, and draws the page from the activity and
 * controller captured when the destination object was created.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.nearbychurch.description_page

internal class DescriptionPageDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        description_page(mainActivity, navController)
    }

}

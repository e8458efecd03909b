/*
 * Shows AppActivity as a navigation destination: invoke takes the animation scope and back-stack
 * entry that composable route content receives, and builds the screen from the activity and
 * controller stored at construction.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.AppActivity.AppActivity

internal class AppDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        AppActivity(mainActivity, navController)
    }

}

/*
 * Binds the laws-view route to Laws_view from the Laws package, handing it the activity and
 * controller held since construction.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.Laws.Laws_view

internal class LawsViewDestination(
    val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    /**
     * Whenever this composable runs, it renders Laws_view with exactly the two references given to
     * the constructor.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        Laws_view(mainActivity, navController)
    }
}

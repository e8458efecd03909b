/*
 * Wraps FMfavorite as navigation destination content, passing only the activity and controller
 * given at construction.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.FM.FMfavorite

internal class FmFavoriteDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController

) {
    /**
     * The animation scope and back stack entry are accepted to match the content signature and are
     * not used.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        FMfavorite(mainActivity, navController)
    }
}

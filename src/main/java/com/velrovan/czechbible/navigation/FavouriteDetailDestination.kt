/*
 * Composes FavouriteDetail with the stored nav controller whenever the instance is called as a
 * function through its operator invoke.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.view.bibleProduct.FavouriteDetail

class FavouriteDetailDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        FavouriteDetail(navController)
    }
}

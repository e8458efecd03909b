/*
 * Hosts ProductFavourite as a route body. Only the navigation controller is kept, and invoke,
 * which takes the animation scope and back-stack entry of route content, renders the screen with
 * it.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.view.bibleProduct.ProductFavourite

internal class ProductFavouriteDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        ProductFavourite(navController)

    }

}

/*
 * Composes ProductDetails with only the stored nav controller whenever the instance is invoked as
 * a function; it holds no activity reference and reads no route arguments.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.view.bibleProduct.ProductDetails

class ProductDetailsDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        ProductDetails(navController)
    }
}

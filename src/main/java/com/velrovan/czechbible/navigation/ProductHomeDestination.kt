/*
 * Renders ProductHome for its route using only the stored navigation controller. invoke takes the
 * animation scope and back-stack entry that composable route content receives.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.view.bibleProduct.ProductHome

internal class ProductHomeDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        ProductHome(navController)

    }

}

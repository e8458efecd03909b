package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.view.bibleProduct.ProductDetails

/**
 * Content of the product details destination. No route arguments are read; only the navController
 * is handed to ProductDetails.
 */
class SetUpNavgitionKt_SetUpNavigation_2_1_81(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry
    ) {
        ProductDetails(navController)
    }
}

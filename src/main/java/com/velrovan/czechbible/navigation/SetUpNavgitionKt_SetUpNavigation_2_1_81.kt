package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.view.bibleProduct.ProductDetails
import kotlin.jvm.functions.Function4

/**
 * Content of the product details destination. No route arguments are read; only the navController
 * is handed to ProductDetails.
 */
class SetUpNavgitionKt_SetUpNavigation_2_1_81(private val navController: NavHostController) :
    Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer?,
        p4: Int
    ) {
        ProductDetails(navController)
    }
}

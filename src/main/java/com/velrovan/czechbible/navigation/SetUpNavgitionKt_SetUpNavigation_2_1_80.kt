package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.view.bibleProduct.FavouriteDetail
import kotlin.jvm.functions.Function4

/**
 * Content of the favourite detail destination. It reads no route arguments and passes only the
 * navController to FavouriteDetail.
 */
class SetUpNavgitionKt_SetUpNavigation_2_1_80(private val navController: NavHostController) :
    Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer?,
        p4: Int
    ) {
        FavouriteDetail(navController)
    }
}

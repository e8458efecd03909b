package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.backgroundMusic.only_downloaded_item
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

internal class SetUpNavigationComposable97(
    private val mainActivity: MainActivity,
    private val navController: NavHostController

) : Lambda<Unit>(4),
    Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Shows only_downloaded_item with the stored activity and controller. The Composer and Int
     * parameters belong to the Function4 shape and are not used here.
     */
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        integer: Int
    ) {
        only_downloaded_item(mainActivity, navController)
    }
}

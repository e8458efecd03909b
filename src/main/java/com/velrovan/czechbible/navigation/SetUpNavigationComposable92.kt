package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.themeschange
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

internal class SetUpNavigationComposable92(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Composes themeschange. The scope, back stack entry, Composer and Int are accepted only to
     * fit the four-argument content signature.
     */
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        integer: Int
    ) {
        themeschange(mainActivity, navController)
    }

}

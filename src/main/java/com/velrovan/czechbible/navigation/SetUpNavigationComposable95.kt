package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.FM.FMfavorite
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

internal class SetUpNavigationComposable95(
    private val mainActivity: MainActivity,
    private val navController: NavHostController

) : Lambda<Unit>(4),
    Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Each invocation composes FMfavorite with the stored activity and controller. No state or
     * argument is taken from the back stack entry.
     */
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        integer: Int
    ) {
        FMfavorite(mainActivity, navController)
    }
}

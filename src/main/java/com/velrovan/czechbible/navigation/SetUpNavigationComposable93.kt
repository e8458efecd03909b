package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.FM.FM
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Wraps FM as a four-argument lambda so it can serve as destination content. Neither the entry's
 * arguments nor the animation scope reach FM.
 */
internal class SetUpNavigationComposable93(    private val mainActivity: MainActivity,
                                                    private val navController: NavHostController

) : Lambda<Unit>(4),
    Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        integer: Int
    ) {
        FM(mainActivity, navController)
    }
}

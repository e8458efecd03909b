package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.FM.FMselector
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

internal class SetUpNavigationComposable94(    private val mainActivity: MainActivity,
                                                    private val navController: NavHostController

) : Lambda<Unit>(4),
    Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * FMselector receives the activity and controller this instance was built with. The back stack
     * entry is unused, so route arguments never reach it.
     */
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        integer: Int
    ) {
        FMselector(mainActivity, navController)
    }
}

package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.PrayerRequest.Comment
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Renders Comment with just the activity and controller. Nothing is read from the back stack
 * entry, so any route arguments for this destination go unused here.
 */
internal class SetUpNavigationComposable91(    private val mainActivity: MainActivity,
                                                    private val navController: NavHostController

) : Lambda<Unit>(4),
    Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        integer: Int
    ) {
        Comment(mainActivity, navController)
    }
}

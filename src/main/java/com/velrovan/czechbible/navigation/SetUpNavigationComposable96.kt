package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.backgroundMusic.Background_music
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Destination content for Background_music. It holds the activity and controller for the lambda's
 * lifetime and forwards both unchanged. The entry's arguments are never read.
 */
internal class SetUpNavigationComposable96(    private val mainActivity: MainActivity,
                                                    private val navController: NavHostController

) : Lambda<Unit>(4),
    Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        integer: Int
    ) {
        Background_music(mainActivity, navController)
    }
}

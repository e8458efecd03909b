package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.AlarmScreens.AlarmHomeScreen
import kotlin.jvm.internal.Lambda

/**
 * Destination body for the alarm home route. The Lambda arity 4 matches the four parameters of
 * invoke.
 */
internal class AlarmHomeComposable(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) : Lambda<Unit>(4),
    Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
   override fun invoke(
        AnimatedContentScope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // Neither the back stack entry's arguments nor the changed flags are read here.
        AlarmHomeScreen(mainActivity, navController,composer, 72)
    }
}

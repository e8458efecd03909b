package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.AlarmScreens.AlarmEditScreen
import kotlin.jvm.internal.Lambda

/**
 * Destination body for the alarm edit route. The Lambda arity 4 matches the four parameters of
 * invoke.
 */
internal class AlarmEditComposable(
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
        // The entry's arguments and the changed flags go unused, and only the activity and
        // controller are passed.
        AlarmEditScreen(mainActivity, navController,composer, 72)
    }
}

package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.FM.FM

/**
 * Wraps FM as a destination body so it can serve as destination content. Neither the entry's
 * arguments nor the animation scope reach FM.
 */
internal class FmDestination(    private val mainActivity: MainActivity,
                                                    private val navController: NavHostController

) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        FM(mainActivity, navController)
    }
}

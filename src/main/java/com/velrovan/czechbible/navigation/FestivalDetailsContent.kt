/*
 * Composable entry for the festival details destination. It ignores the animation scope and the
 * back-stack entry, and hands the nav controller and activity straight to FestivalDetailsScreen.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.calendarScreen.FestivalDetailsScreen

@OptIn(ExperimentalAnimationApi::class)
internal class FestivalDetailsContent(
    private val navController: NavHostController,
    private val mainActivity: MainActivity,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) = with(animatedContentScope) {


        // No utils back-state is set before this call, so the values stored by the previous screen
        // stay in effect.
        FestivalDetailsScreen(navController,mainActivity)
    }
}

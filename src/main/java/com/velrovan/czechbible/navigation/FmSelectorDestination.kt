/*
 * Wraps FMselector as destination content: each composition of invoke calls FMselector with the
 * constructor's activity and controller.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.FM.FMselector

internal class FmSelectorDestination(    private val mainActivity: MainActivity,
                                                    private val navController: NavHostController

) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // No route arguments are read, so every entry of this destination gives FMselector the
        // same inputs.
        FMselector(mainActivity, navController)
    }
}

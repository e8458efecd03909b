package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.themeschange

internal class ThemesChangeDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    /**
     * Composes themeschange. The scope and back stack entry are accepted only to fit the content
     * signature.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        themeschange(mainActivity, navController)
    }

}

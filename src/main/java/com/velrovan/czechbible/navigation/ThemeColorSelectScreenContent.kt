/*
 * Adapts the theme colour selection screen to a navigation destination, calling
 * themeColorSelectScreen with the stored activity and controller; the back stack entry passed to
 * invoke is never read.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.themeColorSelectScreen

internal class ThemeColorSelectScreenContent(private val mainActivity: MainActivity, private val navController: NavHostController) {

    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
       themeColorSelectScreen(mainActivity, navController)
    }
}

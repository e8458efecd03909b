/*
 * Adapts the font decoration screen to a navigation destination, calling fontDecorationScreen with
 * the stored activity and controller; the back stack entry goes unused.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.fontDecorationScreen

internal class FontDecorationScreenContent(private val mainActivity: MainActivity, private val navController: NavHostController) {

    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        fontDecorationScreen(mainActivity, navController)
    }
}

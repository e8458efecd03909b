/*
 * Renders the search screen as destination content, after first recording the search route and a
 * back condition in utils.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.search.theme_Five_search
import com.velrovan.czechbible.view.utils

internal class BibleSearchDestination(
    private val mainActivity: MainActivity, private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Both utils calls take fixed values and run on every composition of this body, ahead of
        // theme_Five_search; the scope and entry are not read.
        utils.setReadingplanScreenHandler(Screen.search.route)
        utils.setScreenBackCondition("SearchScreen")
                theme_Five_search(mainActivity, navController)
    }

}

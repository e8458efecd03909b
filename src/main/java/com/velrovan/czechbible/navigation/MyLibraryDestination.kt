/*
 * Composes myLibrary with the "TabIndex" route argument as a string key, after passing this route
 * and the "libScreen" back tag to utils.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.myLibrary
import com.velrovan.czechbible.view.utils

internal class MyLibraryDestination(
    val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing bundle or argument yields the literal text "null", because toString on a null
        // String? returns that, while a value of "2" stays "2".
        val key = backStackEntry.arguments?.getString("TabIndex").toString()
        utils.setReadingplanScreenHandler(Screen.mylib.route)
        utils.setScreenBackCondition("libScreen")
        myLibrary(mainActivity, navController, key)
    }
}

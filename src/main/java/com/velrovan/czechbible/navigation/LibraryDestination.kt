/*
 * Connects the library route to LibraryScreen, passing along the activity and navigation
 * controller captured when this destination object was created.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.Books.LibraryScreen

internal class LibraryDestination(
    val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    /**
     * Composing the destination only delegates to LibraryScreen, and this class keeps no state
     * between compositions.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        LibraryScreen(mainActivity, navController)
    }
}

/*
 * Routes the book-view destination to BookViewScreen, holding the activity and navigation
 * controller so the screen receives them on every composition.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.Books.BookViewScreen

internal class BookViewDestination(
    val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    /**
     * Called with the scope and back-stack entry, it composes BookViewScreen with the two stored
     * references.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        BookViewScreen(mainActivity, navController)
    }
}

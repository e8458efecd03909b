/*
 * Connects the book-detail route to BookDetailScreen, handing over the activity and controller
 * captured at construction each time the destination composes.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.Books.BookDetailScreen

internal class BookDetailDestination(
    val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    /**
     * The operator form lets the instance be called like a function with a scope and a back-stack
     * entry.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        BookDetailScreen(mainActivity, navController)
    }
}

/*
 * Connects the FAQ route to the BibleFAQ screen, keeping the activity and navigation controller
 * given at construction for use whenever the route is shown.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bibleFAQ.BibleFAQ

internal class BibleFaqDestination(
    val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    /**
     * Each composition forwards the stored activity and controller to BibleFAQ unchanged.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        BibleFAQ(mainActivity, navController)
    }
}

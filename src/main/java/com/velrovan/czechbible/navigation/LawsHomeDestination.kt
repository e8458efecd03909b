/*
 * Ties the laws home route to Laws_home, storing the activity and navigation controller that are
 * passed to it on each composition.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.ChruchLaws.Laws_home

internal class LawsHomeDestination(
    val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The controller stays private to this class, while the activity is exposed as a public
        // property.
        Laws_home(mainActivity, navController)
    }
}

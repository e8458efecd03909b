/*
 * Maps the favourite-laws destination to the fav_Laws_view composable, keeping the activity and
 * controller supplied when the destination object is built.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.ChruchLaws.fav_Laws_view

internal class FavLawsViewDestination(
    val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Arguments go in activity-then-controller order, the same order the constructor stored
        // them in.
        fav_Laws_view(mainActivity, navController)
    }
}

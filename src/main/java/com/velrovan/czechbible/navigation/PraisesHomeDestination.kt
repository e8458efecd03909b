/*
 * Composes Praises_homeScreen with the activity and nav controller stored at construction whenever
 * the instance is invoked as a function; the back stack entry's arguments are not read.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.praises.Praises_homeScreen

class PraisesHomeDestination(private val mainActivity: MainActivity,private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        Praises_homeScreen(mainActivity,navController)
    }
}

/*
 * Binds the mass-reading route to the MassReading composable, holding the navigation controller
 * and activity for each composition.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.prayerbook.MassReading

/**
 * Unlike the neighbouring destinations, the controller is the first constructor parameter, which
 * matches the argument order MassReading is called with below.
 */
internal class MassReadingDestination(
    private val navController: NavHostController,
    val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        MassReading(navController, mainActivity)
    }
}

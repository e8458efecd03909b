/*
 * Renders a map screen with switchable properties and gives it only the navigation controller,
 * without the activity.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velrovan.czechbible.view.Church_Event.MapWithSwitchableProperties

@Composable
fun GoogleMapDestination(navController: NavHostController) {
    MapWithSwitchableProperties(navController)
}

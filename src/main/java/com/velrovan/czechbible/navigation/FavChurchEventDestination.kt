/*
 * Renders the favourite church events screen with the activity, passed by name, and the navigation
 * controller, without reading any route arguments.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.Church_Event.Fav_church_event

@Composable
fun FavChurchEventDestination(
    mainActivity: MainActivity,
    navController: NavHostController
) {
    Fav_church_event(mainActivity = mainActivity, navController)
}

/*
 * Renders the church event home screen, passing the activity and navigation controller straight
 * through without reading any route arguments.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.Church_Event.Church_Event_Home

@Composable
fun ChurchEventHomeDestination(
    mainActivity: MainActivity,
    navController: NavHostController
) {
    Church_Event_Home(mainActivity = mainActivity, navHostController = navController)
}

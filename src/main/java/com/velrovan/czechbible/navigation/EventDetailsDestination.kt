/*
 * Reads the event index from the back-stack entry's string arguments and passes it, with the
 * activity and controller, to the event details view.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.nearbychurch.Event_details_view

@Composable
fun EventDetailsDestination(mainActivity: MainActivity, navController: NavHostController, navBackStackEntry: NavBackStackEntry) {

    val index_event = navBackStackEntry.arguments?.getString("index")

    // A missing index argument makes !! throw a NullPointerException.
    Event_details_view(mainActivity, navController, index_event!!)

}

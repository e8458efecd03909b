/*
 * Reads an event index and a favourites flag from the back-stack entry's string arguments and
 * passes them, with the activity and controller, to the church event details view.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.Church_Event.Church_event_details_view

@Composable
fun ChurchEventDetailsDestination(mainActivity: MainActivity, navController: NavHostController, navBackStackEntry: NavBackStackEntry) {

    val index_church_event =  navBackStackEntry.arguments?.getString("index")
    val from_fav = navBackStackEntry.arguments?.getString("from_fav")

    // Both arguments must be present, because a missing one makes !! throw a NullPointerException.
    Church_event_details_view(mainActivity, navController, index_church_event!!, from_fav!!)

}

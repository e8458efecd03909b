/*
 * Favourite wallpaper destination that sets its route and back tag in utils, then draws
 * wallpaperfavourite with the index argument from the back stack entry.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.wallpaper.wallpaperfavourite

class WallpaperFavDestination(private val navController: NavHostController, private val mainActivity: MainActivity) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.wallapaperfav.route)
        utils.setScreenBackCondition("wallapaperfavScreen")
        // The index is turned into a String with toString, so an absent key gives the text "null",
        // and a missing bundle throws at !!.
        wallpaperfavourite(
            navController,
            mainActivity,
            backStackEntry.arguments!!.getString("index").toString()
        )
    }
}

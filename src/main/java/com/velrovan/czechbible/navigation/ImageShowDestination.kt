/*
 * Passes the image-show route to the previous-screen setter and to utils, and sets an ImageScreen
 * back-condition tag. It then reads the image category id and name from the route and renders the
 * images view.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.image.images
import com.velrovan.czechbible.view.image.setFindPrevious_Screen
import com.velrovan.czechbible.view.utils

@Composable
fun ImageShowDestination(mainActivity: MainActivity, navController: NavHostController, navBackStackEntry: NavBackStackEntry) {
    setFindPrevious_Screen(Screen.imageshow.route)
    utils.setReadingplanScreenHandler(Screen.imageshow.route)
    utils.setScreenBackCondition("ImageScreen")
    val imagecategoryid =  navBackStackEntry.arguments?.getString("imagecategoryid")
    val imagecategoryname =  navBackStackEntry.arguments?.getString("imagecategoryname")

    // If an argument is missing, toString turns it into the text "null" instead of failing, unlike
    // the !! in the event destinations.
    images(mainActivity, navController,
        imagecategoryid.toString(), imagecategoryname.toString())

}

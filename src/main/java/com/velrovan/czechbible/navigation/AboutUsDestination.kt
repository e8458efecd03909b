/*
 * Navigation destination for the about screen: it records its route and back tag in utils, then
 * draws AboutUs with the stored controller and activity.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.AboutUs
import com.velrovan.czechbible.view.utils

class AboutUsDestination(private val navController: NavHostController, private val mainActivity: MainActivity) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Both utils calls run on every composition of this body, before the screen itself is
        // drawn.
        utils.setReadingplanScreenHandler(Screen.AboutUs.route)
        utils.setScreenBackCondition("AboutUsScreen")
        AboutUs(navController, mainActivity)
    }
}

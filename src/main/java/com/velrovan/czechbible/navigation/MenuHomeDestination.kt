/*
 * Sets shared state in utils and the view package, then composes the menu home screen with a
 * remembered text state.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.setDemourl
import com.velrovan.czechbible.view.menuscreenHome
import com.velrovan.czechbible.view.setOneTimeCall
import com.velrovan.czechbible.view.utils

internal class MenuHomeDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // These calls run on every composition, not once per navigation. Each recomposition resets
        // the reading-plan handler to the hamburger-menu route, the back handler, the
        // one-time-call flag, the back condition and the demo url.
        utils.setReadingplanScreenHandler(Screen.hambarMenuScreen.route)
        utils.setScreenBackHandler("Menu")

        setOneTimeCall(false)
        utils.setScreenBackCondition("menuscreenHome")
        // remember keeps the same state object across recompositions, starting as empty text, so
        // menuscreenHome can read and change it.
        var value = remember { mutableStateOf("") }
        setDemourl("")
        menuscreenHome(navController, mainActivity, value)
    }

}

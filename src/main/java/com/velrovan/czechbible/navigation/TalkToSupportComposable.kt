/*
 * Registers the talk to support screen as a navigation destination. It reads the "screentype"
 * string argument from the back stack entry and passes it to talktosupport together with the
 * stored activity and controller.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.talktosupport

class TalkToSupportComposable(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // A missing argument is passed on as the text "null"
        val _screenType = navBackStackEntry.arguments?.getString("screentype").toString()
        // The screen type string reaches talktosupport unchanged as its third argument, with no
        // check or default.
        talktosupport(mainActivity, navController, _screenType)
    }
}

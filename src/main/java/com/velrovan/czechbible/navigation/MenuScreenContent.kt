/*
 * Composable entry for the menu destination. It records the menu route and two back tags in utils,
 * then draws menuscreen.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.menuscreen
import com.velrovan.czechbible.view.utils

@OptIn(ExperimentalAnimationApi::class)
internal class MenuScreenContent(
    private val navController: NavHostController,
    private val mainActivity: MainActivity,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) = with(animatedContentScope) {

        // Of these entries, only this one also calls setScreenBackHandler, storing "Menu". All
        // three setters run before menuscreen is composed.
        utils.setReadingplanScreenHandler(Screen.menu.route)
        utils.setScreenBackCondition("MenuScreen")
        utils.setScreenBackHandler("Menu")

        menuscreen(navController,mainActivity)
    }
}

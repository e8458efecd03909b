/*
 * Composable entry for the privacy policy destination. It stores the privacy route both as the
 * reading-plan screen handler and through setFindPrevious_Screen, and sets the privacyScreen back
 * condition. It then shows Privacypolicy.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.Privacypolicy
import com.velrovan.czechbible.view.image.setFindPrevious_Screen
import com.velrovan.czechbible.view.utils

@OptIn(ExperimentalAnimationApi::class)
internal class PrivacyScreenContent(
    private val navController: NavHostController,
    private val mainActivity: MainActivity,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) = with(animatedContentScope) {

        utils.setReadingplanScreenHandler(Screen.privacy.route)
        utils.setScreenBackCondition("privacyScreen")
        // setFindPrevious_Screen is imported from the image package, so the privacy route is
        // recorded there as well as in utils.
        setFindPrevious_Screen(Screen.privacy.route)

        Privacypolicy(navController,mainActivity)
    }
}

/*
 * Adapts the background music screen to the navigation content signature: invoke composes
 * Background_music with the activity and controller held since construction.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.backgroundMusic.Background_music

internal class BackgroundMusicDestination(    private val mainActivity: MainActivity,
                                                    private val navController: NavHostController

) {
    /**
     * Both parameters go unused, and only the constructor values reach Background_music.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        Background_music(mainActivity, navController)
    }
}

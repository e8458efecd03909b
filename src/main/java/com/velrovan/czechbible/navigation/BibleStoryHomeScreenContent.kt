/*
 * Adapts the bible story home screen to a navigation destination: when the invoke operator runs,
 * it passes the stored controller and activity straight to BibleStoryHomeScreen.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bible_story.BibleStoryHomeScreen

internal  class BibleStoryHomeScreenContent(private val navController: NavHostController, private val mainActivity: MainActivity){

    /**
     * The back stack entry is not read here.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        BibleStoryHomeScreen(navController, mainActivity)
    }
}

/*
 * Adapts the bible story search screen to a navigation destination; invoking it inside an
 * AnimatedContentScope composes BibleStorySearchScreen with the stored activity and controller.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bible_story.BibleStorySearchScreen

internal class BibleStorySearchScreenContent(private val mainActivity: MainActivity, private val navController: NavHostController) {

    /**
     * No arguments are read from the back stack entry.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        BibleStorySearchScreen(mainActivity, navController)
    }
}

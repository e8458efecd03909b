/*
 * Adapts the bible story library screen to a navigation destination, handing the stored activity
 * and controller to biblestory_mylibrary each time the invoke operator composes.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bible_story.biblestory_mylibrary

internal class BibleStoryLibraryContent(private val mainActivity: MainActivity, private val navController: NavHostController) {

    /**
     * Takes no route arguments from the back stack entry.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
       biblestory_mylibrary(mainActivity, navController)
    }
}

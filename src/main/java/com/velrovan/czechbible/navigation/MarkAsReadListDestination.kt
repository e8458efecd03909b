/*
 * Shows the mark-as-read list for one index taken from the route, after recording a back condition
 * through utils.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bible_story.MarkasreadList
import com.velrovan.czechbible.view.utils

internal class MarkAsReadListDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // This runs before the list is composed and again on every recomposition, so the shared
        // back condition reads "markasread_list" while this destination is on screen.
        utils.setScreenBackCondition("markasread_list")
        // A missing argument becomes the text "null" through toString.
        val index = backStackEntry.arguments?.getString("index").toString()
        MarkasreadList(mainActivity, navController, index)
    }
}

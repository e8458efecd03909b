/*
 * Adapts the bible story search page to a navigation destination, reading the qid and index route
 * arguments and passing them, with the stored activity and controller, to SearchPage.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bible_story.SearchPage
import com.velrovan.czechbible.view.utils

internal class SearchPageContent(private val mainActivity: MainActivity, private val navController: NavHostController) {

    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        utils.screenBackCondition = "search_page"
        // The safe calls mean that a missing bundle or key gives the string "null" instead of an
        // exception, unlike the assertion in FavScreenContent.
        val qid = "${backStackEntry.arguments?.getString("qid")}"
        val index = "${backStackEntry.arguments?.getString("index")}"
        SearchPage(mainActivity, navController, qid, index)
    }
}

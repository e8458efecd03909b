/*
 * Serves the recent-view details destination, pulling four string arguments from the back-stack
 * entry and forwarding them to recentViewDetails without setting a back-condition tag.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.recentViewDetails

/**
 * Route for viewing recent question details.
 */
class RecentViewDetailsRoute(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {

    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {

        val catName = backStackEntry.arguments?.getString("catname").toString()
        val difficulty = backStackEntry.arguments?.getString("difficult").toString()
        val catId = backStackEntry.arguments?.getString("catid").toString()
        // The "level" argument is held as ans and passed last, and difficulty is passed before
        // catName, the opposite of the read order.
        val ans = backStackEntry.arguments?.getString("level").toString()

        recentViewDetails(navController, mainActivity, difficulty, catName, catId, ans)

    }
}

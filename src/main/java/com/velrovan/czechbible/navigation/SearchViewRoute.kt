package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bibleQuiz.remoteQuiz.SearchView
import com.velrovan.czechbible.view.utils

/**
 * Route for searching and viewing quizzes.
 */
class SearchViewRoute(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    /**
     * Uses the same argument keys as PinnedQuesDescRoute but sets "serachviewScreen" as the back
     * condition.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Set the screen back condition
        utils.setScreenBackCondition("serachviewScreen")

        // Extract arguments from the NavBackStackEntry
        val quizId = backStackEntry.arguments!!.getString("quizid").toString()
        // "heading" is read into level. If it is absent, SearchView gets the string "null".
        val level = backStackEntry.arguments!!.getString("heading").toString()

        // Display the SearchView screen
        SearchView(navController, mainActivity, quizId, level)

    }
}

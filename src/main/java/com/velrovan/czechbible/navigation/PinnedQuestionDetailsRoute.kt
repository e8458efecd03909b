/*
 * Serves the pinned-question details destination by reading "catname" and "questionId" from the
 * back-stack entry and handing them to pinnedQuestionDetailsScreen, and unlike the routes that
 * call utils, it sets no back-condition tag.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.pinnedQuestionDetailsScreen

/**
 * Route for viewing pinned question details.
 */
class PinnedQuestionDetailsRoute(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Safe call followed by toString means that with no arguments or no such key, catName is
        // the string "null", not a Kotlin null.
        val catName = backStackEntry.arguments?.getString("catname").toString()
        val questionId = backStackEntry.arguments?.getString("questionId").toString()

        pinnedQuestionDetailsScreen(navController, mainActivity, catName, questionId)

    }
}

package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.LocalQuizLevelScreen
import com.velrovan.czechbible.view.utils

/**
 * Route for the local quiz level screen.
 */
class LocalQuizLevelRoute(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    /**
     * This runs on every recomposition, so the back condition is reset to "LevelScreen" whenever
     * this route redraws.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Set the screen back condition
        utils.setScreenBackCondition("LevelScreen")

        // Extract arguments from the NavBackStackEntry
        val name = backStackEntry.arguments?.getString("catname").toString()
        // id is passed to the screen before name, the reverse of the extraction order.
        val id = backStackEntry.arguments?.getString("catid").toString()
        // The "difficult" argument is held as level. An absent value arrives as the string "null".
        val level = backStackEntry.arguments?.getString("difficult").toString()

        // Display the LocalQuizLevelScreen with the provided arguments
        LocalQuizLevelScreen(mainActivity, navController, id, name, level)


    }
}

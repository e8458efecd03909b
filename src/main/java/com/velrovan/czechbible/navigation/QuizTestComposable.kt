/*
 * Composes the local quiz test destination by reading five string arguments from the back stack
 * entry and passing them to quizTestScreen. Unlike the other destinations with arguments here, it
 * sets no back-condition tag.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.quizTestScreen

internal class QuizTestComposable(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
   @Composable
   operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
      // A missing key or a null arguments bundle gives the string "null". Level and timer also
      // stay text here, with no numeric conversion.
      val catname = backStackEntry.arguments?.getString("catname").toString()
      val difficult= backStackEntry.arguments?.getString("difficult").toString()
      val catid = backStackEntry.arguments?.getString("catid").toString()
      val level = backStackEntry.arguments?.getString("level").toString()
      val timer = backStackEntry.arguments?.getString("timer").toString()
      // Difficult is passed before catname, the reverse of the read order. Because all are
      // Strings, reordering them would compile and silently swap values.
      quizTestScreen(navController, mainActivity, difficult,catname,catid,level,timer)
   }
}

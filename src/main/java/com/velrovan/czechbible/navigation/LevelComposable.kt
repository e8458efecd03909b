/*
 * Composes the quiz level destination. After a back-condition tag goes to utils, four string
 * arguments are read from the entry and passed with the controller and activity to LevelScreen.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bibleQuiz.remoteQuiz.LevelScreen
import com.velrovan.czechbible.view.utils

internal class LevelComposable(private val navController: NavHostController, private val mainActivity: MainActivity) {
   @Composable
   operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
      utils.setScreenBackCondition("LevelScreen")
      val heading = backStackEntry.arguments?.getString("heading").toString()
      val subcatid = backStackEntry.arguments?.getString("subcatid").toString()
      // Each value is read on its own, so any missing key reaches LevelScreen as the four-letter
      // text "null" through nullable toString.
      val catname = backStackEntry.arguments?.getString("catname").toString()
      val catid = backStackEntry.arguments?.getString("catid").toString()
      // All four values are Strings, so a swap in this positional order heading, subcatid,
      // catname, catid would still compile and pass the wrong values.
      LevelScreen(navController, mainActivity, heading,subcatid,catname,catid)
   }
}

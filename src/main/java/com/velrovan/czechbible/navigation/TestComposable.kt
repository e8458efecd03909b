/*
 * Composes the remote quiz test destination. A back-condition tag goes to utils on each
 * composition, then five string arguments are read from the back stack entry and forwarded in
 * order to TestScreen.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bibleQuiz.remoteQuiz.TestScreen
import com.velrovan.czechbible.view.utils

internal class TestComposable(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
   @Composable
   operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
      // This call runs during composition, so it repeats on every recomposition rather than once
      // per navigation.
      utils.setScreenBackCondition("TestScreen")
      val heading = backStackEntry.arguments?.getString("heading").toString()
      // The key here is subcat, not subcatid as in LevelComposable. The route for this destination
      // must declare that exact name, or the value becomes "null".
      val subcat = backStackEntry.arguments?.getString("subcat").toString()
      val level = backStackEntry.arguments?.getString("level").toString()
      val catname = backStackEntry.arguments?.getString("catname").toString()
      val catid = backStackEntry.arguments?.getString("catid").toString()
      TestScreen(navController, mainActivity, heading,subcat,level,catname,catid)
   }
}

/*
 * Composes the quiz subgroup destination. It passes a back-condition tag to utils, then reads
 * heading and catid from the back stack entry and forwards them to sub_grp_screen with the
 * controller and activity.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bibleQuiz.remoteQuiz.sub_grp_screen
import com.velrovan.czechbible.view.utils

internal class SubGroupComposable(private val navController: NavHostController, private val mainActivity: MainActivity) {
   @Composable
   operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
      utils.setScreenBackCondition("SubGroupScreen")
      val heading = backStackEntry.arguments?.getString("heading").toString()
      // An absent catid reaches the screen as the text "null", since nullable toString never
      // returns null.
      val catid = backStackEntry.arguments?.getString("catid").toString()
      sub_grp_screen(navController, mainActivity, heading,catid)
   }
}

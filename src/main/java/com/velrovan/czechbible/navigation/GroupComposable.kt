/*
 * Composes the quiz group destination by passing a back-condition tag to utils, then reading catid
 * and heading from the entry and giving them to GroupScreen.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bibleQuiz.remoteQuiz.GroupScreen
import com.velrovan.czechbible.view.utils

/**
 * The constructor takes the controller before the activity, unlike DifficultSelectComposable, so
 * positional construction must follow this order.
 */
internal class GroupComposable(private val navController: NavHostController, private val mainActivity: MainActivity) {
   @Composable
   operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
      utils.setScreenBackCondition("GroupScreen")
      // The catid argument becomes the screen's id; if it is absent, it arrives as the string
      // "null".
      val id = backStackEntry.arguments?.getString("catid").toString()
      val heading = backStackEntry.arguments?.getString("heading").toString()
      GroupScreen(navController, mainActivity, id,heading)
   }
}

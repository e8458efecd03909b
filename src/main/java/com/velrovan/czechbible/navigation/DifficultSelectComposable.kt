/*
 * Builds the difficulty-select destination. On each composition it passes a back-condition tag to
 * utils, reads the category name and id from the back stack entry, and hands them with the
 * activity and controller to DifficultSelect.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.DifficultSelect
import com.velrovan.czechbible.view.utils

internal class DifficultSelectComposable(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
   @Composable
   operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
      utils.setScreenBackCondition("LevelScreen")
      // If the arguments bundle or the key is missing, Kotlin's nullable toString yields the text
      // "null" rather than an empty string or an exception.
      val catname = backStackEntry.arguments?.getString("catname").toString()
      val catid = backStackEntry.arguments?.getString("catid").toString()
      DifficultSelect(mainActivity, navController, catname,catid)
   }
}

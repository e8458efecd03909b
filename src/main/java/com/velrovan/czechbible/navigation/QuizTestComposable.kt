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
   /**
    * Unlike the quiz destinations above, this body sets no back condition before composing.
    */
   @Composable
   operator fun invoke(
        AnimatedContentScope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
      val catname = it.arguments?.getString("catname").toString()
      val difficult= it.arguments?.getString("difficult").toString()
      val catid = it.arguments?.getString("catid").toString()
      val level = it.arguments?.getString("level").toString()
      val timer = it.arguments?.getString("timer").toString()
      // difficult is passed before catname even though it is read after it. timer stays a string,
      // and is "null" if absent.
      quizTestScreen(navController, mainActivity, difficult,catname,catid,level,timer)
   }
}

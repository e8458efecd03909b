package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bibleQuiz.remoteQuiz.GroupScreen
import com.velrovan.czechbible.view.utils
import kotlin.jvm.internal.Lambda

internal class GroupComposable(private val navController: NavHostController, private val mainActivity: MainActivity) : Lambda<Unit>(4),
    Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
   override fun invoke(
        AnimatedContentScope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
      // Records the back condition before the screen composes, so back handling sees "GroupScreen"
      // on this route.
      utils.setScreenBackCondition("GroupScreen")
      // A missing argument becomes the four-letter string "null", not null, because toString is
      // called on a nullable String.
      val id = it.arguments?.getString("catid").toString()
      val heading = it.arguments?.getString("heading").toString()
      GroupScreen(navController, mainActivity, id,heading,composer, 72)
   }
}

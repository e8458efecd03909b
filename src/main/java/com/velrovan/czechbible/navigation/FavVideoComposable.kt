/*
 * Composes the favourite-video destination. It hands this route and a back-condition tag to utils,
 * then shows favvideoplaydemo with the activity and controller, and reads no route arguments.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.video.favvideoplaydemo

internal class FavVideoComposable(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
   @Composable
   operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
      // Both utils calls sit in the composable body, so they run again on every recomposition and
      // not just on first entry.
      utils.setReadingplanScreenHandler(Screen.videofav.route)
      utils.setScreenBackCondition("videofavScreen")
      favvideoplaydemo(mainActivity,navController)
   }
}

/*
 * Adapts the Comment screen to navigation content: invoke ignores its scope and back stack entry
 * and composes Comment with the stored activity and controller.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.PrayerRequest.Comment

internal class CommentDestination(    private val mainActivity: MainActivity,
                                                    private val navController: NavHostController

) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // No route arguments are passed on, so Comment gets no per-entry data here.
        Comment(mainActivity, navController)
    }
}

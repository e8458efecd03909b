/*
 * Reads three string arguments from the back stack entry and composes commentview with them, plus
 * the activity and nav controller held since construction.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.versecomment.commentview

class CommentViewDestination(private val mainActivity: MainActivity,private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing argument bundle or key gives the literal text "null", because toString on a
        // null String? returns that rather than throwing.
        val booknum = backStackEntry.arguments?.getString("booknum").toString()
        val chapternum = backStackEntry.arguments?.getString("chapternum").toString()
        val versenum = backStackEntry.arguments?.getString("versenum").toString()
        commentview(mainActivity,navController,booknum,chapternum,versenum)
    }
}

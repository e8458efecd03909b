package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.versecomment.commentview

/**
 * Content of the verse comment destination. Book, chapter and verse numbers arrive as route
 * strings and are passed on as strings.
 */
class SetUpNavgitionKt_SetUpNavigation_2_1_87(private val mainActivity: MainActivity,private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry
    ) {
        // A missing argument becomes the text "null" here rather than throwing.
        val booknum = p2.arguments?.getString("booknum").toString()
        val chapternum = p2.arguments?.getString("chapternum").toString()
        val versenum = p2.arguments?.getString("versenum").toString()
        commentview(mainActivity,navController,booknum,chapternum,versenum)
    }
}

/*
 * Composable entry for the quotes image destination. After tagging the back condition as
 * quotesImage, it reads indextext, booknum and chapternum from the back-stack arguments and hands
 * them to verseimage.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.verseeditor.verseimage

@OptIn(ExperimentalAnimationApi::class)
internal class QuotesImageContent(
    private val mainActivity: MainActivity,
    private val  navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) = with(animatedContentScope) {

        utils.setScreenBackCondition("quotesImage")

        // As in the image editor entry, !! throws when the entry has no arguments bundle. A
        // missing key gives null, and verseimage receives that null.
        val indextext = backStackEntry.arguments!!.getString("indextext")
        val booknum = backStackEntry.arguments!!.getString("booknum")
        val chapternum = backStackEntry.arguments!!.getString("chapternum")

        verseimage(mainActivity,navController,indextext,booknum,chapternum)
    }
}

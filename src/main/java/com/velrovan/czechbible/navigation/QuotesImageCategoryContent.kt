/*
 * Composable entry for the quotes image category destination. It sets the quotesImagecategory back
 * condition and reads the index, booknum and chapternum arguments. It passes them to verseimage.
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
internal class QuotesImageCategoryContent(
    private val mainActivity: MainActivity,
    private val  navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) = with(animatedContentScope) {


        utils.setScreenBackCondition("quotesImagecategory")

        val index = backStackEntry.arguments!!.getString("index")
        val booknum = backStackEntry.arguments!!.getString("booknum")
        val chapternum = backStackEntry.arguments!!.getString("chapternum")

        // QuotesImageContent calls the same verseimage but passes indextext in the third slot.
        // Here the index argument takes that slot, so both routes share one screen with different
        // input.
        verseimage(mainActivity,navController,index,booknum,chapternum)
    }
}

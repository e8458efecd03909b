/*
 * Composable entry for the image editor destination. It tags the back condition as Imageeditor and
 * reads four string arguments from the back-stack entry. It passes them, with the nav controller
 * and activity, to Imageedit.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.verseeditor.Imageedit

@OptIn(ExperimentalAnimationApi::class)
internal class ImageEditorContent(
    private val navController: NavHostController,
    private val mainActivity: MainActivity,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) = with(animatedContentScope) {

        utils.setScreenBackCondition("Imageeditor")

        // The !! throws if the entry has no arguments bundle. getString can still return null for
        // a single missing key, and that null is passed on unchanged to Imageedit.
        val index = backStackEntry.arguments!!.getString("index")
        val indextext = backStackEntry.arguments!!.getString("indextext")
        val booknum = backStackEntry.arguments!!.getString("booknum")
        val chapternum = backStackEntry.arguments!!.getString("chapternum")

        Imageedit(navController,mainActivity,index,indextext,booknum,chapternum)
    }
}

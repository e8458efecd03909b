/*
 * Composable entry for the text quotes editor destination. It records the editor route and back
 * condition in utils, then reads three string arguments and passes them to textquoteseditor.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.TextQuotes.textquoteseditor
import com.velrovan.czechbible.view.utils

@OptIn(ExperimentalAnimationApi::class)
internal class TextQuotesEditorContent(
    private val mainActivity: MainActivity,
    private val  navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) = with(animatedContentScope) {


        utils.setReadingplanScreenHandler(Screen.textquoteseditor.route)
        utils.setScreenBackCondition("textquoteseditor")

        // Unlike the other entries, this uses ?. with toString(), so no exception is thrown. A
        // missing bundle or key becomes the four-character string "null"; for example, an absent
        // index arrives as "null" rather than null.
        val imagecategoryid = backStackEntry.arguments?.getString("imagecategoryid").toString()
        val imagecategoryname = backStackEntry.arguments?.getString("imagecategoryname").toString()
        val index = backStackEntry.arguments?.getString("index").toString()


        textquoteseditor(mainActivity,  navController, imagecategoryid, imagecategoryname, index)

    }
}

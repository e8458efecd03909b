/*
 * Adapts the favourite quotes screen to a navigation destination, recording it in two shared utils
 * fields and passing the index route argument on to favouritequotes.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.image.favouritequotes
import com.velrovan.czechbible.view.utils

internal class FavScreenContent(private val navController: NavHostController, private val mainActivity: MainActivity) {

    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        utils.readingplanScreenHandler = Screen.fav.route
        utils.screenBackCondition = "FavScreen"
        // The non-null assertion throws if the entry has no arguments bundle.
        val param = backStackEntry.arguments!!
        // A missing index key still yields a string, because the template turns null into the text
        // "null".
        val index = "${param.getString("index")}"
        favouritequotes(navController, mainActivity,index)
    }

}

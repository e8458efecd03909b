/*
 * Reads the category and categoryname route arguments and composes Popularverse with them and with
 * the stored activity and nav controller.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.Popularverse.Popularverse

class PopularVerseDestination(private val mainActivity: MainActivity,private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val category = backStackEntry.arguments?.getString("category").toString()
        val categoryname = backStackEntry.arguments?.getString("categoryname").toString()
        // Popularverse takes the name first and the category second, the reverse of the order they
        // are read in; either one arrives as "null" text when absent.
        Popularverse(mainActivity,navController,categoryname,category)
    }
}

/*
 * Composes Popularverse_category with the activity and nav controller stored at construction;
 * calling the instance with a scope and back stack entry triggers it, and no route arguments are
 * read.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.Popularverse.Popularverse_category

class PopularVerseCategoryDestination(private val mainActivity: MainActivity,private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope, backStackEntry: NavBackStackEntry
    ) {
        Popularverse_category(mainActivity,navController)
    }
}

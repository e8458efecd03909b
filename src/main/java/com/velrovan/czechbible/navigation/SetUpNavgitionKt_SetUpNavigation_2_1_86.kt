package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.Popularverse.Popularverse

/**
 * Content of the popular verse destination, built from the category and categoryname route
 * arguments.
 */
class SetUpNavgitionKt_SetUpNavigation_2_1_86(private val mainActivity: MainActivity,private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry
    ) {
        // An absent argument reaches Popularverse as the text "null", since toString on a null
        // gives that string.
        val category = p2.arguments?.getString("category").toString()
        val categoryname = p2.arguments?.getString("categoryname").toString()
        Popularverse(mainActivity,navController,categoryname,category)
    }
}

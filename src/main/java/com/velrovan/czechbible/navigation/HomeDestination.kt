/*
 * Records back-navigation state in the shared utils object, then composes Home from four string
 * back stack arguments and the stored activity and nav controller, followed by
 * AutoIntertialAdsLoader.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.home.AutoIntertialAdsLoader
import com.velrovan.czechbible.view.home.Home
import com.velrovan.czechbible.view.utils

class HomeDestination(private val mainActivity: MainActivity,private val navController: NavHostController
){
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // These writes run on every composition and come before Home is composed, so Home sees the
        // values set here.
        utils.screenBackCondition = "HomeScreen"
        // Keep the reading plan back target when arriving from its description
        if(utils.readingplanScreenHandler != Screen.readingplansdesc.route)
        {
            utils.screenBackHandler = "Home"
        }

        // An absent argument becomes the string "null" through toString on a null value and is
        // passed on to Home as that text.
        val counter = backStackEntry.arguments?.getString("counter").toString()
        val chap = backStackEntry.arguments?.getString("chap").toString()
        val bookname = backStackEntry.arguments?.getString("bookname").toString()
        val versecount = backStackEntry.arguments?.getString("versecount").toString()
        Home(mainActivity,navController,counter, chap,bookname,versecount)
        AutoIntertialAdsLoader()
    }
}

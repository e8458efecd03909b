package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.home.AutoIntertialAdsLoader
import com.velrovan.czechbible.view.home.Home
import com.velrovan.czechbible.view.utils

/**
 * Content of the home destination. It runs again on every recomposition, so the back-state
 * assignments below repeat each time it draws.
 */
class SetUpNavgitionKt_SetUpNavigation_2_1_8(private val mainActivity: MainActivity,private val navController: NavHostController
){
    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry
    ) {
        utils.screenBackCondition = "HomeScreen"
        // Keep the reading plan back target when arriving from its description
        if(utils.readingplanScreenHandler != Screen.readingplansdesc.route)
        {
            utils.screenBackHandler = "Home"
        }

        // A missing argument or bundle becomes the text "null" through toString, never a Kotlin
        // null, so Home always gets four strings.
        val counter = p2.arguments?.getString("counter").toString()
        val chap = p2.arguments?.getString("chap").toString()
        val bookname = p2.arguments?.getString("bookname").toString()
        val versecount = p2.arguments?.getString("versecount").toString()
        Home(mainActivity,navController,counter, chap,bookname,versecount)
        AutoIntertialAdsLoader()
    }
}

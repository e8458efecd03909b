/*
 * Navigation options for going home: launchSingleTop avoids a duplicate copy on top, and popUpTo
 * clears the back stack to the home route.
 */
package com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens

import androidx.navigation.NavOptionsBuilder

import com.velrovan.czechbible.navigation.Screen

object HomeNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.apply {
            launchSingleTop = true
            popUpTo(Screen.homescreen.route, PopUpToHome)
        }
    }
}

package com.velrovan.czechbible.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.velrovan.czechbible.MainActivity

/** Set by the splash when the server marks this app as blocked. */
var isBlockedpopup by mutableStateOf(false)

/** The app's NavHost: every destination under its Screen route, starting at the splash. */
@Composable
fun SetUpNavigation(mainActivity: MainActivity) {
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = Screen.splash.route) {
        composable(Screen.splash.route) { with(SplashDestination(navController, mainActivity)) { invoke(it) } }
        composable(Screen.onboard.route) { OnboardingComposable(navController, mainActivity)(this, it) }
    }
}

/*
 * Terms-and-conditions destination that also passes its route to setFindPrevious_Screen, then
 * updates the utils route and back tag and draws TermsandCondition.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.TermsandCondition
import com.velrovan.czechbible.view.image.setFindPrevious_Screen
import com.velrovan.czechbible.view.utils

class TermsAndConditionDestination(private val navController: NavHostController, private val mainActivity: MainActivity) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // The route is recorded here first, then in utils, and both steps repeat on each
        // composition before the screen draws.
        setFindPrevious_Screen(Screen.termsandCondition.route)
        utils.setReadingplanScreenHandler(Screen.termsandCondition.route)
        utils.setScreenBackCondition("termsandConditionScreen")
        TermsandCondition(navController, mainActivity)
    }
}

/*
 * Adapts the rate-us screen to a navigation destination, calling rateusscreen with the stored
 * activity and controller; the back stack entry passed to invoke is not read.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.rateusscreen

internal class RateUsScreenContent(private val mainActivity: MainActivity, private val navController: NavHostController) {

    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
       rateusscreen(mainActivity, navController)
    }
}

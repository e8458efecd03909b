/*
 * Wraps MyPrayer as destination content, composing it with the activity and navigation controller
 * held since construction.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.PrayerRequest.MyPrayer

internal class MyPrayerDestination(    private val mainActivity: MainActivity,
                                                    private val navController: NavHostController

) {
    /**
     * The scope and back stack entry parameters exist only to fit the content signature and are
     * ignored.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        MyPrayer(mainActivity, navController)
    }
}

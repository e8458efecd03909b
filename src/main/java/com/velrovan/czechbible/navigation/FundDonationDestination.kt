/*
 * Renders fundDonation when its route is shown. invoke matches composable route content in taking
 * an animation scope and back-stack entry, and the screen is built from the stored activity and
 * controller.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.fundDonation

internal class FundDonationDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        fundDonation(mainActivity, navController)
    }

}

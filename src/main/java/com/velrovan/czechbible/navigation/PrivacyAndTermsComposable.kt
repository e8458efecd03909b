/*
 * Registers the settings privacy and terms page as a navigation destination. It passes the
 * activity and controller straight through to settingMenuprivacyandterms.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.settingMenuprivacyandterms

class PrivacyAndTermsComposable(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Unlike most destinations in this package, this one records no route through utils before
        // drawing its page.
        settingMenuprivacyandterms(mainActivity, navController)
    }
}

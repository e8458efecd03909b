/*
 * Subscription destination: it sets its route and back tag in utils and draws the subscription
 * screen, which gets only the activity because this class holds no navigation controller.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.subscription.subscription
import com.velrovan.czechbible.view.utils

class SubscriptionDestination(private val mainActivity: MainActivity) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.subscription.route)
        utils.setScreenBackCondition("subscription")
        subscription(mainActivity)
    }
}

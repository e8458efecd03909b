/*
 * Hands the quotes route and a QuotesScreen back-condition tag to utils, then composes the quotes
 * screen with the activity and controller.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.image.quotes
import com.velrovan.czechbible.view.utils

@Composable
fun QuotesDestination(mainActivity: MainActivity, navController: NavHostController) {

    utils.setReadingplanScreenHandler(Screen.quotes.route)
    utils.setScreenBackCondition("QuotesScreen")
    quotes(mainActivity, navController)
}

/*
 * Wraps navigateBack as a no-argument function, so the screen can pass it as a click callback.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.navigation.NavHostController

import com.velrovan.czechbible.navigation.navigateBack

internal class NavigateBackAction(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navigateBack(navController)
    }
}

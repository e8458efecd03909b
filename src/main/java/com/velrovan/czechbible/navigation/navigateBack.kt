/*
 * Pops one back stack entry; JvmName keeps both forms from clashing on the JVM.
 */
package com.velrovan.czechbible.navigation

import androidx.navigation.NavHostController

/** Goes back one screen. */
fun NavHostController.navigateBack() {
    popBackStack()
}

@JvmName("navigateBackFrom")
fun navigateBack(navController: NavHostController) = navController.navigateBack()

/*
 * A callback that runs the navigateBack extension on the NavHostController given at construction.
 */
package com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens

import androidx.navigation.NavHostController

import com.velrovan.czechbible.navigation.navigateBack

class NavigateBack(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateBack()
    }
}

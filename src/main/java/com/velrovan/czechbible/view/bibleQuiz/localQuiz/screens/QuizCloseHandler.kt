/*
 * A close callback for the quiz result. It hides the result by clearing openQuizResult, then
 * navigates to the home route with HomeNavOptions.
 */
package com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.velrovan.czechbible.navigation.Screen

class QuizCloseHandler(
    private val navController: NavHostController,
    private val openQuizResult: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        openQuizResult.value = false
        navController.navigate(Screen.homescreen.route, HomeNavOptions)
    }
}

package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.LocalQuizCategories
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.QuizTopBar

/** The quiz home. */
@Composable
fun Homescreen(navController: NavHostController, mainActivity: MainActivity) {
    Column(Modifier.fillMaxSize().background(Color.White)) {
        QuizTopBar("Bible Quiz", { navController.navigateBack() })
        Column(Modifier.verticalScroll(rememberScrollState())) {
            LocalQuizCategories(mainActivity, navController)
        }
    }
}

/*
 * Two kinds of screens built on quizListLoader. A search screen sends the typed query with this
 * app's QUIZAPPID and lists the matching questions. A question view loads one question by id and
 * marks its answer. Tapping a search result navigates to the question view with its quiz_id and
 * name. The question view is private and is reached through two public wrappers that differ only
 * by route, and both pass the same retry label into QuizError.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.QuizTopBar
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.quizBold
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.quizRegular
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.biblequiz_viewmodel.quizListLoader

/** Searches the questions of this app's quiz on the server; a result opens the question. */
@Composable
fun SearchScreen(navController: NavHostController, mainActivity: MainActivity) {
    // Starts empty each time the screen opens; no earlier query is kept.
    val text = remember { mutableStateOf("") }
    // One loader per visit. Its loading, failed and items fields drive the list below.
    val results = remember { quizListLoader() }
    // Keyed on the text, so every edit restarts the effect. Blank text sends no request, and any
    // earlier results stay in the loader, hidden by the blank branch below.
    LaunchedEffect(text.value) {
        if (text.value.isNotBlank())
            // The query is trimmed, so "  love " is sent as "love". A missing QUIZAPPID is sent as
            // an empty string.
            results.load(Api.audioinstance()?.quizSearch(utils.sharedHelper.getString(mainActivity, utils.QUIZAPPID).orEmpty(), text.value.trim()))
    }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        QuizTopBar(stringResource(R.string.quiz_search), { navController.navigateBack() })
        OutlinedTextField(
            text.value, { text.value = it }, Modifier.fillMaxWidth().padding(8.dp),
            placeholder = { Text(stringResource(R.string.quiz_search_placeholder), fontFamily = quizRegular) }, singleLine = true
        )
        if (text.value.isBlank()) SearchBlankContent()
        else LazyColumn {
            if (results.loading.value) item { CircularProgressIndicator(Modifier.padding(16.dp)) }
            // The no-results text shows only when the loader is not loading, not failed and empty.
            // After a failure, the error text takes its place.
            if (results.failed.value) item { Text(stringResource(R.string.quiz_load_failed), Modifier.padding(16.dp), color = Color.Gray, fontFamily = quizRegular) }
            else if (!results.loading.value && results.items.isEmpty()) item {
                Text(stringResource(R.string.quiz_search_none), Modifier.padding(16.dp), color = Color.Gray, fontFamily = quizRegular)
            }
            // Tapping a result passes its quiz_id and name as route segments to the search view.
            items(results.items) { question ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clickable { navController.navigate(Screen.searchView.route + "/" + question.quiz_id + "/" + question.name) }
                        .padding(16.dp)
                ) {
                    Text(question.question.orEmpty(), fontFamily = quizBold, fontSize = getNonScaledSp(utils.text_size_16))
                    Text(question.name.orEmpty(), fontFamily = quizRegular, color = Color.Gray)
                }
            }
        }
    }
}

/** A question asked from the server by its id, with the right answer marked. */
@Composable
private fun QuizQuestionView(navController: NavHostController, quizId: String, level: String, retryLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit) {
    // The list loader is reused for a single question, and each item it returns is drawn as a full
    // question.
    val question = remember { quizListLoader() }
    // Kept as a value so the first load and the retry button run the same request.
    val load = { question.load(Api.audioinstance()?.quizQuestion(quizId)) }
    // Keyed on quizId, so a new id loads again, while recomposing with the same id does not.
    LaunchedEffect(quizId) { load() }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        // A level that is blank after trimming falls back to the quiz title.
        QuizTopBar(level.trim().ifEmpty { stringResource(R.string.quiz_title) }, { navController.navigateBack() })
        LazyColumn(Modifier.padding(16.dp)) {
            if (question.loading.value) item { CircularProgressIndicator() }
            if (question.failed.value) item { QuizError(load, retryLabel) }
            items(question.items) { item ->
                Text(item.question.orEmpty(), fontFamily = quizBold, fontSize = getNonScaledSp(utils.text_size_20))
                QuestionOptionsGap()
                // Each option is a key and text pair. The option whose key equals item.answer is
                // green, and the rest are near black.
                item.options().forEach { (key, text) ->
                    Text(
                        text, Modifier.padding(vertical = 4.dp), fontFamily = quizRegular, fontSize = getNonScaledSp(utils.text_size_18),
                        color = if (key == item.answer) Color(0xFF2E7D32) else Color(0xFF121212)
                    )
                }
                // Takes the first option whose key matches the answer. With no match, the answer
                // text is empty but the reference still shows.
                Text(
                    stringResource(R.string.quiz_answer, item.options().firstOrNull { it.first == item.answer }?.second.orEmpty()) + " · " + item.reference,
                    Modifier.padding(vertical = 8.dp), fontFamily = quizBold
                )
            }
        }
    }
}

/**
 * Opens the shared question view with SearchRetryLabel as the content of the retry button.
 */
@Composable
fun SearchView(navController: NavHostController, mainActivity: MainActivity, quizId: String, level: String) =
    QuizQuestionView(navController, quizId, level) { SearchRetryLabel() }

/** The question a push names (quiz_id), opened from the splash. */
@Composable
fun PinnedQuesDesc(navController: NavHostController, mainActivity: MainActivity, quizId: String, level: String) =
    QuizQuestionView(navController, quizId, level) { SearchRetryLabel() }

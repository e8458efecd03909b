/*
 * Two detail screens that read their data once from activity-scoped view models and then only
 * display it. The recent screen turns its route text into numbers and fetches a played level's
 * questions. For each question that has any recorded pass, fail or changed-verse count, it shows
 * the answer given beside the correct one. The pinned screen loads one stored question by id and
 * maps its newline-separated options to the letters a to d to mark the right one. It also offers
 * an unpin button, which leaves the screen afterwards.
 */
package com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.biblequiz_viewmodel.QuizViewmodel.quizquestionviewmodel
import com.velrovan.czechbible.viewModel.biblequiz_viewmodel.remoteQuizViewmodel

/** The answers of an offline level played, from the recent tab: each verse, the answer given and the missing word. */
@Composable
fun recentViewDetails(navController: NavHostController, mainActivity: MainActivity, difficulty: String, catName: String, catId: String, ans: String) {
    // Scoped to the activity, so HomeRecentContent gets this same view model instance when it asks
    // the same way.
    val quizViewModel = ViewModelProvider(mainActivity)[quizquestionviewmodel::class.java]
    // catId and ans arrive as route text, and toInt throws NumberFormatException if either is not
    // a whole number. remember keeps the first list, so changes in storage show only when the
    // screen is opened again.
    val questions = remember { quizViewModel.questions(catId.toInt(), difficulty, ans.toInt()) }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        QuizTopBar("$catName · $difficulty · " + stringResource(R.string.localquiz_level, ans.toInt()), NavigateBack(navController))
        LazyColumn {
            items(questions) { question ->
                Column(Modifier.fillMaxWidth().padding(16.dp)) {
                    // Uses dashedQuestion when it is non-null and otherwise falls back to the full
                    // verse.
                    Text(question.dashedQuestion ?: question.verse, fontFamily = quizBold, fontSize = getNonScaledSp(utils.text_size_16))
                    Text(question.reference, fontFamily = quizRegular, color = Color.Gray)
                    // A sum of zero means nothing was recorded, and only the verse and reference
                    // show. Green is chosen only when questionChangedVerse is exactly 1, so a
                    // question with questionFail 1 and questionChangedVerse 0 shows red. An empty
                    // userSelectedOption shows the no-answer text instead.
                    if (question.questionPass + question.questionFail + question.questionChangedVerse > 0) {
                        Text(
                            stringResource(R.string.quiz_your_answer, question.userSelectedOption.ifEmpty { stringResource(R.string.quiz_no_answer) }),
                            color = if (question.questionChangedVerse == 1) Color(0xFF2E7D32) else Color(0xFFB00020), fontFamily = quizRegular
                        )
                        Text(stringResource(R.string.quiz_answer, question.answer.orEmpty()), fontFamily = quizRegular)
                    }
                }
            }
        }
    }
}

/** A pinned question with its options, the right answer and its reference; it can be unpinned. */
@Composable
fun pinnedQuestionDetailsScreen(navController: NavHostController, mainActivity: MainActivity, catName: String, questionId: String) {
    val dao = ViewModelProvider(mainActivity)[remoteQuizViewmodel::class.java].dao
    // Read once. After an unpin this screen navigates back rather than reading the question again.
    val question = remember { dao.pinnedQuestion(questionId) }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        QuizTopBar(catName, NavigateBack(navController))
        // null covers an id that has no stored pinned question.
        if (question == null) Text(stringResource(R.string.quiz_no_pinned), Modifier.padding(16.dp), color = Color.Gray, fontFamily = quizRegular)
        else Column(Modifier.padding(16.dp)) {
            Text(question.question, fontFamily = quizBold, fontSize = getNonScaledSp(utils.text_size_20))
            // Options are one string with one option per line. Index 0 pairs with "a", 1 with "b",
            // and so on, so with answer "c" the third line is green. A fifth or later line never
            // matches, because getOrNull returns null there.
            val options = question.options.split("\n")
            options.forEachIndexed { i, option ->
                Text(
                    option, Modifier.padding(vertical = 4.dp), fontFamily = quizRegular, fontSize = getNonScaledSp(utils.text_size_18),
                    color = if ("abcd".getOrNull(i)?.toString() == question.answer) Color(0xFF2E7D32) else Color(0xFF121212)
                )
            }
            // indexOf turns the answer letter back into a line index, e.g. "b" gives 1. An answer
            // outside a to d gives -1, getOrNull returns null, and the label shows an empty
            // answer.
            Text(
                stringResource(R.string.quiz_answer, options.getOrNull("abcd".indexOf(question.answer)).orEmpty()) + " · " + question.reference,
                Modifier.padding(vertical = 8.dp), fontFamily = quizBold
            )
            // Unpins before navigating back. The question shown here is never re-read, so leaving
            // is how the screen stops showing it.
            Button(
                onClick = { dao.unpin(questionId); navController.navigateBack() },
                colors = ButtonDefaults.buttonColors(backgroundColor = quizThemeColor(), contentColor = Color.White)
            ) { Text(stringResource(R.string.quiz_unpin_short), fontFamily = quizRegular) }
        }
    }
}

/*
 * Builds the quiz home: a top bar, one of three tab bodies chosen by a remembered index, a bottom
 * navigation bar, and an exit dialog. Both the back arrow and the system back button open that
 * dialog. Top-level values outlive the screen: bottom_value_index seeds the tab, cat_api guards
 * the first category request, and quizCategories keeps the loaded categories and their loading and
 * failed flags. The home tab lists the remote categories through that loader and then appends the
 * offline ones. The recent tab lists played offline levels with scores from the question view
 * model. The pinned tab filters stored pinned questions and unpins one after a confirmation
 * dialog.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.LocalQuizCategories
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.QuizCard
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.quizBold
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.quizRegular
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.quizThemeColor
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.biblequiz_viewmodel.QuizViewmodel.quizquestionviewmodel
import com.velrovan.czechbible.viewModel.biblequiz_viewmodel.quizListLoader
import com.velrovan.czechbible.viewModel.biblequiz_viewmodel.remoteQuizViewmodel

/** The tab the quiz home shows: 0 home, 1 recent, 2 pinned. */
var bottom_value_index = 0

/** Whether the categories have been asked for; the home tab asks again. */
var cat_api = false

/** The server's quiz categories of this app (QUIZAPPID). */
val quizCategories = quizListLoader()

/** The quiz home: categories (and the offline quiz), recently played levels and pinned questions. */
@Composable
fun Homescreen(navController: NavHostController, mainActivity: MainActivity) {
    // Only the value at first composition is read. From then on the tab lives in this state, which
    // is handed to the tab click handlers and the icons.
    val bottomIndex = remember { mutableStateOf(bottom_value_index) }
    // Dark mode is read once when the screen enters composition, so a later change shows only
    // after it is composed anew.
    val darkMode = remember { mutableStateOf(utils.sharedHelper.getBoolean(mainActivity, utils.dark)) }
    val savedTheme = utils.sharedHelper.getString(mainActivity, utils.theme)
    // A null or empty saved theme falls back to the built-in colour string, which the tab icons
    // receive through this state.
    val theme = remember { mutableStateOf(if (savedTheme.isNullOrEmpty()) "#3e54af" else savedTheme) }
    val exit = remember { mutableStateOf(false) }
    // While this screen is composed, the system back button opens the exit dialog instead of
    // leaving at once.
    BackHandler { exit.value = true }
    Column(Modifier.fillMaxSize().background(if (darkMode.value) Color(0xFF121212) else Color.White)) {
        TopAppBar(backgroundColor = quizThemeColor()) {
            IconButton(onClick = { exit.value = true }) { HomeBackIcon() }
            Text(
                stringResource(R.string.quiz_title), Modifier.weight(1f), color = Color.White, fontFamily = quizBold,
                fontSize = getNonScaledSp(utils.text_size_20)
            )
            IconButton(onClick = { navController.navigate(Screen.searchScreen.route) }) {
                Icon(Icons.Rounded.Search, contentDescription = stringResource(R.string.quiz_search), tint = Color.White)
            }
        }
        // weight(1f) gives the tab body all the height left between the top bar and the bottom
        // navigation.
        Box(Modifier.weight(1f)) {
            // Any index other than 0 or 1 shows the pinned tab, so an out-of-range starting value
            // lands there.
            when (bottomIndex.value) {
                0 -> HomeContent(navController, mainActivity)
                1 -> HomeRecentContent(navController, mainActivity)
                else -> HomePinnedContent(navController, mainActivity)
            }
        }
        BottomNavigation(backgroundColor = if (darkMode.value) Color(0xFF1E1E1E) else Color.White) {
            // The positional arguments are selected and onClick. An item is selected when the
            // index equals its position, 0 to 2.
            BottomNavigationItem(
                bottomIndex.value == 0, HomeTabClick(bottomIndex),
                icon = { HomeIcon(bottomIndex, darkMode, theme) }, label = { Column { HomeLabel(darkMode) } })
            BottomNavigationItem(
                bottomIndex.value == 1, RecentTabClick(bottomIndex),
                icon = { RecentIcon(bottomIndex, darkMode, theme) }, label = { Column { RecentLabel(darkMode) } })
            BottomNavigationItem(
                bottomIndex.value == 2, PinnedTabClick(bottomIndex),
                icon = { PinnedIcon(bottomIndex, darkMode, theme) }, label = { Column { PinnedLabel(darkMode) } })
        }
    }
    // The dialog exists only while exit is true. Confirming clears the flag and then navigates
    // back, while dismissing or Cancel only clears it.
    if (exit.value) AlertDialog(
        onDismissRequest = { exit.value = false },
        text = { Text(stringResource(R.string.quiz_exit), fontFamily = quizRegular) },
        confirmButton = {
            Button(
                onClick = { exit.value = false; navController.navigateBack() },
                colors = ButtonDefaults.buttonColors(backgroundColor = quizThemeColor())
            ) { HomeExitLabel() }
        },
        dismissButton = { TextButton(onClick = { exit.value = false }) { QuizCancelLabel() } }
    )
}

/**
 * Shows the load-failed message and a button. The button's content is the caller's RowScope label,
 * so each screen supplies its own retry text, and retry runs on click.
 */
@Composable
fun QuizError(retry: () -> Unit, label: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.quiz_load_failed), fontFamily = quizRegular, color = Color.Gray)
        Button(onClick = retry, content = label)
    }
}

@Composable
fun HomeContent(navController: NavHostController, mainActivity: MainActivity) {
    // Keyed on Unit, so the effect runs each time the home tab enters composition. cat_api is set
    // before the request, so coming back to the tab does not ask again.
    LaunchedEffect(Unit) {
        if (!cat_api) {
            cat_api = true
            // If Api.audioinstance() returns null, load receives null. A missing QUIZAPPID is sent
            // as an empty string.
            quizCategories.load(Api.audioinstance()?.quizCategories(utils.sharedHelper.getString(mainActivity, utils.QUIZAPPID).orEmpty()))
        }
    }
    LazyColumn {
        if (quizCategories.loading.value) item { CircularProgressIndicator(Modifier.padding(16.dp)) }
        // Retry skips the cat_api check and asks again with the same arguments.
        if (quizCategories.failed.value) item {
            QuizError({ quizCategories.load(Api.audioinstance()?.quizCategories(utils.sharedHelper.getString(mainActivity, utils.QUIZAPPID).orEmpty())) }) {
                HomeRetryLabel()
            }
        }
        // The spinner, error and category rows each depend on their own loader field, so they can
        // show at the same time.
        items(quizCategories.items) { category ->
            QuizCard(category.name.orEmpty(), null, Modifier.fillMaxWidth()) {
                // The category id and name go into the route as path segments, in that order.
                navController.navigate(Screen.groupScreen.route + "/" + category.catid + "/" + category.name)
            }
        }
        // The offline categories are always appended after the remote list, even while loading or
        // after a failure.
        item { LocalQuizCategories(mainActivity, navController) }
    }
}

/** The offline levels played, newest answers kept; one opens its answers. */
@Composable
fun HomeRecentContent(navController: NavHostController, mainActivity: MainActivity) {
    // This is the same activity-scoped view model recentViewDetails uses, so both read the same
    // stored progress.
    val quizViewModel = ViewModelProvider(mainActivity)[quizquestionviewmodel::class.java]
    // Read once when the tab enters composition. The empty check below uses this snapshot.
    val played = remember { quizViewModel.playedLevels() }
    LazyColumn {
        if (played.isEmpty()) item { Text(stringResource(R.string.quiz_no_recent), Modifier.padding(16.dp), color = Color.Gray, fontFamily = quizRegular) }
        // Each score is the correct count over the level's question count, e.g. 7 correct of 10
        // questions. Both numbers are queried again whenever the item composes.
        items(played) { level ->
            QuizCard(
                level.categoryName + " · " + level.level,
                stringResource(R.string.localquiz_level, level.quiz_level) + " · " + stringResource(
                    R.string.quiz_score, quizViewModel.getCorrectQuestionCount(level.categoryId, level.level, level.quiz_level),
                    quizViewModel.questions(level.categoryId, level.level, level.quiz_level).size
                ), Modifier.fillMaxWidth()
            ) {
                // The segments run category name, level, category id, quiz_level, and the
                // receiving route has to read them in that order.
                navController.navigate(
                    Screen.recentViewDetails.route + "/" + level.categoryName + "/" + level.level + "/" + level.categoryId + "/" + level.quiz_level
                )
            }
        }
        item { RecentListEndGap() }
    }
}

/** The pinned questions, filtered by utils.pinned_search_text; each can be opened or unpinned. */
@Composable
fun HomePinnedContent(navController: NavHostController, mainActivity: MainActivity) {
    val dao = ViewModelProvider(mainActivity)[remoteQuizViewmodel::class.java].dao
    // Seeded from utils.pinned_search_text and written back on every edit, so the filter is still
    // there when the tab opens again.
    val search = remember { mutableStateOf(utils.pinned_search_text) }
    val unpin: MutableState<String?> = remember { mutableStateOf(null) }
    // Used only as a remember key. Incrementing it after an unpin makes dao.pinned run again.
    val refresh = remember { mutableStateOf(0) }
    // The query runs again when the search text or refresh changes. Outer spaces are trimmed, so "
    // word " searches for "word".
    val pinned = remember(search.value, refresh.value) { dao.pinned(search.value.trim()) }
    LazyColumn {
        item {
            OutlinedTextField(
                search.value, { search.value = it; utils.pinned_search_text = it },
                Modifier.fillMaxWidth().padding(8.dp), placeholder = { PinnedSearchPlaceholder() }, singleLine = true
            )
        }
        // An empty result shows a gap and a message, whether or not a search is typed.
        if (pinned.isEmpty()) item {
            PinnedEmptyGap()
            Text(stringResource(R.string.quiz_no_pinned), Modifier.padding(16.dp), color = Color.Gray, fontFamily = quizRegular)
        }
        items(pinned) { question ->
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) leaves the close button its natural width at the end of the row.
                // Tapping the text opens the details route with the category name and quiz_id.
                Column(
                    Modifier
                        .weight(1f)
                        .clickable { navController.navigate(Screen.pinnedQuestionDetails.route + "/" + question.catname + "/" + question.quiz_id) }
                        .padding(16.dp)
                ) {
                    Text(question.question, fontFamily = quizBold, fontSize = getNonScaledSp(utils.text_size_16))
                    Text(question.catname, fontFamily = quizRegular, fontSize = getNonScaledSp(utils.text_size_14), color = Color.Gray)
                }
                // Only records which question to unpin; nothing changes until the dialog is
                // confirmed.
                IconButton(onClick = { unpin.value = question.quiz_id }) {
                    Icon(Icons.Rounded.Close, contentDescription = stringResource(R.string.quiz_unpin_short), tint = Color.Gray)
                }
            }
        }
        item { PinnedListEndGap() }
    }
    // Composed only while unpin holds an id, which is what the !! in confirm reads. Confirm
    // unpins, closes the dialog and increments refresh so the list reloads.
    if (unpin.value != null) AlertDialog(
        onDismissRequest = { unpin.value = null },
        text = { Text(stringResource(R.string.quiz_unpin), fontFamily = quizRegular) },
        confirmButton = {
            Button(
                onClick = { dao.unpin(unpin.value!!); unpin.value = null; refresh.value++ },
                colors = ButtonDefaults.buttonColors(backgroundColor = quizThemeColor())
            ) { UnpinYesLabel() }
        },
        dismissButton = { TextButton(onClick = { unpin.value = null }) { QuizCancelLabel() } }
    )
}

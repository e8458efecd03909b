/*
 * Runs the remote quiz flow: a category's groups lead to sub-groups, then levels, then a timed
 * test and a review of its answers. The three list screens share QuizList, which puts a
 * quizListLoader's loading, error and empty rows above the screen's own items. Each list screen
 * loads in a LaunchedEffect keyed on the id it was given and passes the same load lambda as the
 * retry. Screens move forward by building routes from Screen values joined with '/'. Answers and
 * pins go through the dao of the activity-scoped remoteQuizViewmodel: TestScreen writes one
 * quiz_answer per question, LevelScreen reads the correct counts to lock levels, and
 * ReviewAnsScreen reads the saved answers back.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.czechbible.Entity.roomEntity.biblequiz_entitys.quiz_answer
import com.velrovan.czechbible.Entity.roomEntity.biblequiz_entitys.quiz_pinned
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.QuizCard
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.QuizTopBar
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.quizBold
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.quizRegular
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.quizThemeColor
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.view.utils
import com.google.android.gms.ads.AdView
import com.velrovan.czechbible.viewModel.biblequiz_viewmodel.quizListLoader
import com.velrovan.czechbible.viewModel.biblequiz_viewmodel.remoteQuizViewmodel
import kotlinx.coroutines.delay

/** Seconds to answer one question of a test. */
const val quizQuestionSeconds = 20

/** Right answers of a level that open the next one. */
const val quizUnlockCount = 3

/**
 * Builds the shared list body, with the status rows first and then the caller's content, so a
 * retry or empty row sits at the top of the same scrolling list.
 */
@Composable
private fun QuizList(loader: quizListLoader, retry: () -> Unit, retryLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit, empty: @Composable () -> Unit, modifier: Modifier = Modifier, content: androidx.compose.foundation.lazy.LazyListScope.() -> Unit) {
    LazyColumn(modifier) {
        if (loader.loading.value) item { CircularProgressIndicator(Modifier.padding(16.dp)) }
        if (loader.failed.value) item { QuizError(retry, retryLabel) }
        // The empty slot shows only when the loader is neither loading nor failed and has no
        // items, so a failed fetch shows the error row and not the empty one.
        if (!loader.loading.value && !loader.failed.value && loader.items.isEmpty()) item { empty() }
        content()
    }
}

/**
 * Fills the empty slot of the group lists with a grey message and a button whose only action is to
 * go back one screen. The caller supplies the button's label.
 */
@Composable
private fun QuizEmpty(navController: NavHostController, label: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.quiz_load_failed), fontFamily = quizRegular, color = Color.Gray)
        Button(
            onClick = { navController.navigateBack() },
            colors = ButtonDefaults.buttonColors(backgroundColor = quizThemeColor()), content = label
        )
    }
}

/** The groups of a category. */
@Composable
fun GroupScreen(navController: NavHostController, mainActivity: MainActivity, id: String, heading: String) {
    // remember keeps one loader for as long as this screen stays composed, so recomposing does not
    // fetch again. Fetching happens only through load.
    val groups = remember { quizListLoader() }
    // The same lambda starts the first fetch and is handed to QuizList as the retry. The safe call
    // means that when there is no Api instance, load receives null.
    val load = { groups.load(Api.audioinstance()?.quizGroups(id)) }
    // Keyed on id, so the groups are fetched again whenever the screen is shown for a different
    // category.
    LaunchedEffect(id) { load() }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        QuizTopBar(heading, { navController.navigateBack() })
        // weight(1f) gives the list the height left between the top bar and the banner below it.
        QuizList(groups, load, { GroupRetryLabel() }, { QuizEmpty(navController) { GroupEmptyOkLabel() } }, Modifier.weight(1f)) {
            items(groups.items) { group ->
                QuizCard(group.name.orEmpty(), null, Modifier.fillMaxWidth()) {
                    // The route carries the group's name and then its groupid as path segments.
                    // The arguments only line up while neither value contains '/'.
                    navController.navigate(Screen.subGroupScreen.route + "/" + group.name + "/" + group.groupid)
                }
                GroupCardGap()
            }
        }
        ads_Controller().CollapsibleBannerAdView_QuizTopicScreen(mainActivity, BannerAdStaus.MutipleBanner)
    }
}

/** The sub-groups of a group (catid holds the group's id). */
@Composable
fun sub_grp_screen(navController: NavHostController, mainActivity: MainActivity, heading: String, catid: String) {
    val subGroups = remember { quizListLoader() }
    val load = { subGroups.load(Api.audioinstance()?.quizSubGroups(catid)) }
    // Keyed on catid, so the list is fetched again for a different group.
    LaunchedEffect(catid) { load() }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        QuizTopBar(heading, { navController.navigateBack() })
        // SubGroupHeader emits no UI, so the list starts directly under the top bar.
        SubGroupHeader()
        QuizList(subGroups, load, { GroupRetryLabel() }, { QuizEmpty(navController) { SubGroupEmptyOkLabel() } }, Modifier.weight(1f)) {
            items(subGroups.items) { subGroup ->
                QuizCard(subGroup.name.orEmpty(), null, Modifier.fillMaxWidth()) {
                    // Passes this screen's heading and catid after the sub-group's name and
                    // subcatid. This way the next screens get both the sub-group and the group it
                    // belongs to.
                    navController.navigate(Screen.levelScreen.route + "/" + subGroup.name + "/" + subGroup.subcatid + "/" + heading + "/" + catid)
                }
            }
        }
        ads_Controller().CollapsibleBannerAdView_QuizTopicScreen(mainActivity, BannerAdStaus.MutipleBanner)
    }
}

/** The levels of a sub-group; a level opens once the one before has three right answers. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LevelScreen(navController: NavHostController, mainActivity: MainActivity, heading: String, subcatid: String, catname: String, catid: String) {
    // The dao comes from the activity-scoped remoteQuizViewmodel, so this screen reads the same
    // answer store that TestScreen writes to.
    val dao = ViewModelProvider(mainActivity)[remoteQuizViewmodel::class.java].dao
    val levels = remember { quizListLoader() }
    // Holds the name of the level whose results would open the tapped level. Null means no sheet
    // is shown.
    val locked = remember { mutableStateOf<String?>(null) }
    val load = { levels.load(Api.audioinstance()?.quizLevels(subcatid)) }
    LaunchedEffect(subcatid) { load() }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        QuizTopBar(heading, { navController.navigateBack() })
        // The empty slot is a no-op, so an empty level list shows nothing under the top bar.
        QuizList(levels, load, { LevelRetryLabel() }, {}, Modifier.weight(1f)) {
            // Iterates by index because each level's lock depends on the level before it.
            items(levels.items.size) { index ->
                val level = levels.items[index].level.orEmpty()
                val before = levels.items.getOrNull(index - 1)?.level
                // Worked example: the first item has no predecessor, so it is always open. The
                // item at index 2 opens only when the saved answers for the level at index 1
                // include at least quizUnlockCount (3) correct ones. Both counts are read from the
                // dao each time the item composes.
                val open = before == null || dao.correctCount(subcatid, before) >= quizUnlockCount
                // Any saved answer for this level, right or wrong, makes the card show a score.
                val answered = dao.answers(subcatid, level).size
                // The score shows the correct answers over the level's count field. A count or
                // level that is missing or not numeric prints as 0.
                QuizCard(
                    stringResource(R.string.localquiz_level, level.toIntOrNull() ?: 0),
                    if (answered > 0) stringResource(R.string.quiz_score, dao.correctCount(subcatid, level), levels.items[index].count?.toIntOrNull() ?: 0) else null,
                    Modifier.fillMaxWidth(), open
                ) {
                    // In the locked branch, before is never null, because a null before makes open
                    // true. So the sheet always has a level to name.
                    if (open) navController.navigate(Screen.testScreen.route + "/" + heading + "/" + subcatid + "/" + level + "/" + catname + "/" + catid)
                    else locked.value = before
                }
            }
        }
        // The AdView holder is remembered, so the same state object is passed on every
        // recomposition.
        ads_Controller().bibleQuizBottomADView(mainActivity, BannerAdStaus.MutipleBanner, Modifier, remember { mutableStateOf<AdView?>(null) })
    }
    // a locked level's sheet says which level opens it
    locked.value?.let { before ->
        ModalBottomSheet(onDismissRequest = { locked.value = null }, containerColor = Color.White) {
            Text(stringResource(R.string.quiz_level_locked, before), Modifier.padding(16.dp), color = Color(0xFFB00020), fontFamily = quizRegular)
            ads_Controller().CollapsibleBannerAdView_levelScreenBottomSheet(mainActivity, BannerAdStaus.MutipleBanner)
        }
    }
}

/**
 * A level's test: each question against its timer, with one 50-50 per question and a pin; the
 * answers go to Room, then the score, the next level's lock and the review.
 */
@Composable
fun TestScreen(navController: NavHostController, mainActivity: MainActivity, heading: String, subcat: String, level: String, catname: String, catid: String) {
    // This is the same activity-scoped dao as the level list's, so answers saved here feed its
    // locks and scores.
    val dao = ViewModelProvider(mainActivity)[remoteQuizViewmodel::class.java].dao
    val questions = remember { quizListLoader() }
    val load = { questions.load(Api.audioinstance()?.quizQuestions(subcat, level)) }
    // Keyed on subcat and level; a change to either one fetches the questions again.
    LaunchedEffect(subcat, level) { load() }
    // the sub-group's levels, so that the last level's result names no next one
    val levels = remember { quizListLoader() }
    LaunchedEffect(subcat) { levels.load(Api.audioinstance()?.quizLevels(subcat)) }
    // kept while the review is open, so that back shows the finished test again
    val index = rememberSaveable { mutableStateOf(0) }
    val selected = rememberSaveable { mutableStateOf<String?>(null) }
    // Holds the keys of the options removed by 50-50. An empty list also means the 50-50 is still
    // unused for this question.
    val hidden = remember { mutableStateOf(emptyList<String>()) }
    val seconds = remember { mutableStateOf(quizQuestionSeconds) }
    val finished = rememberSaveable { mutableStateOf(false) }
    // Back (system or top bar) sets this while the test runs; it shows the exit dialog at the end
    // of this function.
    val leave = remember { mutableStateOf(false) }
    // Bumped after each pin or unpin, so the remembered pinned flag reads the dao again.
    val pinRefresh = remember { mutableStateOf(0) }
    // Enabled only until the test is finished. After that, system back goes through the normal
    // back stack.
    BackHandler(!finished.value) { leave.value = true }

    // Null while loading, after a failure or when the list is empty. In all of these cases no
    // question is drawn.
    val question = questions.items.getOrNull(index.value)
    // Records one answer per question. The guard drops taps after a choice, and also drops the
    // timer's call if a tap came first. Options are stored as their texts joined by newlines,
    // which ReviewAnsScreen splits again. An empty key stands for time running out.
    fun choose(key: String) {
        if (question == null || selected.value != null) return
        selected.value = key
        dao.saveAnswer(
            quiz_answer(
                question.quiz_id.orEmpty(), subcat, level, question.question.orEmpty(),
                question.options().joinToString("\n") { it.second }, question.answer.orEmpty(), key
            )
        )
    }
    // Restarts for each new index or newly loaded question. It clears the previous choice and the
    // 50-50, then counts down once a second until a choice is made or the count reaches 0.
    // Example: with no tap, 20 ticks take seconds from 20 to 0, and then choose("") saves the
    // question with an empty selection.
    LaunchedEffect(index.value, question) {
        // Once the test is finished, for example after coming back from the review, nothing is
        // reset and no timer runs.
        if (question == null || finished.value) return@LaunchedEffect
        selected.value = null
        hidden.value = emptyList()
        seconds.value = quizQuestionSeconds
        while (seconds.value > 0 && selected.value == null) {
            delay(1000)
            // Checked again after the delay, so a tap during the last second leaves the shown time
            // where it was.
            if (selected.value == null) seconds.value -= 1
        }
        // Only a timeout reaches this point with nothing chosen.
        if (selected.value == null) choose("")
    }

    Column(Modifier.fillMaxSize().background(Color.White)) {
        // While the test runs, the top bar's back opens the same exit dialog as system back. Once
        // finished, it leaves directly.
        QuizTopBar(heading + " · " + stringResource(R.string.localquiz_level, level.toIntOrNull() ?: 0), { if (finished.value) navController.navigateBack() else leave.value = true })
        if (questions.loading.value) CircularProgressIndicator(Modifier.padding(16.dp))
        if (questions.failed.value) QuizError(load) { LevelRetryLabel() }
        if (finished.value) {
            // Counts the correct answers saved for this sub-group and level, the same count
            // LevelScreen compares with quizUnlockCount.
            val correct = dao.correctCount(subcat, level)
            Column(Modifier.padding(24.dp)) {
                Text(stringResource(R.string.localquiz_complete), fontFamily = quizBold, fontSize = getNonScaledSp(utils.text_size_24))
                Text(stringResource(R.string.quiz_score, correct, questions.items.size), fontFamily = quizRegular, fontSize = getNonScaledSp(utils.text_size_18))
                // On the sub-group's last level, the all-done text replaces the lock message.
                // Otherwise, level "2" with 3 correct gives the unlocked text for level 3, and
                // with 2 correct the still-locked text for level 3. If the levels have not loaded,
                // lastOrNull() is null and the lock message shows.
                Text(
                    if (levels.items.lastOrNull()?.level == level) stringResource(R.string.localquiz_all_done)
                    else stringResource(
                        if (correct >= quizUnlockCount) R.string.localquiz_unlocked else R.string.localquiz_still_locked,
                        (level.toIntOrNull() ?: 0) + 1
                    ), fontFamily = quizRegular
                )
                Spacer(Modifier.height(16.dp))
                Button(
                    onClick = { navController.navigateBack() }, Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(backgroundColor = quizThemeColor())
                ) { TestBackToLevelsLabel() }
                Button(
                    onClick = {
                        navController.navigate(Screen.reviewAns.route + "/" + subcat + "/" + heading + "/" + level + "/" + catname + "/" + catid)
                    }, Modifier.fillMaxWidth(), colors = ButtonDefaults.buttonColors(backgroundColor = quizThemeColor(), contentColor = Color.White)
                ) { Text(stringResource(R.string.quiz_review), fontFamily = quizRegular, fontSize = getNonScaledSp(utils.text_size_18)) }
                // popUpTo the home route with inclusive = true clears the stack down to and
                // including the old home entry before home opens again.
                Button(
                    onClick = { navController.navigate(Screen.homescreen.route) { popUpTo(Screen.homescreen.route) { inclusive = true } } },
                    Modifier.fillMaxWidth(), colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFE0E0E0))
                ) { TestBackToHomeLabel() }
            }
        } else if (question != null) {
            // Remembered per question id and refresh count, so the dao is queried once per
            // question and again after each pin toggle, not on every recomposition.
            val pinned = remember(question.quiz_id, pinRefresh.value) { dao.pinnedQuestion(question.quiz_id.orEmpty()) != null }
            Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        stringResource(R.string.localquiz_question, index.value + 1, questions.items.size), Modifier.weight(1f),
                        fontFamily = quizRegular, color = Color.Gray
                    )
                    // Shows 0 minutes and two-digit seconds: 20 shows 0:20 and 5 shows 0:05. The
                    // count never exceeds quizQuestionSeconds, and from 5 down the second colour
                    // is used.
                    Text(
                        "0:%02d".format(seconds.value), fontFamily = quizBold, fontSize = getNonScaledSp(utils.text_size_18),
                        color = if (seconds.value <= 5) Color(0xFFB00020) else Color(0xFF121212)
                    )
                }
                Text(question.question.orEmpty(), Modifier.padding(vertical = 12.dp), fontFamily = quizBold, fontSize = getNonScaledSp(utils.text_size_20))
                // Options hidden by 50-50 are filtered out. Each pair's key is what choose stores
                // and what 50-50 hides.
                question.options().filter { it.first !in hidden.value }.forEach { (key, text) ->
                    val color = when {
                        selected.value == null -> Color.White
                        key == question.answer -> Color(0xFFB9E6C3)
                        key == selected.value -> Color(0xFFF4B9B9)
                        else -> Color.White
                    }
                    Text(
                        text,
                        Modifier
                            .fillMaxWidth()
                            .padding(vertical = 5.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(color)
                            .border(1.dp, Color.LightGray, RoundedCornerShape(10.dp))
                            .clickable { choose(key) }
                            .padding(12.dp),
                        fontFamily = quizRegular, fontSize = getNonScaledSp(utils.text_size_18)
                    )
                }
                Row(Modifier.fillMaxWidth().padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        Modifier
                            .size(utils.test_50_50.dp)
                            .clip(CircleShape)
                            .background(if (hidden.value.isEmpty() && selected.value == null) quizThemeColor() else Color.LightGray)
                            .clickable {
                                // Works once per question, and only before an answer. It hides two
                                // randomly picked keys that are not the answer. Example: with keys
                                // a, b, c, d and answer c, two of a, b, d are hidden, so c and one
                                // wrong option stay.
                                if (hidden.value.isEmpty() && selected.value == null)
                                    hidden.value = question.options().map { it.first }.filter { it != question.answer }.shuffled().take(2)
                            }, contentAlignment = Alignment.Center
                    ) { Text("50-50", color = Color.White, fontFamily = quizBold, fontSize = getNonScaledSp(utils.text_size_12)) }
                    Spacer(Modifier.size(12.dp))
                    Box(
                        Modifier
                            .size(utils.test_pin_circle.dp)
                            .clip(CircleShape)
                            .background(if (pinned) quizThemeColor() else Color(0xFFE0E0E0))
                            .clickable {
                                // Toggles the pin on the dao's current state. A new pin stores the
                                // screen heading, the joined option texts, the answer key and the
                                // reference.
                                if (pinned) dao.unpin(question.quiz_id.orEmpty()) else dao.pin(
                                    quiz_pinned(
                                        question.quiz_id.orEmpty(), heading, question.question.orEmpty(),
                                        question.options().joinToString("\n") { it.second }, question.answer.orEmpty(), question.reference.orEmpty()
                                    )
                                )
                                // Without this bump, the remembered pinned value would keep
                                // showing the old state.
                                pinRefresh.value++
                            }, contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            Icons.Default.PushPin, stringResource(if (pinned) R.string.quiz_unpin_short else R.string.quiz_pin),
                            Modifier.size(utils.test_pin_image.dp), tint = if (pinned) Color.White else Color(0xFF121212)
                        )
                    }
                    Spacer(Modifier.weight(1f))
                    // Next appears only after a choice, including the timeout's empty one. On the
                    // last question it sets finished instead of moving the index, which shows the
                    // result.
                    if (selected.value != null) Button(
                        onClick = { if (index.value + 1 < questions.items.size) index.value++ else finished.value = true },
                        colors = ButtonDefaults.buttonColors(backgroundColor = quizThemeColor(), contentColor = Color.White)
                    ) { Text(stringResource(R.string.quiz_next), fontFamily = quizRegular, fontSize = getNonScaledSp(utils.test_next)) }
                }
            }
        }
        ads_Controller().CollapsibleBannerAdView_QuizAttemptScreen(mainActivity, BannerAdStaus.MutipleBanner)
    }
    // Confirming closes the dialog and goes back one screen. Answers already saved through choose
    // stay in the dao.
    if (leave.value) AlertDialog(
        onDismissRequest = { leave.value = false },
        text = { Text(stringResource(R.string.quiz_exit), fontFamily = quizRegular) },
        confirmButton = {
            Button(
                onClick = { leave.value = false; navController.navigateBack() },
                colors = ButtonDefaults.buttonColors(backgroundColor = quizThemeColor())
            ) { TestLeaveYesLabel() }
        },
        dismissButton = { TextButton(onClick = { leave.value = false }) { QuizCancelLabel() } }
    )
}

/** The answers given in a level's test, each with the right one. */
@Composable
fun ReviewAnsScreen(navController: NavHostController, mainActivity: MainActivity, subcat: String, heading: String, type: String, name: String, id: String) {
    val dao = ViewModelProvider(mainActivity)[remoteQuizViewmodel::class.java].dao
    // Read once, when the screen is first composed. type goes to dao.answers in the level's place,
    // the same pair the test saved under.
    val answers = remember { dao.answers(subcat, type) }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        QuizTopBar(heading + " · " + stringResource(R.string.quiz_review), { navController.navigateBack() })
        LazyColumn(Modifier.weight(1f)) {
            items(answers) { answer ->
                val options = answer.options.split("\n")
                // Maps a key to its option by its position in "abcd": "c" gives index 2, the third
                // option. A key outside those letters gives -1, and so an empty string.
                fun text(key: String) = options.getOrNull("abcd".indexOf(key)) ?: ""
                Column(Modifier.fillMaxWidth().padding(16.dp)) {
                    Text(answer.question, fontFamily = quizBold, fontSize = getNonScaledSp(utils.text_size_16))
                    Text(
                        stringResource(R.string.quiz_your_answer, if (answer.selected.isEmpty()) stringResource(R.string.quiz_no_answer) else text(answer.selected)),
                        color = if (answer.selected == answer.answer) Color(0xFF2E7D32) else Color(0xFFB00020), fontFamily = quizRegular
                    )
                    Text(stringResource(R.string.quiz_answer, text(answer.answer)), fontFamily = quizRegular)
                }
            }
        }
        ads_Controller().CollapsibleBannerAdView_QuizReviewScreen(mainActivity, BannerAdStaus.MutipleBanner)
    }
}

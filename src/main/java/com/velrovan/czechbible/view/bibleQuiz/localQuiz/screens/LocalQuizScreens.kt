/*
 * Runs the offline Bible quiz in Jetpack Compose: categories lead to difficulties, a difficulty to
 * its levels, a level to a timed test of missing-word questions, and the test ends on a result
 * card. Every screen fetches quizquestionviewmodel from MainActivity's ViewModelProvider, so all
 * share one activity-scoped instance and read the progress that earlier screens stored through it.
 * Screen arguments travel as slash-separated route segments such as category name, id, difficulty,
 * level and seconds. withoutCompletedToEndQuiz turns each verse into a question with its options,
 * and a level opens only when the lock state of the level before it is 1.
 */
package com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.PopUpToBuilder
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.biblequiz_viewmodel.QuizViewmodel.quizquestionviewmodel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Top-level, so each font family is built once and shared by every composable here.
 */
val quizBold = FontFamily(Font(R.font.bold))
val quizRegular = FontFamily(Font(R.font.regular))

/** The difficulties of the offline quiz, as its question bank names them. */
val localQuizDifficulties = listOf("Easy", "Medium", "Hard")

/** Seconds for the five questions of a level: the harder, the shorter. */
fun localQuizTimer(difficult: String) = when (difficult) {
    "Hard" -> 60
    "Medium" -> 90
    else -> 120
}

/** Keeps the quiz home below the one it returns to. */
object PopUpToHome : (PopUpToBuilder) -> Unit {
    /**
     * inclusive = true makes popUpTo remove its target destination as well, not only the entries
     * above it.
     */
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}

/**
 * The question for a verse at a difficulty: the verse with one word dashed, that word, and the
 * potential answers (the word and up to three other words of the verse, comma separated). Hard
 * hides a word longer than five letters, Medium one of four or more, Easy one of three to five.
 */
fun withoutCompletedToEndQuiz(verse: String, difficultLevel: String): Triple<String?, String?, String?> {
    // Only runs of ASCII letters and apostrophes count as words, and only those of three or more
    // characters; an accented letter splits a word into pieces that may fall below three and drop
    // out.
    val words = Regex("[A-Za-z']+").findAll(verse).map { it.value }.filter { it.length >= 3 }.toList()
    // With no candidate the verse comes back unchanged with null answer and options, so the test
    // screen shows the verse with no option cards.
    if (words.isEmpty()) return Triple(verse, null, null)
    val longWords = words.filter { it.length > 5 }
    // The difficulty chooses which candidates may be hidden; any other string behaves as Easy, and
    // an empty choice falls back to all candidates.
    val hidden = when (difficultLevel) {
        "Hard" -> longWords
        "Medium" -> words.filter { it.length > 3 }
        else -> words.filter { it.length <= 5 }
    }.ifEmpty { words }
    // Deterministic, not random: the same verse always hides the same word. E.g. "Jesus wept." is
    // 11 characters; on Easy hidden is [Jesus, wept], so 11 % 2 = 1 hides "wept".
    val answer = hidden[verse.length % hidden.size]
    // dashed lets only the first occurrence be replaced; later identical words stay visible. The
    // comparison is case-sensitive, so "Lord" does not match "lord".
    var dashed = false
    val dash: (MatchResult) -> String? = { match ->
        if (!dashed && match.value == answer) "_____".also { dashed = true } else null
    }
    // For Hard with long words the replacing regex visits only words of six or more letters, the
    // same length the answer has; otherwise every letter run is visited, including ones too short
    // to equal the answer.
    val question = if (difficultLevel == "Hard" && longWords.isNotEmpty())
        Regex("[A-Za-z']{6,}").replace(verse) { dash(it) ?: LongWordUnchanged(it) }
    else
        Regex("[A-Za-z']+").replace(verse) { dash(it) ?: WordUnchanged(it) }
    // Distractors are the difficulty's candidates first, then all words, deduplicated ignoring
    // case and without the answer in any case; in the example this leaves [Jesus].
    val others = (hidden + words).distinctBy { it.lowercase() }.filter { !it.equals(answer, true) }
    // Up to three distractors plus the answer, sorted ignoring case so the answer's place gives
    // nothing away; the example gives "Jesus,wept", and a verse with one distinct word offers only
    // the answer.
    val options = (others.take(3) + answer).sortedBy { it.lowercase() }
    // The test screen splits this string on commas again; the word regex never lets a comma into a
    // word.
    return Triple(question, answer, options.joinToString(","))
}

@Composable
fun quizThemeColor(): Color {
    // The saved theme colour string is used when present; null or empty falls back to the fixed
    // default.
    val saved = utils.sharedHelper.getString(LocalContext.current, utils.theme)
    return Color(android.graphics.Color.parseColor(if (saved.isNullOrEmpty()) "#3e54af" else saved))
}

@Composable
fun QuizTopBar(
    title: String,
    onBack: () -> Unit,
    backIcon: Boolean = true,
    actions: @Composable RowScope.() -> Unit = {}
) {
    // The theme colour is read from shared preferences again on each composition of the bar.
    TopAppBar(backgroundColor = quizThemeColor()) {
        IconButton(onClick = onBack) {
            // backIcon switches between the arrow with the back-to-levels description and the
            // close cross with the close description; the test screen uses the cross.
            Icon(
                if (backIcon) Icons.AutoMirrored.Rounded.ArrowBack else Icons.Rounded.Close,
                contentDescription = stringResource(if (backIcon) R.string.back_levels else R.string.localquiz_close),
                tint = Color.White
            )
        }
        // weight(1f) gives the title the width left by the icon and the actions, so a long title
        // ends in an ellipsis instead of pushing the actions off the bar.
        Text(
            title, Modifier.weight(1f), color = Color.White, fontFamily = quizBold,
            fontSize = getNonScaledSp(utils.text_size_20), maxLines = 1, overflow = TextOverflow.Ellipsis
        )
        // actions run in the bar's RowScope; the test screen puts its countdown here.
        actions()
    }
}

@Composable
fun QuizCard(title: String, detail: String?, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    // Order matters: outer padding, then clip and background so the ripple of clickable stays
    // inside the rounded shape, then inner padding around the text. A card with enabled false
    // stays clickable; only its colour and the lock icon change, and the caller's onClick decides
    // what a tap on it does.
    Row(
        modifier
            .padding(8.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(if (enabled) Color(0xFFEEF0FA) else Color(0xFFE0E0E0))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(title, fontFamily = quizBold, fontSize = getNonScaledSp(utils.text_size_18), color = Color(0xFF121212))
            if (detail != null) Text(detail, fontFamily = quizRegular, fontSize = getNonScaledSp(utils.text_size_14), color = Color.DarkGray)
        }
        if (!enabled) Icon(Icons.Rounded.Lock, contentDescription = null, tint = Color.Gray)
    }
}

/** The offline quiz's categories, shown on the quiz home; a category opens its difficulties. */
@Composable
fun LocalQuizCategories(mainActivity: MainActivity, navController: NavHostController) {
    // Scoped to MainActivity, so this is the same instance the difficulty, level and test screens
    // obtain.
    val quizViewModel = ViewModelProvider(mainActivity)[quizquestionviewmodel::class.java]
    // remember loads the categories once while this composable stays in composition.
    val categories = remember { quizViewModel.categories() }
    Column {
        Text(
            stringResource(R.string.localquiz_offline), Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            fontFamily = quizBold, fontSize = getNonScaledSp(utils.text_size_18)
        )
        categories.forEach { category ->
            QuizCard(category.categoryName, null, Modifier.fillMaxWidth()) {
                // The route appends the category name and then its id as path segments.
                navController.navigate(Screen.difficultSelect.route + "/" + category.categoryName + "/" + category.categoryId)
            }
        }
    }
}

@Composable
fun DifficultSelect(mainActivity: MainActivity, navController: NavHostController, catname: String, catid: String) {
    // Same activity-scoped view model as the category list.
    val quizViewModel = ViewModelProvider(mainActivity)[quizquestionviewmodel::class.java]
    Column(Modifier.fillMaxSize().background(Color.White)) {
        QuizTopBar(catname, NavigateBack(navController))
        Text(
            stringResource(R.string.localquiz_choose_difficulty), Modifier.padding(16.dp),
            fontFamily = quizBold, fontSize = getNonScaledSp(utils.text_size_18)
        )
        localQuizDifficulties.forEach { difficult ->
            val levels = remember { quizViewModel.quizLevels(catid.toInt(), difficult).size }
            QuizCard(
                difficult, stringResource(R.string.localquiz_difficulty_detail, levels, "%d:%02d".format(localQuizTimer(difficult) / 60, localQuizTimer(difficult) % 60)),
                Modifier.fillMaxWidth()
            ) {
                navController.navigate(Screen.localQuizLevel.route + "/" + catname + "/" + catid + "/" + difficult)
            }
        }
    }
}

/** Level 1 is always open; a later level opens once the one before it has lock state 1. */
@Composable
fun LocalQuizLevelScreen(mainActivity: MainActivity, navController: NavHostController, id: String, name: String, level: String) {
    val quizViewModel = ViewModelProvider(mainActivity)[quizquestionviewmodel::class.java]
    // Here level holds the difficulty string, and quizLevels returns the level numbers for that
    // category and difficulty.
    val quizLevels = remember { quizViewModel.quizLevels(id.toInt(), level) }
    // 0 means no locked card has been tapped; otherwise it holds the tapped level's number.
    val lockedLevel = remember { mutableStateOf(0) }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        QuizTopBar("$name · $level", NavigateBack(navController))
        Column(Modifier.verticalScroll(rememberScrollState())) {
            quizLevels.forEach { quizLevel ->
                val open = quizLevel == 1 || quizViewModel.getLockState(id.toInt(), level, quizLevel - 1) == 1
                val questions = remember { quizViewModel.questions(id.toInt(), level, quizLevel) }
                // A level counts as answered once any question has a nonzero pass, fail or
                // changed-verse counter; only then is the score line shown.
                val answered = questions.any { it.questionPass + it.questionFail + it.questionChangedVerse > 0 }
                QuizCard(
                    stringResource(R.string.localquiz_level, quizLevel),
                    if (answered) stringResource(
                        R.string.localquiz_score,
                        quizViewModel.getCorrectQuestionCount(id.toInt(), level, quizLevel), questions.size
                    ) else null,
                    Modifier.fillMaxWidth(), open
                ) {
                    // An open level navigates with the difficulty's seconds in the route; a locked
                    // one stores its number, e.g. tapping level 4 shows the locked message with 4
                    // and 3.
                    if (open) navController.navigate(
                        Screen.quizTest.route + "/" + name + "/" + level + "/" + id + "/" + quizLevel + "/" + localQuizTimer(level)
                    ) else lockedLevel.value = quizLevel
                }
            }
            if (lockedLevel.value != 0) Text(
                stringResource(R.string.localquiz_locked, lockedLevel.value, lockedLevel.value - 1),
                Modifier.padding(16.dp), fontFamily = quizRegular, fontSize = getNonScaledSp(utils.text_size_16), color = Color(0xFFB00020)
            )
        }
    }
}

/**
 * A level's five questions against the timer: pick the missing word or pass. When the time runs
 * out, endQuizUI records the rest as passed; the result tells whether the next level opened.
 */
@Composable
fun quizTestScreen(
    navController: NavHostController,
    mainActivity: MainActivity,
    difficult: String,
    catname: String,
    catid: String,
    level: String,
    timer: String
) {
    val quizViewModel = ViewModelProvider(mainActivity)[quizquestionviewmodel::class.java]
    // The level's questions are loaded once; currentQuestion indexes into this list.
    val questionidbycatid = remember { quizViewModel.questions(catid.toInt(), difficult, level.toInt()) }
    val currentQuestion = remember { mutableStateOf(0) }
    val openQuizResult = remember { mutableStateOf(false) }
    val storageDashedQuestion = remember { mutableStateOf(Triple<String?, String?, String?>(null, null, null)) }
    val userSelectedOption = remember { mutableStateOf<String?>(null) }
    // The timer route segment wins; if it is not a number, the difficulty's default is used.
    val secondsLeft = remember { mutableStateOf(timer.toIntOrNull() ?: localQuizTimer(difficult)) }
    val scope = rememberCoroutineScope()
    // Returning after the remember calls keeps their slot order stable; an empty level draws
    // nothing, not even the top bar.
    if (questionidbycatid.isEmpty()) return

    val question = questionidbycatid[currentQuestion.value]
    // Keyed on currentQuestion, so each question is dashed once: the block clears the previous
    // pick and stores the triple in storageDashedQuestion, which changeNextQuestion receives.
    val triple = remember(currentQuestion.value) {
        userSelectedOption.value = null
        withoutCompletedToEndQuiz(question.verse, difficult).also { storageDashedQuestion.value = it }
    }

    // One countdown for the whole test, started once. Each pass waits a second and then checks
    // openQuizResult, so a test already finished stops the loop without calling endQuizUI; only
    // reaching zero calls endQuizUI and opens the result, e.g. 60 seconds end after 60 ticks.
    LaunchedEffect(Unit) {
        while (secondsLeft.value > 0) {
            delay(1000)
            if (openQuizResult.value) return@LaunchedEffect
            secondsLeft.value -= 1
        }
        endQuizUI(quizViewModel, catid, difficult, level, questionidbycatid, currentQuestion)
        openQuizResult.value = true
    }

    fun answer(option: String, questionState: Int) {
        // Ignores a second tap while changeNextQuestion is still running and any answer after the
        // result opened.
        if (userSelectedOption.value != null || openQuizResult.value) return
        // Storing the pick first colours the options and blocks further taps before the coroutine
        // runs.
        userSelectedOption.value = option
        // The coroutine runs in the screen's scope, which is cancelled when the screen leaves
        // composition. questionState is 0 for the right option, 1 for a wrong one and -1 for a
        // pass.
        scope.launch {
            changeNextQuestion(
                quizViewModel, catid, difficult, level, questionState, questionidbycatid,
                storageDashedQuestion, option, currentQuestion, openQuizResult
            )
        }
    }

    Column(Modifier.fillMaxSize().background(Color.White)) {
        // backIcon = false shows the close cross; QuizCloseHandler receives openQuizResult along
        // with the nav controller.
        QuizTopBar(
            "$catname · " + stringResource(R.string.localquiz_level, level.toInt()),
            QuizCloseHandler(navController, openQuizResult), backIcon = false
        ) {
            // Countdown as minutes:seconds, e.g. 75 seconds shows 1:15.
            Text(
                "%d:%02d".format(secondsLeft.value / 60, secondsLeft.value % 60), Modifier.padding(end = 16.dp),
                color = Color.White, fontFamily = quizBold, fontSize = getNonScaledSp(utils.text_size_18)
            )
        }
        // timeUp is derived from the counter: exactly 0 means the timer ended the test, and the
        // heading says so.
        if (openQuizResult.value) QuizResult(navController, quizViewModel, catid, difficult, level.toInt(), questionidbycatid.size, secondsLeft.value == 0, openQuizResult)
        else Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.localquiz_question, currentQuestion.value + 1, questionidbycatid.size),
                    Modifier.weight(1f), fontFamily = quizRegular, fontSize = getNonScaledSp(utils.text_size_14), color = Color.Gray
                )
                // A pass sends an empty option with state -1; "" is non-null, so it still locks
                // the options, and since no option equals "" only the right answer turns green.
                TextButton(onClick = { answer("", -1) }) {
                    Text(stringResource(R.string.localquiz_pass), fontFamily = quizBold, color = quizThemeColor())
                }
            }
            Spacer(Modifier.height(12.dp))
            Text(triple.first.orEmpty(), fontFamily = quizBold, fontSize = getNonScaledSp(utils.text_size_20))
            Text(question.reference, fontFamily = quizRegular, fontSize = getNonScaledSp(utils.text_size_14), color = Color.Gray)
            Spacer(Modifier.height(16.dp))
            // Empty pieces are dropped, so null options produce no cards.
            triple.third.orEmpty().split(",").filter { it.isNotEmpty() }.forEach { option ->
                val picked = userSelectedOption.value
                // Before a pick every card is white; after it the right answer turns green and a
                // wrong pick red, so a wrong tap shows both.
                val color = when {
                    picked == null -> Color.White
                    option == triple.second -> Color(0xFFB9E6C3)
                    option == picked -> Color(0xFFF4B9B9)
                    else -> Color.White
                }
                Text(
                    option,
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(color)
                        .border(1.dp, Color.LightGray, RoundedCornerShape(10.dp))
                        .clickable(onClick = if (picked == null) { { answer(option, if (option == triple.second) 0 else 1) } } else AnsweredOptionNoOp)
                        .padding(14.dp),
                    fontFamily = quizRegular, fontSize = getNonScaledSp(utils.text_size_18), color = Color(0xFF121212)
                )
            }
        }
    }
}

@Composable
private fun QuizResult(
    navController: NavHostController,
    quizViewModel: quizquestionviewmodel,
    catid: String,
    difficult: String,
    quizLevel: Int,
    questionCount: Int,
    timeUp: Boolean,
    openQuizResult: MutableState<Boolean>
) {
    // These three reads are remembered when the result first appears, after the answers or
    // endQuizUI have been recorded.
    val correct = remember { quizViewModel.getCorrectQuestionCount(catid.toInt(), difficult, quizLevel) }
    // Checks whether this difficulty has a level numbered one higher.
    val hasNext = remember { quizViewModel.quizLevels(catid.toInt(), difficult).contains(quizLevel + 1) }
    // Lock state 1 for this level is the same test LocalQuizLevelScreen uses to open the next
    // level.
    val unlocked = remember { quizViewModel.getLockState(catid.toInt(), difficult, quizLevel) == 1 }
    Column(Modifier.padding(24.dp)) {
        Text(
            stringResource(if (timeUp) R.string.localquiz_time_up else R.string.localquiz_complete),
            fontFamily = quizBold, fontSize = getNonScaledSp(utils.text_size_24)
        )
        Spacer(Modifier.height(12.dp))
        Text(stringResource(R.string.localquiz_score, correct, questionCount), fontFamily = quizRegular, fontSize = getNonScaledSp(utils.text_size_18))
        Text(
            when {
                // The last level of a difficulty shows the all-done line whatever its lock state.
                !hasNext -> stringResource(R.string.localquiz_all_done)
                unlocked -> stringResource(R.string.localquiz_unlocked, quizLevel + 1)
                else -> stringResource(R.string.localquiz_still_locked, quizLevel + 1)
            }, fontFamily = quizRegular, fontSize = getNonScaledSp(utils.text_size_16)
        )
        Spacer(Modifier.height(24.dp))
        // NavigateBack(navController) supplies the click that returns to the level list.
        Button(
            onClick = NavigateBack(navController), Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(backgroundColor = quizThemeColor(), contentColor = Color.White)
        ) { Text(stringResource(R.string.back_levels), fontFamily = quizRegular) }
        // Goes through QuizCloseHandler, the same handler as the close cross in the top bar.
        TextButton(onClick = QuizCloseHandler(navController, openQuizResult), Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.localquiz_quiz_home), fontFamily = quizRegular, color = quizThemeColor())
        }
    }
}

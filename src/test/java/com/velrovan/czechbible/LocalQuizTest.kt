/*
 * Tests the offline quiz through MainActivity with no server, which is why closeApp gets null.
 * Questions come from Room's quiz dao. answer reads the stored question at a given index, splits
 * it with withoutCompletedToEndQuiz into the right answer and its comma-separated options, taps
 * the chosen text, then moves the clock past the pause before the next question. Tests reach the
 * quiz by tapping from the quiz home or by navigating to routes that carry category, difficulty,
 * id, level and seconds. They then check the result texts, lock messages and each question's
 * counters stored in Room.
 */
package com.velrovan.czechbible

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens.withoutCompletedToEndQuiz
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The offline quiz: category, difficulty and level, the timed test, its result and the level locks. */
@RunWith(RobolectricTestRunner::class)
class LocalQuizTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each use asks RoomDB.getDatabase again and reads rows as they are at that
     * moment.
     */
    private val dao get() = RoomDB.getDatabase(ctx).quizquestionDao()

    @Before
    fun emptyTables() {
        // the database outlives a test in Robolectric's sandbox; the bank is loaded again
        emptyRoomTables()
    }

    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() = closeApp(scenario, null)

    private fun open(route: String) {
        // Marked as onboarded so that the launch goes through the splash and not into onboarding.
        sharedHelper.putBoolean(ctx, utils.onboard, true)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.mainClock.advanceTimeBy(3000)
        rule.runOnUiThread { utils.navControllerrs!!.navigate(route) }
        rule.waitForIdle()
    }

    /** Answers the shown question right or with a wrong option, or passes it. */
    private fun answer(catid: Int, difficult: String, index: Int, how: String) {
        // The test relies on index i of the stored questions being the i-th question the screen
        // shows. The triple's second part is the right answer and its third part is the options
        // joined by commas.
        val question = withoutCompletedToEndQuiz(dao.questions(catid, difficult, 1)[index].verse, difficult)
        // A wrong answer is the first option that differs from the right one. With options "A,B,C"
        // and right answer "A", "B" is tapped.
        val text = when (how) {
            "right" -> question.second!!
            "wrong" -> question.third!!.split(",").first { it != question.second }
            else -> "Pass"
        }
        rule.onNodeWithText(text).performClick()
        // 1100 ms passes the pause after an answer, so the next question is on screen before the
        // following call.
        rule.mainClock.advanceTimeBy(1100)
    }

    @Test
    fun aLevelAnsweredRightOpensTheNext() {
        open(Screen.homescreen.route)
        rule.onNodeWithText("Old Testament").performClick()
        rule.onNodeWithText("Easy").performClick()
        rule.onNodeWithText("Level 1").performClick()
        rule.onNodeWithText("Question 1 of 5").assertExists()
        // Old Testament has category id 1, so questions 0 to 4 of its Easy set are answered in the
        // order they appear.
        repeat(5) { answer(1, "Easy", it, "right") }
        rule.onNodeWithText("5 of 5 right").assertExists()
        rule.onNodeWithText("Level 2 is unlocked.").assertExists()
        rule.onNodeWithText("Back to levels").performClick()
        // Back on the level list, level 1 still shows its score.
        rule.onNodeWithText("5 of 5 right").assertExists()
        rule.onNodeWithText("Level 2").performClick()
        rule.onNodeWithText("Question 1 of 5").assertExists()
    }

    @Test
    fun aLockedLevelSaysHowToOpenIt() {
        // The level screen's route carries category name, id and difficulty; nothing is answered
        // first, so level 2 starts locked.
        open(Screen.localQuizLevel.route + "/New Testament/2/Hard")
        rule.onNodeWithText("Level 2").performClick()
        rule.onNodeWithText("Level 2 is locked. Answer 3 questions of level 1 right to open it.").assertExists()
        rule.onNodeWithText("Question 1 of 5").assertDoesNotExist()
    }

    @Test
    fun aThirdRightAnswerAtTheLastQuestionOpensTheNextLevel() {
        // The route's arguments are category, difficulty, id 2, level 1 and a limit of 90 seconds;
        // the 60 in whenTimeRunsOutTheRestIsPassed is the limit that the clock runs out.
        open(Screen.quizTest.route + "/New Testament/Medium/2/1/90")
        // One wrong, one pass and three right reach exactly the three right answers needed, and
        // the third of them comes at the last question.
        listOf("wrong", "pass", "right", "right", "right").forEachIndexed { i, how -> answer(2, "Medium", i, how) }
        rule.onNodeWithText("3 of 5 right").assertExists()
        rule.onNodeWithText("Level 2 is unlocked.").assertExists()
        val stored = dao.questions(2, "Medium", 1)
        // Only the wrong answer raises questionFail and only the pass raises questionPass; right
        // answers leave both at 0.
        assertEquals(listOf(1, 0, 0, 0, 0), stored.map { it.questionFail })
        assertEquals(listOf(0, 1, 0, 0, 0), stored.map { it.questionPass })
        // The option the user chose is stored per question, here the right answer of question 3.
        assertEquals(withoutCompletedToEndQuiz(stored[2].verse, "Medium").second, stored[2].userSelectedOption)
    }

    @Test
    fun twoRightAnswersLeaveTheNextLevelLocked() {
        open(Screen.quizTest.route + "/New Testament/Medium/2/1/90")
        // Two right answers are one short of the three needed.
        listOf("pass", "pass", "wrong", "right", "right").forEachIndexed { i, how -> answer(2, "Medium", i, how) }
        rule.onNodeWithText("2 of 5 right").assertExists()
        rule.onNodeWithText("Level 2 is still locked. Try again.").assertExists()
    }

    @Test
    fun whenTimeRunsOutTheRestIsPassed() {
        open(Screen.quizTest.route + "/Old Testament/Hard/1/1/60")
        answer(1, "Hard", 0, "right")
        // The whole 60 s limit runs out after one answer, and the four questions left are stored
        // as passed: 0, 1, 1, 1, 1.
        rule.mainClock.advanceTimeBy(60_000)
        rule.onNodeWithText("Time is up").assertExists()
        rule.onNodeWithText("1 of 5 right").assertExists()
        assertEquals(listOf(0, 1, 1, 1, 1), dao.questions(1, "Hard", 1).map { it.questionPass })
    }

    @Test
    fun closingMidwayGoesToTheQuizHome() {
        open(Screen.homescreen.route)
        rule.onNodeWithText("Old Testament").performClick()
        rule.onNodeWithText("Medium").performClick()
        rule.onNodeWithText("Level 1").performClick()
        rule.onNodeWithContentDescription("Close quiz").performClick()
        rule.onNodeWithText("Offline quiz").assertExists()
        // Closing midway stores nothing: the pass, fail and changed-verse counters of all five
        // questions sum to 0.
        assertEquals(0, dao.questions(1, "Medium", 1).sumOf { it.questionPass + it.questionFail + it.questionChangedVerse })
    }
}

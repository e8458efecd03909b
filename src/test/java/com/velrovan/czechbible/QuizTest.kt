/*
 * Plays the quiz served by the stub server through MainActivity. open sets the onboarding flag and
 * a quiz app id, launches the activity, moves the test clock 3 seconds, navigates to a route and
 * waits for a text that shows the route has opened. Each test then answers, pins, searches, passes
 * or retries through click, and checks the shown texts or the rows of remoteQuizDao. The quiz home
 * keeps globals that outlive a test, so emptyTables resets them together with the Room tables
 * before each test. The server is nullable so that one test can stop it and later start a new one.
 */
package com.velrovan.czechbible

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import androidx.test.core.app.ApplicationProvider
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.bibleQuiz.remoteQuiz.bottom_value_index
import com.velrovan.czechbible.view.bibleQuiz.remoteQuiz.cat_api
import com.velrovan.czechbible.view.bibleQuiz.remoteQuiz.quizCategories
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/** The quiz from the server: categories to levels, the test with its timer, 50-50 and pin, the review, recent and pinned. */
@RunWith(RobolectricTestRunner::class)
class QuizTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * Nullable and reassignable, so the offline test can stop it, hand closeApp a null, and start
     * a replacement.
     */
    private var server: StubServer? = StubServer.start()
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so RoomDB.getDatabase is called again on each use.
     */
    private val dao get() = RoomDB.getDatabase(ctx).remoteQuizDao()

    @Before
    fun emptyTables() {
        emptyRoomTables()
        // the quiz home's globals outlive a test too
        cat_api = false
        bottom_value_index = 0
        quizCategories.items.clear()
    }

    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() = closeApp(scenario, server)

    private fun open(route: String, shown: String) {
        sharedHelper.putBoolean(ctx, utils.onboard, true)
        // Stored before launch, together with the onboarding flag.
        sharedHelper.putString(ctx, utils.QUIZAPPID, "36")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.mainClock.advanceTimeBy(3000)
        rule.runOnUiThread { utils.navControllerrs!!.navigate(route) }
        // Returns only once the given text shows, so the route's screen has loaded before the test
        // goes on.
        rule.waitFor(shown)
    }

    private fun click(text: String) {
        rule.waitFor(text)
        val node = rule.onNodeWithText(text)
        try {
            // performScrollTo throws AssertionError when the node has no scrollable parent; in
            // that case the node is clicked where it is.
            node.performScrollTo()
        } catch (e: AssertionError) {
            // not in a scrolling list
        }
        node.performClick()
    }

    @Test
    fun aLevelIsTakenScoredAndReviewed() {
        open(Screen.homescreen.route, "Home")
        click("Old Testament history")
        click("The Law")
        click("Genesis")
        click("Level 1")
        // Each answer is followed by Next. Of the four answers, only "A star" is wrong, with "A
        // rainbow" as the answer, which gives the "3 of 4 right" result.
        listOf("The first day", "Adam", "Noah", "A star").forEach { click(it); click("Next") }
        rule.onNodeWithText("3 of 4 right").assertExists()
        rule.onNodeWithText("Level 2 is unlocked.").assertExists()
        click("Review answers")
        rule.onNodeWithText("Your answer: A star").assertExists()
        rule.onNodeWithText("Answer: A rainbow").assertExists()
        // back shows the finished test again, and no timer overwrites its answers
        Espresso.pressBack()
        // 21 seconds of test clock go by after returning; the result must still be shown, and the
        // first question must not come back.
        rule.mainClock.advanceTimeBy(21_000)
        rule.waitFor("3 of 4 right")
        rule.onNodeWithText("Question 1 of 4").assertDoesNotExist()
    }

    @Test
    fun aSearchFindsAQuestionThatOpensWithItsAnswer() {
        open(Screen.homescreen.route, "Home")
        rule.onNodeWithContentDescription("Search questions").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("no such words")
        rule.waitFor("No questions found.")
        rule.onNode(hasSetTextAction()).performTextReplacement("swallowed")
        click("What swallowed Jonah?")
        rule.waitFor("Answer: A great fish · Jonah 1:17")
    }

    @Test
    fun aLockedLevelSaysHowToOpenIt() {
        // Opened straight at the levels route with empty tables, level 2 is still locked.
        open(Screen.levelScreen.route + "/Genesis/111/The Law/11", "Level 1")
        click("Level 2")
        rule.onNodeWithText("Answer 3 questions of level 1 right to open this level.").assertExists()
    }

    @Test
    fun fiftyFiftyHidesTwoWrongOptionsAndTheTimerEndsTheQuestion() {
        open(Screen.testScreen.route + "/Jonah/121/1/The Prophets/12", "Question 1 of 4")
        click("50-50")
        // Of the four options, exactly two still show after 50-50.
        assertEquals(2, listOf("Nineveh", "Tarshish", "Joppa", "Jerusalem").count {
            rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty()
        })
        // After 21 seconds without an answer, Next appears and the first question's stored answer
        // is an empty string.
        rule.mainClock.advanceTimeBy(21_000)
        rule.onNodeWithText("Next").assertExists()
        assertEquals("", dao.answers("121", "1").single().selected)
        // Jonah has one level: its result names no next one
        repeat(3) { click("Next"); rule.mainClock.advanceTimeBy(21_000) }
        click("Next")
        rule.waitFor("You have finished the last level.")
    }

    @Test
    fun aPinnedQuestionIsListedOpenedAndUnpinned() {
        open(Screen.testScreen.route + "/Exodus/112/1/The Law/11", "Question 1 of 4")
        rule.onNodeWithContentDescription("Pin").performClick()
        rule.runOnUiThread { utils.navControllerrs!!.navigate(Screen.homescreen.route) }
        click("Pinned")
        click("Where did the baby Moses lie among the reeds?")
        rule.onNodeWithText("Answer: In an ark of bulrushes · Exodus 2:3").assertExists()
        click("Unpin")
        // Unpinning removes the row that pinnedQuestion looks up, and the pinned list is left
        // empty.
        assertNull(dao.pinnedQuestion("1009"))
        rule.onNodeWithText("No pinned questions.").assertExists()
    }

    @Test
    fun anOfflineLevelPlayedIsInRecent() {
        // Opens a level straight from the quiz test route; it has five questions.
        open(Screen.quizTest.route + "/New Testament/Easy/2/1/120", "Question 1 of 5")
        click("Pass")
        rule.runOnUiThread { utils.navControllerrs!!.navigate(Screen.homescreen.route) }
        click("Recent")
        click("New Testament · Easy")
        // A passed question is reviewed as having no answer.
        rule.onNodeWithText("Your answer: no answer").assertExists()
    }

    @Test
    fun aPushedQuestionOpensFromTheSplash() {
        // Opens the pinned question's route with the arguments the test passes, which show the
        // question and its answer.
        open(Screen.pinned_ques_desc.route + "/1017," + "/" + " ", "In which town was Jesus born?")
        rule.onNodeWithText("Answer: Bethlehem · Matthew 2:1").assertExists()
    }

    @Test
    fun withoutTheServerTheHomeOffersTryAgain() {
        // The server is stopped before launch, so the home shows Try Again and the offline quiz.
        server!!.stop()
        server = null
        open(Screen.homescreen.route, "Home")
        rule.waitFor("Try Again")
        rule.onNodeWithText("Offline quiz").assertExists()
        // A new server is started before Try Again, so the retry reaches it and the categories
        // load.
        server = StubServer.start()
        click("Try Again")
        rule.waitFor("Gospel stories")
    }
}

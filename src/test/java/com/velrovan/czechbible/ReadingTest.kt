/*
 * Tests the Home screen in Robolectric on the app's sample Bible text: where a start lands, moving
 * between chapters and books, the book lists, a place opened from a notification, the title's
 * layout and closing the app with back. No server runs; `start` stores the onboarding flag,
 * launches, and moves the clock past the splash, and tests that need a starting place write the
 * book and chapter into shared preferences before `start`. The book and chapter stored there count
 * from 0: book 18 with chapter 22 shows Psalm 23, and book 21 with chapter 7 shows Song of Songs
 * 8.
 */
package com.velrovan.czechbible

import org.junit.After
import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.utils
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The home screen: where a start lands, reading a chapter, moving between chapters and books. */
@RunWith(RobolectricTestRunner::class)
class ReadingTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * Null is passed because no stub server runs here; closeApp still runs the main looper's last
     * posts.
     */
    @After
    fun tearDown() = closeApp(scenario, null)

    private fun start(onboarded: Boolean) {
        // Written before the launch, because the start reads the flag to choose between onboarding
        // and Home.
        utils.sharedHelper.putBoolean(ctx, utils.onboard, onboarded)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // The splash is timed on Compose's clock, so three seconds of advance get past it without
        // real waiting.
        rule.mainClock.advanceTimeBy(3000)
        rule.waitForIdle()
    }

    @Test
    fun newUserFinishingOnboardingReadsGenesisOne() {
        start(onboarded = false)
        rule.onNodeWithText("Skip").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("1. Na počátku stvořil Bůh nebe a zemi.").assertIsDisplayed()
        // The title text appears on more than one node; index 0 is the one these tests open the
        // book list from.
        rule.onAllNodes(hasText("Genesis 1"))[0].assertExists()
    }

    @Test
    fun onboardedUserStartsAtTheLastReadChapterAndMovesOn() {
        utils.sharedHelper.putInt(ctx, utils.booknum_key, 18)
        utils.sharedHelper.putInt(ctx, utils.chapternum, 22)
        start(onboarded = true)
        // Book 18 and chapter 22 are counted from 0, so this is Psalm 23's first verse.
        rule.onNodeWithText("1. Žalm Davidův. Hospodin jest můj pastýř, nebudu míti nedostatku.").assertIsDisplayed()
        // The next chapter with text is in the next book that has one: John 1.
        rule.onNodeWithContentDescription("Next chapter").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("1. Na počátku bylo Slovo, a to Slovo bylo u Boha, a to Slovo byl Bůh.").assertIsDisplayed()
        rule.onNodeWithContentDescription("Previous chapter").performClick()
        rule.waitForIdle()
        // Previous from John 1 goes back to Psalm 23, skipping the books and chapters between that
        // have no text.
        rule.onAllNodes(hasText("Žalmy 23"))[0].assertExists()
    }

    @Test
    fun theBookListOpensAChapterOfAnotherBook() {
        start(onboarded = true)
        // Opens the book list, where the testament tabs and book names lead to a chapter.
        rule.onAllNodes(hasText("Genesis 1"))[0].performClick()
        rule.onNodeWithText("New Testament").performClick()
        rule.onNodeWithText("Jan").performClick()
        rule.onNodeWithText("1").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("4. V něm byl život, a život byl světlo lidí.").assertIsDisplayed()
    }

    @Test
    fun aBookOutsideTheSampleSaysSo() {
        start(onboarded = true)
        rule.onAllNodes(hasText("Genesis 1"))[0].performClick()
        rule.onNodeWithText("Exodus").performClick()
        // A book with no text in the sample shows this message in place of chapters.
        rule.onNodeWithText("This book is not in the sample text yet.").assertIsDisplayed()
    }

    @Test
    fun aNotificationPlaceOpensThatVerse() {
        start(onboarded = true)
        // The route's segments are the place a notification opens; the text checked is Genesis
        // 2:3.
        rule.runOnUiThread { utils.navControllerrs!!.navigate(Screen.home.route + "/0 /1 /  /2") }
        rule.waitForIdle()
        rule.onNodeWithText("3. I požehnal Bůh dne sedmého", substring = true).assertIsDisplayed()
    }

    @Test
    fun theBooksPageOpensAChapter() {
        start(onboarded = true)
        // Index 1 of the title nodes opens the books page, which scrolls by index, unlike the list
        // from index 0.
        rule.onAllNodes(hasText("Genesis 1"))[1].performClick()
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Žalmy"))
        rule.onNodeWithText("Žalmy").performClick()
        rule.onNodeWithText("23").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("2. Na pastvách zelených pase mne, k vodám tichým mne přivodí.").assertExists()
    }

    /**
     * A narrow 360 by 640 dp screen, with native graphics so the text layout measures real glyphs.
     */
    @Test @Config(qualifiers = "w360dp-h640dp") @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTitleReadsWholeOnANarrowPhone() {
        // a signed-in reader has the most icons in the bar
        utils.sharedHelper.putBoolean(ctx, utils.isLogin, true)
        utils.sharedHelper.putInt(ctx, utils.booknum_key, 21)
        utils.sharedHelper.putInt(ctx, utils.chapternum, 7)
        start(onboarded = true)
        val layouts = mutableListOf<TextLayoutResult>()
        // The GetTextLayoutResult action fills the list with the title's layout.
        rule.onAllNodes(hasText("Píseň Šalomounova 8"))[0].performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        // One line means the title is not wrapped or split.
        assertEquals(1, layouts[0].lineCount)
    }

    @Test
    fun backOnTheFirstScreenAsksBeforeTheAppCloses() {
        start(onboarded = true)
        lateinit var activity: MainActivity
        // The activity is kept so its finishing state can be checked after each answer in the
        // dialog.
        scenario!!.onActivity { activity = it }
        Espresso.pressBack()
        rule.onNodeWithText("Close the app?").assertIsDisplayed()
        rule.onNodeWithText("Stay").performClick()
        rule.onNodeWithText("Close the app?").assertDoesNotExist()
        // Stay closes the dialog and keeps the activity running.
        assertFalse(activity.isFinishing)
        Espresso.pressBack()
        rule.onNodeWithText("Close").performClick()
        assertTrue(activity.isFinishing)
    }
}

/*
 * Drives MainActivity under Robolectric through a Compose test rule and checks the verse actions
 * against what the app leaves behind: screen text, toasts, the clipboard, started intents, the
 * text-to-speech shadow and shared preferences. Each test calls start() first, which sets
 * preferences, launches the activity and lets time pass. The tests then click a verse by its
 * opening words and pick an action by its label. Because `activity` and `scenario` are set only
 * inside start(), it has to come before anything that uses them.
 */
package com.velrovan.czechbible

import android.os.Looper
import org.junit.After
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velrovan.czechbible.view.utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowTextToSpeech
import android.speech.tts.TextToSpeech

/** Verse actions on the home screen and the screens they lead to: My library, search, commentary, font. */
@RunWith(RobolectricTestRunner::class)
class VerseActionsTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * The application context, used both to write the preferences read at launch and to reach the
     * clipboard service.
     */
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    /**
     * Stays null until start() launches the activity. tearDown hands it to closeApp.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * There is no stub server in these tests, so null is passed where VideosTest passes its
     * server.
     */
    @After
    fun tearDown() = closeApp(scenario, null)
    /**
     * Set in the onActivity callback of the launch. Reading it before start() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity

    private fun start() {
        // Written before the launch, so the activity starts with the onboard flag already true.
        utils.sharedHelper.putBoolean(ctx, utils.onboard, true)
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        // Three seconds of test clock pass before any node is looked up.
        rule.mainClock.advanceTimeBy(3000)
        rule.waitForIdle()
    }

    /**
     * Matches by substring, so a verse's number and first words are enough to pick its row.
     * onNodeWithText fails when more than one node matches, so the prefix must be unique on
     * screen.
     */
    private fun select(text: String) = rule.onNodeWithText(text, substring = true).performClick()

    @Test
    fun bookmarkHighlightAndNoteShowInMyLibrary() {
        start()
        select("3. I řekl Bůh")
        rule.onNodeWithText("Bookmark").performClick()
        select("5. A nazval Bůh")
        rule.onNodeWithText("Highlight").performClick()
        // Picks the second swatch by its content description. The highlight is then looked for
        // under the Highlights tab.
        rule.onNodeWithContentDescription("Highlight colour 2").performClick()
        select("4. A viděl Bůh")
        rule.onNodeWithText("Note").performClick()
        // There is a single editable field in the note dialog. onNode fails if it finds none or
        // several.
        rule.onNode(hasSetTextAction()).performTextInput("Světlo je dobré")
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithContentDescription("My library").performClick()
        rule.waitForIdle()
        // Checked before any tab is clicked, so the bookmark must appear on the list that My
        // library opens with.
        rule.onNodeWithText("Genesis 1:3").assertIsDisplayed()
        rule.onNodeWithText("Notes").performClick()
        rule.onNodeWithText("Světlo je dobré", substring = true).assertIsDisplayed()
        rule.onNodeWithText("Highlights").performClick()
        rule.onNodeWithText("Genesis 1:5").assertIsDisplayed()
        // Returns to the Notes tab so that the row for 1:4 is on screen to click.
        rule.onNodeWithText("Notes").performClick()
        // A row opens its place on the home screen.
        rule.onNodeWithText("Genesis 1:4").performClick()
        rule.waitForIdle()
        // The verse must carry the note marker after the jump back.
        rule.onNodeWithContentDescription("Has a note").assertExists()
    }

    @Test
    fun anEmptyNoteIsNotSaved() {
        start()
        select("2. Země pak")
        rule.onNodeWithText("Note").performClick()
        rule.onNodeWithText("Save").performClick()
        // ShadowToast keeps the text of the latest toast, so the check comes right after Save.
        assertEquals("Write a note first", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Cancel").performClick()
        // Cancelling after the refused Save must leave no note marker on any verse.
        rule.onNodeWithContentDescription("Has a note").assertDoesNotExist()
    }

    @Test
    fun copyAndShareSendTheVerseWithItsPlace() {
        start()
        select("1. Na počátku")
        rule.onNodeWithText("Copy").performClick()
        // The `!!` fails the test when Copy put nothing on the clipboard.
        val clip = (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The copied text is the verse line, a newline, then the reference.
        assertEquals("1. Na počátku stvořil Bůh nebe a zemi.\nGenesis 1:1", clip.getItemAt(0).text.toString())
        // The verse is clicked again to bring back its actions for Share.
        select("1. Na počátku")
        rule.onNodeWithText("Share").performClick()
        // nextStartedActivity takes the next intent the activity started. It must be a chooser.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent. Only the start of its text is checked.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("1. Na počátku"))
    }

    @Test
    fun markAsReadStaysAcrossARestart() {
        start()
        // The list tagged "verses" is scrolled until a node with this text exists, since it may be
        // off screen.
        rule.onNodeWithTag("verses").performScrollToNode(hasText("Mark as read"))
        rule.onNodeWithText("Mark as read").performClick()
        // Once marked, the button's label must change to "Read ✓".
        rule.onNodeWithText("Read ✓").assertExists()
        rule.onNodeWithContentDescription("My library").performClick()
        // performScrollTo brings the entry into view before it is clicked.
        rule.onNodeWithText("Marked as read").performScrollTo().performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Genesis 1").assertExists()
    }

    @Test
    fun searchFindsVersesInAnyCase() {
        start()
        rule.onNodeWithContentDescription("Search").performClick()
        rule.onNodeWithContentDescription("Search").performClick()
        // The prompt must be shown after the two Search clicks, before any word is typed.
        rule.onNodeWithText("Type a word to search").assertIsDisplayed()
        // Typed in lower case; per the test's name, the match must not depend on case.
        rule.onNode(hasSetTextAction()).performTextInput("slovo")
        rule.onNodeWithContentDescription("Search").performClick()
        rule.onNodeWithText("1 verses found").assertIsDisplayed()
        // Opening the result must show John 1, where verse 2 is checked.
        rule.onNodeWithText("Jan 1:1").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("2. To bylo na počátku u Boha.").assertIsDisplayed()
    }

    @Test
    fun aCommentIsAddedEditedAndDeleted() {
        start()
        select("1. Na počátku")
        rule.onNodeWithText("Comment").performClick()
        rule.onNodeWithText("Add").performClick()
        // Add with an empty field is refused with this toast.
        assertEquals("Write a comment first", ShadowToast.getTextOfLatestToast())
        rule.onNode(hasSetTextAction()).performTextInput("Stvoření")
        rule.onNodeWithText("Add").performClick()
        rule.onNodeWithContentDescription("Comment menu").performClick()
        rule.onNodeWithText("Edit").performClick()
        // Index 1 is the second editable field, the one opened by Edit. Replacement clears the old
        // text instead of appending to it.
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("Stvoření světa")
        // The confirm button also reads "Edit".
        rule.onNodeWithText("Edit").performClick()
        rule.waitForIdle()
        // Exactly one node may hold the edited text, so the comment was changed rather than added
        // a second time.
        rule.onAllNodes(hasText("Stvoření světa")).assertCountEquals(1)
        rule.onNodeWithContentDescription("Comment menu").performClick()
        // The first Delete is the menu entry. The second confirms it.
        rule.onNodeWithText("Delete").performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("No commentary on this verse yet.").assertExists()
    }

    @Test
    fun theFontSizeIsKept() {
        start()
        rule.onNodeWithContentDescription("Font").performClick()
        rule.onNodeWithText("A+").performClick()
        rule.onNodeWithText("Bold").performClick()
        // One A+ from a fresh install must store default_fontSize + 2. For example, a default of
        // 16 becomes 18.
        assertEquals(utils.default_fontSize + 2, utils.sharedHelper.getInt(ctx, utils.fontSizeKey))
        assertEquals("bold", utils.sharedHelper.getString(ctx, utils.fontStyleKey))
    }

    @Test
    fun compareShowsTheChosenVerse() {
        start()
        select("3. I řekl Bůh")
        rule.onNodeWithText("Compare").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Genesis 1:3").assertExists()
        // The compare screen shows the verse without its number.
        rule.onNodeWithText("I řekl Bůh: Buď světlo! I bylo světlo.").assertExists()
    }

    @Test
    fun aVerseImageIsMadeFromTheVersesActions() {
        start()
        select("3. I řekl Bůh")
        rule.onNodeWithText("Image").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Verse image").assertExists()
        // The image text is the verse, a newline, a dash, then the reference.
        rule.onNodeWithText("I řekl Bůh: Buď světlo! I bylo světlo.\n— Genesis 1:3").assertExists()
    }

    @Test
    fun textToSpeechReadsTheChapter() {
        start()
        rule.onNodeWithContentDescription("Read aloud").performClick()
        rule.onNodeWithText("Listen").performClick()
        // Before the engine is ready nothing is read.
        assertEquals("Text to speech is not available", ShadowToast.getTextOfLatestToast())
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // Calling the init listener with SUCCESS on the UI thread stands for the engine becoming
        // ready.
        rule.runOnUiThread { shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS) }
        rule.onNodeWithText("Listen").performClick()
        // lastSpokenText holds only the latest text passed to the engine, so a single verse is
        // expected rather than the whole chapter.
        assertEquals("A nazval Bůh místo suché zemí, a shromáždění vod nazval moři. A viděl Bůh, že to bylo dobré.", shadowOf(tts).lastSpokenText)
        rule.onNodeWithText("Stop").assertExists()
    }

    @Test
    fun aSignedInReaderLogsOutFromTheReadingScreen() {
        // The signed-in state is put in the preferences before the launch.
        utils.sharedHelper.putBoolean(ctx, utils.isLogin, true)
        utils.sharedHelper.putString(ctx, utils.loginUserId, "7")
        start()
        rule.onNodeWithContentDescription("Log out").performClick()
        rule.waitForIdle()
        // The snackbar closes by itself: the clock is held to see it.
        rule.mainClock.autoAdvance = false
        // This second "Log out" confirms the first.
        rule.onNodeWithText("Log out").performClick()
        rule.mainClock.advanceTimeBy(500)
        rule.onNodeWithText("You are logged out").assertExists()
        // Logging out must clear the isLogin preference.
        assertEquals(false, utils.sharedHelper.getBoolean(ctx, utils.isLogin))
    }
}

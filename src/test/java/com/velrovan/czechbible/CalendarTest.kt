package com.velrovan.czechbible

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.StubServer
import java.util.Calendar

/** The calendar through MainActivity and its NavHost, against the stubs/ server; a tall screen shows the whole list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1800dp")
class CalendarTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val server = StubServer.start()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val dao = RoomDB.getDatabase(context).calendarDao()

    @Before
    fun emptyTables() {
        emptyRoomTables()
    }

    private var scenario: ActivityScenario<MainActivity>? = null

    // Closed, with the main looper's last posts run: a post dropped at a test's end leaves Compose unable to idle later.
    @After
    fun tearDown() {
        closeApp(scenario, server)
    }

    private fun start(online: Boolean = true) {
        network(online)
        utils.sharedHelper.putBoolean(context, utils.onboard, true)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.mainClock.advanceTimeBy(3000)
        rule.runOnUiThread { utils.navControllerrs!!.navigate(Screen.CalendarScreen.route) }
        // the year's festivals are answered on the main thread within the test: an answer handled after
        // the test's end would leave Compose's snapshot apply undone for the next tests of this JVM
        if (online) waitForFestivals(Calendar.getInstance().get(Calendar.YEAR))
        rule.waitForIdle()
    }

    private fun waitFor(text: String) = rule.waitUntil(10000) {
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) {
        waitFor(text)
        rule.onAllNodesWithText(text).onFirst().performClick()
        rule.waitForIdle()
    }

    private fun tagged(tag: String) = rule.onAllNodesWithTag(tag, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** Picks a year, then a month, in the header's pickers (the year and month labels open them). */
    private fun pick(year: Int, month: String) {
        val now = Calendar.getInstance()
        click(now.get(Calendar.YEAR).toString())
        click(year.toString())
        click(now.getDisplayName(Calendar.MONTH, Calendar.LONG, java.util.Locale.ENGLISH)!!)
        click(month)
        waitForFestivals(year)
    }

    /** Waits for the year's festivals, running the main looper that the server's answers come on. */
    private fun waitForFestivals(year: Int) {
        rule.waitWithPosts { dao.festivalCount(year.toString()) > 0 }
        rule.waitForIdle()
    }

    private fun tapTwiceInAFrame(arrow: Int) {
        val tap = rule.onAllNodesWithContentDescription("")[arrow].fetchSemanticsNode().config[SemanticsActions.OnClick].action!!
        rule.runOnUiThread { tap(); tap() }
        rule.waitForIdle()
    }

    @Test
    fun monthShowsTodayAndFestivalDaysAndMovesBetweenMonths() {
        start()
        rule.waitUntil(10000) { tagged("today") }
        pick(2027, "May")
        // Ascension on the 6th, Pentecost and Saint John of Nepomuk on the 16th
        rule.waitUntil(10000) { tagged("festival_16") }
        assertTrue(tagged("festival_6") && !tagged("festival_7") && !tagged("today"))
        waitFor("May")
        // the header's arrows: back to April (Saint Adalbert on the 23rd), then forward twice to June (30 days)
        rule.onAllNodesWithContentDescription("")[0].performClick()
        rule.waitUntil(10000) { tagged("festival_23") }
        waitFor("April")
        rule.onAllNodesWithContentDescription("")[1].performClick()
        rule.waitUntil(10000) { tagged("festival_16") }
        waitFor("May")
        rule.onAllNodesWithContentDescription("")[1].performClick()
        rule.waitUntil(10000) { tagged("day_30") && !tagged("day_31") && !tagged("festival_16") }
        waitFor("June")
        // two quick taps, both before the next frame, move a month each: forward to August, back to June
        tapTwiceInAFrame(1)
        waitFor("August")
        tapTwiceInAFrame(0)
        waitFor("June")
    }

    @Test
    fun festivalOpensItsPopupAndDetails() {
        start()
        pick(2027, "May")
        click("Pentecost")
        rule.onAllNodesWithText("Read more").onFirst().performClick()
        // the details' banner may animate without end: the clock is moved by hand from here
        rule.mainClock.autoAdvance = false
        rule.mainClock.advanceTimeBy(2000)
        assertEquals(Screen.CalendarDetailScreen.route, utils.navControllerrs!!.currentDestination?.route)
        rule.onAllNodesWithText("The Holy Spirit comes upon the apostles gathered in Jerusalem (Acts 2:1-13). Pentecost is kept on 16 May 2027.")
            .onFirst().assertExists()
        rule.onAllNodesWithContentDescription("Back").onFirst().performClick()
        rule.mainClock.advanceTimeBy(2000)
        assertEquals(Screen.CalendarScreen.route, utils.navControllerrs!!.currentDestination?.route)
        // the month shown before stays
        rule.onAllNodesWithText("Pentecost").onFirst().assertExists()
    }

    @Test
    fun otherFestivalsTabListsTheOtherFeasts() {
        start()
        pick(2027, "May")
        click("Other Festivals")
        waitFor("Saint John of Nepomuk")
        assertEquals(0, rule.onAllNodesWithText("Ascension").fetchSemanticsNodes().size)
    }

    @Test
    fun addEditAndDeleteANoteOfADay() {
        start()
        rule.onAllNodesWithTag("day_10").onFirst().performClick()
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Prayer")
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("Pray for the family")
        click("Save")
        rule.waitUntil(5000) { tagged("note_10") }
        rule.onAllNodesWithText("Notes").onLast().performClick()
        click("Pray for the family")
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("Pray for the sick")
        click("Save")
        waitFor("Pray for the sick")
        val month = Calendar.getInstance().getDisplayName(Calendar.MONTH, Calendar.LONG, java.util.Locale.ENGLISH)!!
        assertEquals(listOf("Prayer" to "Pray for the sick"), dao.notesOfMonth(month, Calendar.getInstance().get(Calendar.YEAR)).map { it.title to it.note })
        rule.onAllNodesWithContentDescription("Delete note").onFirst().performClick()
        click("Yes")
        rule.waitUntil(5000) { !tagged("note_10") }
        waitFor("No notes this month. Tap a day to write one.")
        assertTrue(dao.notesOfMonth(month, Calendar.getInstance().get(Calendar.YEAR)).isEmpty())
    }

    @Test
    fun anEmptyNoteIsNotSaved() {
        start()
        rule.onAllNodesWithTag("day_3").onFirst().performClick()
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Only a title")
        click("Save")
        assertEquals("Please write a note", ShadowToast.getTextOfLatestToast())
        assertTrue(!tagged("note_3"))
    }

    @Test
    fun offlineWithoutStoredFestivalsSaysSo() {
        start(online = false)
        rule.waitUntil(5000) { ShadowToast.getTextOfLatestToast()?.startsWith("No internet connection") == true }
        waitFor("No festivals this month.")
        assertEquals(0, dao.festivalCount(Calendar.getInstance().get(Calendar.YEAR).toString()))
    }
}

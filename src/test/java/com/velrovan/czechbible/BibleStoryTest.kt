/*
 * Drives the bible stories screens of MainActivity under Robolectric against the local stub
 * server. Before each test the Room tables are emptied, so stories marked as read or kept in the
 * library in one test are not seen by the next. start sets the network, launches the activity,
 * moves the Compose clock past the splash and opens a route through the shared nav controller.
 * Tests then tap by text, check the nav destination's route pattern, and read the marked and
 * library lists straight from the DAO's flows.
 */
package com.velrovan.czechbible

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.utils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** The bible stories through MainActivity and its NavHost, against the stubs/ server. */
@RunWith(RobolectricTestRunner::class)
class BibleStoryTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val server = StubServer.start()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Its flows are read with first(), which gives the current rows without keeping a collector
     * open.
     */
    private val dao = RoomDB.getDatabase(context).bibleStoryDao()

    @Before
    fun emptyTables() {
        emptyRoomTables()
    }

    /**
     * Nullable so that tearDown still runs when a test fails before start has launched anything.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    // Closed, with the main looper's last posts run: a post dropped at a test's end leaves Compose unable to idle later.
    @After
    fun tearDown() {
        closeApp(scenario, server)
    }

    private fun start(route: String, online: Boolean = true) {
        // Set before launch, so with online false the first screen already finds no network.
        network(online)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.mainClock.advanceTimeBy(3000)
        rule.runOnUiThread { utils.navControllerrs!!.navigate(route) }
    }

    /**
     * Gives the destination's pattern with its placeholders, not the filled-in arguments.
     */
    private fun route() = utils.navControllerrs!!.currentDestination?.route

    @Test
    fun browseASubCategoryAndReadToItsLastStory() {
        start(Screen.bibleStoryHome.route)
        rule.click("Old Testament")
        rule.click("Kings and prophets")
        rule.click("David and Goliath")
        rule.waitFor("five smooth stones")
        // Detail route pattern with all five placeholders, showing the story opened from a
        // subcategory.
        assertEquals(Screen.detailScreen.route + "/{index}/{qid}/{question_version}/{subcatindex}/{is_sub_category_avalilable}", route())
        rule.click("Next story")
        rule.waitFor("a great fish swallowed him")
        // The story reached by Next story is the last one, so the screen says no further story
        // follows.
        rule.waitFor("This is the last story here.")
    }

    @Test
    fun aStoryMarkedReadIsInTheMarkedListAndShared() {
        start(Screen.bibleStoryHome.route)
        rule.click("New Testament")
        rule.click("The Good Samaritan")
        rule.click("Mark as read")
        // Polls until exactly one story, id "202", is marked as read.
        rule.waitUntil(5000) { runBlocking { dao.marked().first() }.map { it.storyId } == listOf("202") }
        Espresso.pressBack()
        // The category's counter now reads one story read out of three.
        rule.click("1 of 3 read")
        rule.waitFor("The Good Samaritan")
        assertEquals(Screen.markAsReadList.route + "/{index}", route())
        // The only node with an empty description here is the share icon; tapping it starts a
        // chooser.
        rule.onNode(hasContentDescription("")).performClick()
        val chooser = shadowOf(context).nextStartedActivity
        // The chooser carries the actual send intent in its EXTRA_INTENT extra.
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals(true, sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Go, and do thou likewise"))
    }

    @Test
    fun aStoryKeptInTheLibraryOpensFromItAndIsRemoved() {
        start(Screen.bibleStoryHome.route)
        rule.click("New Testament")
        rule.click("The Prodigal Son")
        rule.click("Add to library")
        rule.waitFor("Remove from library")
        // Opens the library through the nav controller, as a menu would.
        rule.runOnUiThread { utils.navControllerrs!!.navigate(Screen.bibleStoryLibrary.route) }
        rule.click("The Prodigal Son")
        rule.waitFor("he was lost, and is found")
        Espresso.pressBack()
        rule.onNode(hasContentDescription("Remove")).performClick()
        rule.waitFor("Your library is empty")
        // The library table is empty once the story is removed.
        assertEquals(emptyList<String>(), runBlocking { dao.library().first() }.map { it.storyId })
    }

    @Test
    fun searchFindsAStoryByItsText() {
        start(Screen.bibleStorySearch.route)
        // "manger" matches a story by the words of its text, not by its title.
        rule.onNode(hasSetTextAction()).performTextInput("manger")
        rule.click("The Birth of Jesus")
        rule.waitFor("no room for them in the inn")
        // Search results open the story on their own route, with qid and index placeholders.
        assertEquals(Screen.searchPage.route + "/{qid}/{index}", route())
    }

    @Test
    fun aSearchWithoutResultsAndOfflineListsSaySo() {
        start(Screen.bibleStorySearch.route)
        rule.onNode(hasSetTextAction()).performTextInput("zebra")
        rule.waitFor("No stories found.")
        Espresso.pressBack()
        // Launches again offline, so the stories home cannot load its categories.
        start(Screen.bibleStoryHome.route, online = false)
        rule.waitFor("No internet connection")
    }
}

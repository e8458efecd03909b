/*
 * Runs MainActivity against StubServer and checks the video screens: category lists, the player
 * with its Next button, favourites and the offline message. start() sets the network state,
 * launches the app, waits past the splash and only then navigates to the route under test.
 * Favourites are checked by reading the video DAO's flow directly. The stub server is created with
 * each test instance and handed to closeApp in tearDown. The Room tables are emptied before every
 * test.
 */
package com.velrovan.czechbible

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.utils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** The videos through MainActivity against the stubs/ server: categories, player, chapter-wise list, favourites. */
@RunWith(RobolectricTestRunner::class)
class VideosTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * JUnit makes a new instance for every test, so each test gets its own server.
     */
    private val server = StubServer.start()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val dao = RoomDB.getDatabase(context).videoDao()

    @Before
    fun emptyTables() {
        // Runs before each test, so favourites saved by one test never reach the next.
        emptyRoomTables()
    }

    private var scenario: ActivityScenario<MainActivity>? = null

    // Closed, with the main looper's last posts run: a post dropped at a test's end leaves Compose unable to idle later.
    @After
    fun tearDown() {
        closeApp(scenario, server)
    }

    private fun start(route: String, online: Boolean = true) {
        network(online)
        scenario = ActivityScenario.launch<MainActivity>(Intent(context, MainActivity::class.java))
        rule.mainClock.advanceTimeBy(3000)
        // Offline there is no app info to wait for, so this step is skipped.
        if (online) rule.waitForAppInfo()
        // the splash opens its next screen (after the server's answer) before the route is opened, not over it
        try {
            // The main looper is idled on each poll so that the splash's posted navigation can
            // run. A timeout is swallowed, and the navigation below still happens.
            rule.waitUntil(10000) {
                shadowOf(Looper.getMainLooper()).idle()
                // True once some destination other than the splash is current.
                utils.navControllerrs?.currentDestination?.route.let { it != null && it != Screen.splash.route }
            }
        } catch (e: ComposeTimeoutException) {
        }
        // Navigation has to run on the UI thread. The `!!` throws if no controller was ever set.
        rule.runOnUiThread { utils.navControllerrs!!.navigate(route) }
    }

    private fun route() = utils.navControllerrs!!.currentDestination?.route

    @Test
    fun aCategorysVideoPlaysThenTheNextAndIsAFavourite() {
        start(Screen.videocategory.route)
        rule.click("Gospel stories")
        rule.click("The sower")
        // Compared by prefix, so any text after the player's route still matches.
        rule.waitUntil(5000) { route()!!.startsWith(Screen.videoplay.route) }
        rule.click("Next")
        rule.waitFor("The lost sheep")
        rule.click("Add to favourites")
        // Waits until the stored favourites are exactly the video on screen, whose id is 12.
        rule.waitUntil(5000) { runBlocking { dao.favourites().first() }.map { it.video_id } == listOf("12") }
        // Two back presses leave the player and the list it was opened from.
        Espresso.pressBack()
        Espresso.pressBack()
        rule.onNodeWithContentDescription("Favourites").performClick()
        rule.click("The lost sheep")
        rule.click("Remove from favourites")
        rule.waitUntil(5000) { runBlocking { dao.favourites().first() }.isEmpty() }
    }

    @Test
    fun theChapterWiseVideosOfTheChapterLastReadPlay() {
        start(Screen.videocategory.route)
        rule.click("Chapter-wise videos")
        rule.click("In the beginning")
        rule.waitUntil(5000) { route()!!.startsWith(Screen.videoplay.route) }
        rule.waitFor("Add to favourites")
    }

    @Test
    fun anotherBibleChosenInTheMenuShowsItsVideoCategories() {
        start(Screen.hambarMenuScreen.route)
        // The flag marks the bible list as stored. Only then is the Bibles menu used.
        rule.waitWithPosts { utils.sharedHelper.getBoolean(context, "BIBLEALL_DBLIST_IS_DATA_ADDED_") }
        rule.click("Bibles")
        rule.click("King James Version")
        rule.click("Yay, selected book.")
        rule.runOnUiThread { utils.navControllerrs!!.navigate(Screen.videocategory.route) }
        rule.waitFor("Parables")
        // No category of the bible chosen before may remain on screen.
        assertTrue(rule.onAllNodesWithText("Gospel stories").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun offlineTheCategoriesSayNoInternet() {
        start(Screen.videocategory.route, online = false)
        // With the network off, the categories screen must show this message.
        rule.waitFor("No internet connection")
    }
}

/*
 * Drives MainActivity under Robolectric against the stub server to check the daily-verse and
 * popular-verse screens: what they list, the copy, share and read actions, offline retry, paging,
 * a server error and a foreign app id. Every test begins with start, which marks onboarding done,
 * launches the activity, moves the Compose clock past the splash, then applies the network state
 * and navigates through the app's shared nav controller. Expected texts are built from the app's
 * own data where possible, for example through title and dailyVersePlace, so assertions follow the
 * loaded bible text rather than fixed strings. Copy and share results are read back through the
 * clipboard service and Robolectric's record of started activities.
 */
package com.velrovan.czechbible

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.dailyVersePlace
import com.velrovan.czechbible.view.dailyversedatas
import com.velrovan.czechbible.view.partOfDay_Verse
import com.velrovan.czechbible.view.utils
import org.junit.After
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** Daily verses and popular verses through MainActivity and its NavHost, against the stubs/ server. */
@RunWith(RobolectricTestRunner::class)
class DailyVerseTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * JUnit builds a new instance for each test method, so each test gets its own stub server,
     * which tearDown hands to closeApp.
     */
    private val server = StubServer.start()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Stays null until start launches the activity; tearDown passes it to closeApp either way.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() {
        // the banners' views are shared by the process: an activity left open would hold them
        closeApp(scenario, server)
    }

    /** Starts the app onboarded and past the splash, then opens the route as the menus do. */
    private fun start(route: String, online: Boolean = true) {
        // The network is on while the splash runs and only switched to the requested state
        // afterwards, so an offline test still starts from a splash that had a connection.
        network(true)
        utils.sharedHelper.putBoolean(context, utils.onboard, true)
        scenario = ActivityScenario.launch<MainActivity>(Intent(context, MainActivity::class.java))
        // The Compose test clock is advanced by hand, so the splash delay passes without real
        // waiting; waitForIdle then lets the splash's own navigation settle before the route is
        // changed.
        rule.mainClock.advanceTimeBy(3000)
        rule.waitForIdle()
        network(online)
        // Navigation has to run on the UI thread; navControllerrs is read with !!, so this throws
        // if the activity has not set it.
        rule.runOnUiThread { utils.navControllerrs!!.navigate(route) }
    }

    /**
     * Reads the first item of the primary clip; the !! makes the test fail at once if nothing was
     * copied.
     */
    private fun clipboard() = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /**
     * Share starts a chooser whose EXTRA_INTENT wraps the send intent. nextStartedActivity takes
     * the record off Robolectric's queue, so each call reads a newer start.
     */
    private fun sharedText() = shadowOf(context).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!

    /**
     * Trimmed because the arguments can carry trailing spaces; MenusTest sees the counter as "43
     * ".
     */
    private fun homeArguments() = utils.navControllerrs!!.currentBackStackEntry!!.arguments!!.let { a ->
        listOf("counter", "chap", "versecount").map { a.getString(it)!!.trim() }
    }

    /** The title of a day's part as the screen shows it, from the bible text. */
    private fun title(day: Int, code: String) = dailyVersePlace(dailyversedatas[day], code).let { partOfDay_Verse(it[0], it[1] - 1, it[2] - 1, it[3] - 1).first }

    @Test
    fun todaysVersesThenAnotherDayOpened() {
        start(Screen.daily_verse.route)
        rule.waitFor("Morning verse")
        // Seven days are loaded. Index 0 is the day shown as today, and index 1 is the day this
        // test calls yesterday.
        assertEquals(7, dailyversedatas.size)
        // onFirst because a title can match more than one node; the "- " prefix is how references
        // are shown under a verse.
        rule.onAllNodesWithText("- " + title(0, "1")).onFirst().assertExists()
        rule.onAllNodesWithText("- " + title(0, "2")).onFirst().assertExists()
        // the list, not a day's pager
        rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("Other days"))
        // Day 1's morning title is on the list, so its heading must be there too before it is
        // clicked.
        rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("- " + title(1, "1")))
        // The stored date is parsed as dd-MM-yyyy in the root locale and formatted as weekday,
        // day, month and year in the default locale, which must match the heading the screen
        // writes.
        val yesterday = java.text.SimpleDateFormat("EEEE d. MMMM yyyy", java.util.Locale.getDefault())
            .format(java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.ROOT).parse(dailyversedatas[1].date)!!)
        // Opening another day shows a view that is left with Dismiss.
        rule.click(yesterday)
        rule.waitFor("Dismiss")
        rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("Dismiss"))
        rule.click("Dismiss")
        // After Dismiss the screen is back on today's verses.
        rule.waitFor("Today")
    }

    @Test
    fun aDailyVerseIsCopiedSharedAndReadInItsChapter() {
        start(Screen.daily_verse.route)
        rule.waitFor("Morning verse")
        // The first Copy button belongs to the first card, the morning verse, part "1".
        rule.onAllNodesWithContentDescription("Copy").onFirst().performClick()
        // The copied text is the part's heading, a newline, the verse, and then the "- "
        // reference. clipboard() is read twice, and both reads give the same clip.
        assertTrue(clipboard().startsWith("Morning verse\n") && clipboard().endsWith("- " + title(0, "1")))
        rule.onAllNodesWithContentDescription("Share").onFirst().performClick()
        // Share sends exactly the text Copy put on the clipboard.
        assertEquals(clipboard(), sharedText())
        rule.onAllNodesWithContentDescription("Read").onFirst().performClick()
        // The home route has arguments, so only its prefix is matched.
        rule.waitUntil { utils.navControllerrs!!.currentDestination?.route?.startsWith(Screen.home.route) == true }
        val place = dailyVersePlace(dailyversedatas[0], "1")
        // dailyVersePlace gives 1-based numbers, and Home gets the book unchanged with chapter and
        // verse one lower. A place starting 18, 23, 1 must give the arguments "18", "22", "0".
        assertEquals(listOf(place[0], place[1] - 1, place[2] - 1).map { it.toString() }, homeArguments())
    }

    @Test
    fun offlineTheDailyVersesWaitForARetry() {
        // dailyversedatas is a top-level var that outlives a test, so it is cleared to keep
        // earlier tests' verses off the screen.
        dailyversedatas = emptyList()
        start(Screen.daily_verse.route, online = false)
        rule.waitFor("No internet connection")
        // The network is turned back on before Retry so that the retry can load.
        network(true)
        rule.click("Retry")
        rule.waitFor("Morning verse")
    }

    @Test
    fun aCategoryPagesThroughItsVerses() {
        start(Screen.popularVerseCategory.route)
        // The category list shows each category's verse count; waiting for it means the categories
        // have loaded.
        rule.waitFor("12 verses")
        rule.click("Comfort")
        rule.waitFor("Hospodin jest můj pastýř")
        // the twelfth verse is on the third page of five: each swipe to the list's end asks for the next page
        rule.waitUntil(20000) {
            // a page's answer is shown from posts to the main looper
            shadowOf(Looper.getMainLooper()).idle()
            // onNode needs exactly one scrollable node; swiping to the end is what asks for the
            // next page.
            rule.onNode(hasScrollAction()).performTouchInput { swipeUp() }
            // Genesis 2:3 is the last of the twelve, as the list below shows.
            rule.onAllNodesWithText("Genesis 2:3", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        // each of the category's verses is in the list once, in the server's order
        rule.waitForIdle()
        // ViewModelProvider returns the instance already held by the current back stack entry, so
        // this is the list the screen shows.
        val verses = ViewModelProvider(utils.navControllerrs!!.currentBackStackEntry!!)[mainviewmodel::class.java]._verselist.value.data
        // Book numbers start at 0 for Genesis, and chapter and verse are stored 0-based and raised
        // by one here. Genesis 2:3 is stored as 0, 1, 2 and becomes "0 2:3". Twelve distinct
        // entries show that no page was added twice.
        assertEquals(listOf("18 23:1", "18 23:2", "18 23:3", "18 23:4", "18 23:5", "18 23:6", "18 1:1", "18 1:2", "42 1:4", "42 1:5", "0 1:3", "0 2:3"),
            verses.map { "${it.booknum} ${it.chapternum + 1}:${it.versenum + 1}" })
    }

    @Test
    fun aPopularVerseIsCopiedSharedAndRead() {
        start(Screen.popularVerseCategory.route)
        rule.click("The Word")
        rule.click("Na počátku bylo Slovo")
        rule.click("Copy")
        // Copy writes the verse text, a newline, and "- " with the book, chapter and verse.
        assertEquals("Na počátku bylo Slovo, a to Slovo bylo u Boha, a to Slovo byl Bůh.\n- Jan 1:1", clipboard())
        // The verse is tapped again to reopen its popup before Share.
        rule.click("Na počátku bylo Slovo")
        rule.click("Share")
        // Share opens a sheet, and only "Share as text" starts the send intent.
        rule.click("Share as text")
        assertEquals(clipboard(), sharedText())
        rule.click("Read")
        rule.waitUntil { utils.navControllerrs!!.currentDestination?.route?.startsWith(Screen.home.route) == true }
        // Jan 1:1 opens Home with book 42 and chapter and verse 0, the same scheme as the daily
        // verses.
        assertEquals(listOf("42", "0", "0"), homeArguments())
    }

    @Test
    fun backClosesTheShareSheetFirstAndTheNextVerseSharesItsOwnText() {
        start(Screen.popularVerseCategory.route)
        rule.click("The Word")
        rule.click("Na počátku bylo Slovo")
        rule.click("Share")
        rule.waitFor("Share as text")
        // The first back closes only the sheet; the Copy button that follows shows the verse popup
        // is still open.
        Espresso.pressBack()
        rule.waitUntil { rule.onAllNodesWithText("Share as text").fetchSemanticsNodes().isEmpty() }
        rule.onAllNodesWithText("Copy").onFirst().assertExists()
        // The second back closes the popup, so the next verse can be opened.
        Espresso.pressBack()
        rule.click("To bylo na počátku u Boha")
        rule.click("Share")
        rule.click("Share as text")
        // The text shared is the second verse's own, not the first verse's.
        assertEquals("To bylo na počátku u Boha.\n- Jan 1:2", sharedText())
        // the popup, then the screen
        Espresso.pressBack()
        rule.waitForIdle()
        Espresso.pressBack()
        rule.waitForIdle()
        // Backing out of the popup and then the verse list returns to the category screen.
        assertEquals(Screen.popularVerseCategory.route, utils.navControllerrs!!.currentDestination?.route)
    }

    @Test
    fun aServerErrorEndsTheVersesLoad() {
        start(Screen.popularVerseCategory.route)
        rule.waitFor("12 verses")
        // The check requires that the failing server was asked for the popular verses. Without
        // that, "No Data Found" could come from a request that never reached it.
        FailingServer.replacing(server) { failing ->
            rule.click("Comfort")
            rule.waitWithPosts { "/api/popular_verse" in failing.paths && rule.onAllNodesWithText("No Data Found", substring = true).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun anotherAppsCategoriesAreNotFound() {
        // The home route takes four path arguments, all 0 here.
        start(Screen.home.route + "/0/0/0/0")
        // the server knows only the popular verses of this app's id
        utils.sharedHelper.putInt(context, "POPULARVERSEAPPID", 99)
        // The id is changed before navigating, so the category screen reads 99 when it loads.
        rule.runOnUiThread { utils.navControllerrs!!.navigate(Screen.popularVerseCategory.route) }
        rule.waitFor("No Data Found")
    }
}

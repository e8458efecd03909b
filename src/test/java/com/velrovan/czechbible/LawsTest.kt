/*
 * Runs MainActivity against the stub server for church laws, the bible FAQ, miracle prayers and
 * mass readings. The Room tables are emptied before each test, so favourites start empty. start
 * sets the network before launch, moves the clock past the splash and, when online, waits until
 * the splash has stored the app info's flags; only then may it turn the laws off and navigate.
 * Tests check rendered text, the current route, Room rows and a stored font size.
 */
package com.velrovan.czechbible

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.velrovan.czechbible.Utils.MASS_READING_FONT_SIZE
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
import stubs.StubServer
import java.time.LocalDate

/** Church laws, the bible FAQ, miracle prayers and mass readings through MainActivity and its NavHost, against the stubs/ server. */
@RunWith(RobolectricTestRunner::class)
class LawsTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * A new stub server is made per test instance and handed to closeApp in tearDown.
     */
    private val server = StubServer.start()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun emptyTables() {
        // aFavouriteLawIsListedAndOpensAgain expects exactly one favourite, which holds only if
        // nothing is left from an earlier test.
        emptyRoomTables()
    }

    private var scenario: ActivityScenario<MainActivity>? = null

    // Closed, with the main looper's last posts run: a post dropped at a test's end leaves Compose unable to idle later.
    @After
    fun tearDown() {
        closeApp(scenario, server)
    }

    /** Starts the app past the splash (which stores the app info's flags, the laws on), turns the laws off if asked, opens route. */
    private fun start(route: String, online: Boolean = true, lawsEnabled: Boolean = true) {
        // The network is set before launch, so an offline start also runs the splash offline.
        network(online)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.mainClock.advanceTimeBy(3000)
        // A MIRACLE_PRAYER_APPID of 7 from the stub's app info marks that the splash has stored
        // its flags, within 5000 ms. Offline starts skip this wait.
        if (online) rule.waitWithPosts(5000) { utils.sharedHelper.getInt(context, "MIRACLE_PRAYER_APPID") == 7 }
        if (online) assertEquals(1, utils.sharedHelper.getInt(context, "ISBIBLELAWENABLE"))
        // The 0 is written only after the splash has stored its flags, so it is the value the laws
        // screen reads.
        if (!lawsEnabled) utils.sharedHelper.putInt(context, "ISBIBLELAWENABLE", 0)
        rule.runOnUiThread { utils.navControllerrs!!.navigate(route) }
    }

    @Test
    fun aLawIsReadFromTheList() {
        start(Screen.lawsHome.route)
        rule.click("Yearly confession")
        rule.waitFor("confess his or her serious sins")
        // lawsView has no route arguments, so the exact route is compared.
        assertEquals(Screen.lawsView.route, utils.navControllerrs!!.currentDestination?.route)
    }

    @Test
    fun aFavouriteLawIsListedAndOpensAgain() {
        start(Screen.lawsHome.route)
        rule.click("Easter communion")
        rule.click("Add to favourites")
        // The button's label switches once the law is stored as a favourite.
        rule.waitFor("Remove from favourites")
        Espresso.pressBack()
        rule.onNodeWithContentDescription("Favourite laws").performClick()
        rule.click("Easter communion")
        rule.waitFor("during the Easter season")
        // favourites() is a Flow, and first() takes the rows stored at that moment. "3" is the id
        // of Easter communion.
        assertEquals(listOf("3"), runBlocking { RoomDB.getDatabase(context).churchLawDao().favourites().first() }.map { it.id })
    }

    @Test
    fun aFaqQuestionShowsItsAnswer() {
        start(Screen.bibleFaq.route)
        rule.click("shortest verse")
        rule.waitFor("Jesus wept.")
    }

    @Test
    fun aMiraclePrayerOpensByItsPlace() {
        start(Screen.miracelHome.route)
        rule.click("Prayer in trouble")
        rule.waitFor("a very present help in trouble")
        // currentDestination holds the route pattern, so the {index} placeholder is compared
        // rather than a value.
        assertEquals(Screen.description.route + "/{index}", utils.navControllerrs!!.currentDestination?.route)
    }

    @Test
    fun theMassReadingsOfTheNextDayInALargerText() {
        // The readings are expected to cycle through these three gospels by day of year. Day 100
        // gives 100 % 3 = 1, "Matthew 11:28".
        val gospels = listOf("John 8:12", "Matthew 11:28", "Matthew 5:9")
        start(Screen.massReading.route)
        rule.waitFor(gospels[LocalDate.now().dayOfYear % 3])
        rule.onNodeWithContentDescription("Next day").performClick()
        // dayOfYear restarts after the year's end. On 31 December of a 365-day year, 365 % 3 = 2
        // is followed by 1 % 3 = 1.
        rule.waitFor(gospels[LocalDate.now().plusDays(1).dayOfYear % 3])
        val size = utils.sharedHelper.getInt(context, MASS_READING_FONT_SIZE)
        rule.onNodeWithContentDescription("Larger text").performClick()
        // Each tap on Larger text adds 2 to the stored size.
        assertEquals(size + 2, utils.sharedHelper.getInt(context, MASS_READING_FONT_SIZE))
    }

    @Test
    fun lawsTurnedOffOrOfflineSaySo() {
        start(Screen.lawsHome.route, lawsEnabled = false)
        rule.waitFor("not available in this app")
        // The second start launches with the network already off, so the splash gets no app info
        // and no wait is made.
        start(Screen.bibleFaq.route, online = false)
        rule.waitFor("No internet connection")
    }
}

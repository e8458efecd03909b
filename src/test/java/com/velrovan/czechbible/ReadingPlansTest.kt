/*
 * Drives the reading plans through MainActivity's navigation graph in Robolectric, with the stub
 * server answering the network calls. Each test seeds the Room reading-plan tables through the
 * DAO, starts the app with `start`, clicks through the Compose screens, and then checks both the
 * text shown and what the DAO's flows hold. `start` must come after any seeding, since it launches
 * the activity: it sets the network first, moves the clock past the splash, waits for the app info
 * when online, and only then navigates. `emptyTables` runs before each test and `tearDown` after
 * it, so seeded rows and the stub server never reach the next test.
 */
package com.velrovan.czechbible

import android.app.AlarmManager
import android.app.Application
import android.app.TimePickerDialog
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.ComposeNavigator
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.readingplans_daysdetails_and_status
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.utils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.StubServer

/** The reading plans through MainActivity and its NavHost, against the stubs/ server. */
@RunWith(RobolectricTestRunner::class)
class ReadingPlansTest {
    /**
     * An empty rule launches no activity itself; it finds the one that ActivityScenario launches
     * in `start`.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * JUnit builds a new instance for each test method, so each test gets its own running stub
     * server, which `tearDown` stops.
     */
    private val server = StubServer.start()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The DAO comes from the same `RoomDB.getDatabase` the app calls, so rows seeded here are the
     * rows the screens read.
     */
    private val dao = RoomDB.getDatabase(context).readingPlanDao()

    @Before
    fun emptyTables() {
        // the database outlives a test in Robolectric's sandbox
        emptyRoomTables()
    }

    /**
     * Stays null until `start` launches the activity; `closeApp` accepts a null scenario.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    // Closed, with the main looper's last posts run: a post dropped at a test's end leaves Compose unable to idle later.
    @After
    fun tearDown() {
        closeApp(scenario, server)
    }

    /**
     * Starts the app past the splash (onboarding for a new user) and opens a route as the menus do;
     * offline, with the plans enabled as an earlier online start stored it.
     */
    private fun start(route: String?, online: Boolean = true, intent: Intent = Intent(context, MainActivity::class.java)) {
        // The capabilities are set before the launch so the app sees the right connectivity from
        // its first check.
        network(online)
        // Offline, the splash cannot fetch the plans flag, so this stores the 1 that an online
        // start would have left in shared preferences.
        if (!online) utils.sharedHelper.putInt(context, "readingplanisenable", 1)
        scenario = ActivityScenario.launch<MainActivity>(intent)
        // Moves Compose's test clock three seconds, past the splash.
        rule.mainClock.advanceTimeBy(3000)
        // Only an online start waits for the app info: offline nothing stores it, and the wait
        // would run out after its 10 seconds.
        if (online) rule.waitForAppInfo()
        // A null route leaves the app wherever the launch intent sends it, which the reminder
        // tests rely on.
        if (route != null) rule.runOnUiThread { utils.navControllerrs!!.navigate(route) }
    }

    /**
     * Null when the controller has no current destination.
     */
    private fun route() = utils.navControllerrs!!.currentDestination?.route

    /** A started plan "Two days" (id 9): John 1 on day 1, John 3:16 on day 2. */
    private fun startedPlan(firstDayDone: Boolean = false, completed: Boolean = false) = runBlocking {
        // `1 to "1" to ""` nests as ((day, chapter), verse), so day 1 is the whole of chapter 1
        // and day 2 is chapter 3 verse 16 of book "43". The status is 1 when the plan is
        // completed, or for day 1 when firstDayDone is set; with firstDayDone, day 1 gets 1 and
        // day 2 gets 0. The last two values swap 1 and 0 between a started plan and a completed
        // one.
        dao.insertPlanDays(listOf(1 to "1" to "", 2 to "3" to "16").map { (dayChapter, verse) ->
            readingplans_daysdetails_and_status(0, "3", "Gospels", "2", "Two days in John", "9", 1, "", "Two days",
                "", "", "", dayChapter.first, "43", dayChapter.second, verse,
                if (completed || (firstDayDone && dayChapter.first == 1)) 1 else 0, 0L,
                if (completed) 0 else 1, if (completed) 1 else 0)
        })
    }

    @Test
    fun browseACategoryAndStartAPlan() {
        start(Screen.readingplanshome.route)
        rule.click("Gospels")
        rule.click("The Gospel of John in a Week")
        rule.click("Start plan")
        // Starting the plan lands on the active plan screen with no day done.
        rule.waitFor("0 of 7 days done")
        assertEquals(Screen.activePlanScreen.route, route())
        // Counts distinct day numbers rather than rows, so several rows for one day still count as
        // that one day.
        assertEquals(7, runBlocking { dao.planDays("3").first() }.map { it.planday }.distinct().size)
    }

    @Test
    fun searchOpensAPlanAndKeepsItAsARecentSearch() {
        start(Screen.readingplanshome.route)
        // the top bar's search icon
        rule.runOnUiThread { utils.navControllerrs!!.navigate(Screen.readingplansearchScreen.route) }
        // The first node that accepts text input is taken to be the search field.
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("psalm")
        rule.click("Psalms of Comfort")
        rule.waitFor("Five psalms for five days")
        // Back leaves the opened plan for the search screen, which now lists what was opened.
        Espresso.pressBack()
        rule.waitFor("Recent searches")
        // Exactly one recent search is kept, under the plan's name rather than the typed query
        // "psalm".
        assertEquals(listOf("Psalms of Comfort"), runBlocking { dao.recentSearches().first() }.map { it.planName })
    }

    @Test
    fun openADayAndReadItsPassageInHome() {
        startedPlan()
        start(Screen.readingplanshome.route)
        rule.click("Two days")
        rule.click("Day 2")
        // The click below must not land on the plan screen that is still leaving, so the test
        // waits for the route and for idle.
        rule.waitUntil { route() == Screen.readingplansdesc.route }
        rule.waitForIdle()
        rule.click("Jan 3:16")
        // Home's title: the passage's own book and chapter
        rule.waitUntil(10000) { rule.onAllNodesWithText("Jan 3").fetchSemanticsNodes().isNotEmpty() }
        // After the jump to Home, the handler holds the description's route.
        assertEquals(Screen.readingplansdesc.route, utils.readingplanScreenHandler)
        // A single activity row is written for day 2 at verse "16"; the wait covers the write
        // finishing after the screen has changed.
        rule.waitUntil(5000) { runBlocking { dao.dayActivity().first() }.map { it.day to it.versenum } == listOf(2 to "16") }
    }

    @Test
    fun markingTheLastDayMovesThePlanToCompletedWhereItRestarts() {
        startedPlan(firstDayDone = true)
        start(Screen.readingplanshome.route)
        // With day 1 seeded as done, the progress text reads 1 of 2 and opens the plan's days.
        rule.click("1 of 2 days done")
        rule.waitUntil(5000) { rule.onAllNodesWithContentDescription("Day 2").fetchSemanticsNodes().isNotEmpty() }
        // Day 2 can lie below the visible part of the list, so the test scrolls to it before
        // clicking.
        rule.onNode(hasScrollAction()).performScrollToNode(hasContentDescription("Day 2"))
        rule.onAllNodesWithContentDescription("Day 2").onFirst().performClick()
        // Marking the last open day completes the plan, and the app moves to the completed plans
        // screen on its own.
        rule.waitFor("Completed · 2 days")
        assertEquals(Screen.completedPlans.route, route())
        rule.click("Restart")
        rule.waitFor("0 of 2 days done")
        // After the restart the plan is active under a single id, so restarting does not make a
        // second copy.
        assertEquals(1, runBlocking { dao.activePlans().first() }.map { it.planId }.distinct().size)
    }

    @Test
    fun aCompletedPlanIsDeleted() {
        startedPlan(completed = true)
        start(Screen.completedPlans.route)
        rule.click("Delete")
        rule.waitFor("No completed plans yet")
        // Deleting removes every stored day of plan 9, not only its status.
        assertTrue(runBlocking { dao.planDays("9").first() }.isEmpty())
    }

    @Test
    fun aDailyReminderIsSetWithTheAlarmManager() {
        startedPlan(firstDayDone = true)
        start(Screen.readingplanshome.route)
        rule.click("Two days")
        rule.click("Set a daily reminder")
        // The positive button accepts the picker's preset time, which the next line shows to be
        // 08:00.
        rule.runOnUiThread { (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        rule.waitFor("Daily reminder at 08:00")
        // the alarm's PendingIntent for the plan, looked up as the app makes it
        val context = ApplicationProvider.getApplicationContext<Context>()
        // With FLAG_NO_CREATE, getActivity only returns a PendingIntent that already exists for
        // this request code and an equal intent (extras are not part of the match); otherwise it
        // returns null, and `!!` fails the test.
        val operation = PendingIntent.getActivity(context, "9".hashCode(), Intent(context, MainActivity::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)!!
        val intent = shadowOf(operation).savedIntent
        // The reminder carries day 2 because day 1 was seeded as done.
        assertEquals(listOf("9", "2"), listOf(intent.getStringExtra("planid"), intent.getStringExtra("planday")))
    }

    /** A reminder's launch of the plan "Two days", with its day when one is given. */
    private fun reminder(planday: String?): Intent {
        // Seeds the plan and marks onboarding as done, so the launch goes straight to the plan
        // instead of onboarding.
        startedPlan()
        utils.sharedHelper.putBoolean(context, utils.onboard, true)
        val intent = Intent(context, MainActivity::class.java)
        listOf("planImage" to "", "planDescription" to "Two days in John", "planName" to "Two days", "planDaysCount" to "2",
            "planPublisherSiteLink" to "", "planPublisherDetails" to "", "planPublisherName" to "", "planid" to "9",
            "categoryId" to "3", "categoryTitle" to "Gospels", "planday" to planday).forEach { (key, value) -> if (value != null) intent.putExtra(key, value) }
        return intent
    }

    @Test
    fun aReminderOpensTheDayOnItsDescription() {
        start(null, intent = reminder("2"))
        // Day 2's passage shows on the description screen, so the extras alone picked the day.
        rule.waitFor("Jan 3:16")
        assertEquals(Screen.readingplansdesc.route, route())
    }

    @Test
    fun aReminderWithoutItsDayOpensThePlan() {
        start(null, intent = reminder(null))
        // With no day given, the plan's own description shows instead of a day's passage.
        rule.waitFor("Two days in John")
        assertEquals(Screen.readingplansdesc.route, route())
    }

    @Test
    fun offlineTheListsSayThereIsNoInternet() {
        start(Screen.readingplanshome.route, online = false)
        rule.waitFor("No internet connection")
        // Both the plans home and the list of all plans show the offline message.
        rule.click("All plans")
        rule.waitFor("No internet connection")
        assertEquals(Screen.overAllreadingPlans.route, route())
    }

    @Test
    fun plansTurnedOffByTheServerSaySo() {
        // The flag is changed before `start`, so the splash stores the 0 this time.
        server.appData.getAsJsonObject("com.velrovan.czechbible").addProperty("is_reading_plan_enabled", 0)
        start(Screen.readingplanshome.route)
        rule.waitFor("Reading plans are not available in this app.")
        // The plans screen keeps none of its lists, not even the user's own plans.
        assertTrue(rule.onAllNodesWithText("My plans").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun aPlanTheServerDoesNotKnowIsNotStarted() {
        start(null)
        rule.runOnUiThread {
            // Selects plan "404", which the stub does not serve, directly as the app would, then
            // opens its description.
            com.velrovan.czechbible.view.readingplans.selectPlan("404", "Missing plan", "", "", "3", "", "", "", "1", "Love and hope")
            utils.navControllerrs!!.navigate(Screen.readingplansdesc.route)
        }
        rule.click("Start plan")
        rule.waitFor("could not be loaded")
        // The failed load leaves the user on the description and writes no days for that id.
        assertEquals(Screen.readingplansdesc.route, route())
        assertTrue(runBlocking { dao.planDays("404").first() }.isEmpty())
    }
}

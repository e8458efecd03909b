/*
 * Drives MainActivity with the stub server through the menu, choosing a bible, theme and settings,
 * the text pages, rating, feedback, other apps and push messages. start marks onboarding done,
 * sets the network before launch, launches with a given intent (push tests pass a notification's
 * intent), moves the clock past the splash and navigates if a route is given. Helpers read the
 * current route, the status bar colour on the UI thread and the next activity the app started.
 * push builds the messaging service with Robolectric and calls onMessageReceived directly, so
 * notifications are made even with no activity open. Assertions read SharedPreferences through
 * sharedHelper, Robolectric's toast and notification shadows, and the feedback the stub server
 * recorded.
 */
package com.velrovan.czechbible

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.google.firebase.messaging.RemoteMessage
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.menuEntries
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.StubServer

/** Menus, settings, themes, the text pages, rating, feedback, other apps and notifications, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class MenusTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * A new stub server per test instance, closed by closeApp in tearDown.
     */
    private val server = StubServer.start()
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() = closeApp(scenario, server)

    /** Starts the app onboarded, past the splash, and opens the route as the menus do. */
    private fun start(route: String?, online: Boolean = true, intent: Intent = Intent(ctx, MainActivity::class.java)) {
        sharedHelper.putBoolean(ctx, utils.onboard, true)
        // Set before launch, so with online false the splash itself runs offline.
        network(online)
        scenario = ActivityScenario.launch(intent)
        rule.mainClock.advanceTimeBy(3000)
        // A null route leaves the app on the screen the splash opens.
        if (route != null) rule.runOnUiThread { utils.navControllerrs!!.navigate(route) }
        rule.waitForIdle()
    }

    /**
     * Matching is by substring unless told otherwise; tests pass substring = false where a longer
     * label containing the same word could be tapped instead.
     */
    private fun click(text: String, substring: Boolean = true) {
        rule.waitFor(text)
        rule.onAllNodesWithText(text, substring = substring).onFirst().performClick()
        rule.waitForIdle()
    }

    private fun route() = utils.navControllerrs!!.currentDestination?.route
    /**
     * The window is read on the UI thread, and runOnUiThread hands back the colour.
     */
    private fun statusBar() = rule.runOnUiThread<Int> { utils.activity!!.window.statusBarColor }
    /**
     * Takes the next started activity off Robolectric's queue, or null if there is none.
     */
    private fun started() = shadowOf(utils.activity!!).nextStartedActivity

    private fun push(vararg data: Pair<String, String>) =
        Robolectric.buildService(PushMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(*data)).build())

    @Test
    fun everyMenuEntryOpensItsRoute() {
        // offline, so that no screen waits for the server
        start(null, online = false)
        // Opens the menu from the start screen; the route check below confirms the menu screen is
        // shown.
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.waitForIdle()
        assertEquals(Screen.hambarMenuScreen.route, route())
        val opened = mutableListOf<String>()
        menuEntries.forEach { entry ->
            val title = ctx.getString(entry.title)
            // There must be exactly one scrollable node, the menu list, which is scrolled until
            // the entry is on screen.
            rule.onNode(hasScrollAction()).performScrollToNode(hasText(title))
            rule.onAllNodesWithText(title).onFirst().performClick()
            rule.waitForIdle()
            val now = route()!!
            // an area whose screens are not in the app yet leaves the menu showing
            if (now != Screen.hambarMenuScreen.route) {
                // Only the first route segment is compared, since routes can carry arguments:
                // "feedback/{screenName}" and "feedback/menu" both give "feedback".
                assertEquals(entry.route.substringBefore("/"), now.substringBefore("/"))
                opened += now.substringBefore("/")
                // Popping returns to the menu so the next entry can be tapped from there.
                rule.runOnUiThread { utils.navControllerrs!!.popBackStack() }
                rule.waitForIdle()
            }
        }
        val landed = listOf(
            Screen.home, Screen.library, Screen.mylib, Screen.search, Screen.readingplanshome, Screen.alarmHomeScreen,
            Screen.newSettingScreen, Screen.notificationScreen, Screen.appActivity, Screen.rateUs, Screen.feedback,
            Screen.AboutUs, Screen.privacyAndTerms
        ).map { it.route }
        // Every one of these areas must have been reached, though opened may hold more.
        assertTrue(opened.containsAll(landed))
    }

    /** Opens the Bibles list from Home's menu, once the splash keeps the server's bibles. */
    private fun openBibles() {
        // The flag is set once the splash has kept the server's bibles, so the list has entries to
        // tap.
        rule.waitWithPosts { sharedHelper.getBoolean(ctx, "BIBLEALL_DBLIST_IS_DATA_ADDED_") }
        rule.onNodeWithContentDescription("Menu").performClick()
        click("Bibles")
    }

    @Test
    fun aChosenBibleBecomesTheAppsBible() {
        start(null)
        openBibles()
        click("King James Version")
        rule.waitFor("Book Selected")
        click("Yay, selected book.")
        // No "Yay, selected book." node is left, so the confirmation dialog has closed.
        assertEquals(0, rule.onAllNodesWithText("Yay, selected book.").fetchSemanticsNodes().size)
        // The chosen bible is stored both as the int 102 and as the string "102".
        assertEquals(102, sharedHelper.getInt(ctx, "BIBLECATEGORYVALUE"))
        assertEquals("102", sharedHelper.getString(ctx, "BIBLECATEGORYID"))
        // Home reads its text of the same chapter, and Compare shows the verse in both bibles
        Espresso.pressBack()
        // Two backs leave the Bibles list and the menu, back to Home.
        Espresso.pressBack()
        // Tapping a verse opens its actions, Compare among them.
        click("1. In the beginning God created the heaven and the earth.")
        click("Compare")
        // Compare lists the app's own bible next to the chosen one, each with its text of the
        // verse.
        rule.waitFor("Bible kralická")
        rule.onNodeWithText("Na počátku stvořil Bůh nebe a zemi.").assertExists()
        rule.onNodeWithText("King James Version").assertExists()
        rule.onNodeWithText("In the beginning God created the heaven and the earth.").assertExists()
    }

    @Test
    fun offlineABibleNotDownloadedIsNotChosen() {
        // The Room tables are emptied so that no bible downloaded by an earlier test is there.
        emptyRoomTables()
        start(null)
        // The splash ran online, so the list is known, but the download that choosing needs has no
        // connection.
        network(false)
        openBibles()
        click("American Standard Version")
        rule.waitWithPosts { ShadowToast.getTextOfLatestToast() == ctx.getString(R.string.bible_not_downloaded) }
        // The stored choice stays at 0.
        assertEquals(0, sharedHelper.getInt(ctx, "BIBLECATEGORYVALUE"))
        Espresso.pressBack()
        Espresso.pressBack()
        // Home still shows the app's own Czech text.
        rule.waitFor("1. Na počátku stvořil Bůh nebe a zemi.")
    }

    @Test
    fun aThemeColourAndDarkModeShowOnTheNextScreensAndAfterARestart() {
        start(Screen.newSettingScreen.route)
        click("Theme colour")
        rule.onNodeWithContentDescription("#c62828").performClick()
        assertEquals("#c62828", sharedHelper.getString(ctx, utils.theme))
        // The status bar takes the chosen colour at once.
        assertEquals(android.graphics.Color.parseColor("#c62828"), statusBar())
        scenario!!.close()
        // Relaunching after close shows the colour was kept, not just held in memory.
        start(Screen.newSettingScreen.route)
        assertEquals(android.graphics.Color.parseColor("#c62828"), statusBar())
        click("Dark mode")
        assertTrue(sharedHelper.getBoolean(ctx, utils.dark))
        scenario!!.close()
        start(Screen.AboutUs.route)
        // With dark mode on, the status bar is black instead of the theme colour.
        assertEquals(android.graphics.Color.BLACK, statusBar())
    }

    @Test
    fun settingsAreKeptUntilReset() {
        start(Screen.newSettingScreen.route)
        click("Allow screen rotation")
        click("Background music")
        click("Notifications")
        click("Receive notifications")
        // Allowing rotation sets the orientation to unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, utils.activity!!.requestedOrientation)
        assertTrue(listOf(utils.screenOrientation, utils.backgroundMusic, utils.notificationOff).all { sharedHelper.getBoolean(ctx, it) })
        rule.runOnUiThread { utils.navControllerrs!!.navigate(Screen.resetScreen.route) }
        click("Reset", substring = false)
        // Cancel leaves every setting as it was.
        rule.onAllNodesWithText("Cancel").onFirst().performClick()
        assertTrue(sharedHelper.getBoolean(ctx, utils.backgroundMusic))
        click("Reset", substring = false)
        rule.waitFor("Reset all settings?")
        // Both the screen's button and the dialog's confirm read "Reset"; the dialog's is the last
        // node.
        rule.onAllNodesWithText("Reset").onLast().performClick()
        rule.waitForIdle()
        // Reset clears all four flags, dark mode included, though this test never set it.
        assertFalse(listOf(utils.screenOrientation, utils.backgroundMusic, utils.notificationOff, utils.dark).any { sharedHelper.getBoolean(ctx, it) })
        // With rotation reset, the activity is locked to portrait again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, utils.activity!!.requestedOrientation)
        assertEquals("Settings reset", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun privacyTermsAndAboutAreReadFromTheSettings() {
        start(Screen.newSettingScreen.route)
        // The entry may be below the visible part of the settings, so it is scrolled to before the
        // click.
        rule.onNodeWithText("Privacy and terms").performScrollTo().performClick()
        click("Privacy policy")
        rule.waitFor("keeps your bookmarks")
        // Popping returns to the privacy and terms page, where the next link is.
        rule.runOnUiThread { utils.navControllerrs!!.popBackStack() }
        click("Terms and conditions")
        rule.waitFor("non-commercial use")
        rule.runOnUiThread { utils.navControllerrs!!.popBackStack() }
        click("About")
        rule.waitFor("brings the whole Bible")
        assertEquals(Screen.AboutUs.route, route())
    }

    @Test
    fun rateUsOpensTheStoreForFourStarsOrMoreAndFeedbackBelow() {
        start(Screen.rateUs.route)
        click("Rate", substring = false)
        // With no stars chosen, Rate only shows a toast.
        assertEquals("Choose a number of stars first", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithContentDescription("5 stars").performClick()
        click("Rate", substring = false)
        val store = started()
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Five stars open the store page for this package.
        assertEquals("market://details?id=com.velrovan.czechbible", store.dataString)
        rule.onNodeWithContentDescription("2 stars").performClick()
        click("Rate", substring = false)
        assertEquals(Screen.feedback.route + "/{screenName}", route())
        // Two stars open feedback instead, with "rateus" as the screen name.
        assertEquals("rateus", utils.navControllerrs!!.currentBackStackEntry!!.arguments!!.getString("screenName"))
    }

    @Test
    fun otherAppsAreListedWithoutThisOneAndOpenInTheStore() {
        start(Screen.appActivity.route)
        rule.waitFor("Slovak Bible")
        // The app's own entry is left out of the list.
        assertTrue(rule.onAllNodesWithText("Czech Bible").fetchSemanticsNodes().isEmpty())
        click("Slovak Bible")
        assertEquals("market://details?id=com.velrovan.slovakbible", started().dataString)
        click("Bible Quiz")
        // An entry can link to a plain web address instead of the store.
        assertEquals("https://example.org/bible-quiz", started().dataString)
    }

    @Test
    fun feedbackIsPostedAndAnEmptyOneRefused() {
        start(Screen.feedback.route + "/menu")
        click("Send")
        // An empty message is refused with a toast, and nothing is posted.
        assertEquals("Please write your feedback first", ShadowToast.getTextOfLatestToast())
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("The verse of the day came late")
        click("Send")
        // the server's answer is shown from a post to the main looper
        rule.waitWithPosts { ShadowToast.getTextOfLatestToast() == "Thank you for your feedback" }
        // single fails unless the server recorded exactly one feedback.
        val posted = server.menus.feedbacks.single()
        assertEquals(listOf("menu", "The verse of the day came late", "com.velrovan.czechbible"),
            listOf(posted["screen_name"], posted["message"], posted["packagename"]))
    }

    @Test
    fun feedbackOfflineIsNotSent() {
        start(Screen.feedback.route + "/menu", online = false)
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Hello")
        click("Send")
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        // Offline, nothing reaches the server.
        assertTrue(server.menus.feedbacks.isEmpty())
    }

    @Test
    fun pushesAreKeptInTheHistoryAndOneOpensInTheView() {
        sharedHelper.putBoolean(ctx, utils.notificationOff, true)
        push("title" to "Sunday", "body" to "Read a psalm")
        val notifications = shadowOf(ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // With notificationOff set, the push shows no notification.
        assertTrue(notifications.allNotifications.isEmpty())
        start(Screen.notificationScreen.route)
        // Toggling this setting lets the next push show a notification.
        click("Receive notifications")
        push("PUSH_VALUE" to "5", "notificationType" to "1", "title" to "Verse of the day", "body" to "God so loved the world",
            "booknumber" to "43", "chapternumber" to "3", "versenumber" to "16")
        // single also proves that the first push showed none.
        assertEquals("Verse of the day", notifications.allNotifications.single().extras.getString("android.title"))
        click("Notification history")
        click("Verse of the day")
        rule.waitFor("God so loved the world")
        click("Read the verse")
        // Home gets the book number as sent, with a trailing space, "43 ".
        assertEquals("43 ", utils.navControllerrs!!.currentBackStackEntry!!.arguments!!.getString("counter"))
    }

    @Test
    fun aTappedPushOpensTheNotificationViewOverTheStartScreen() {
        push("PUSH_VALUE" to "7", "notificationType" to "2", "title" to "New videos", "body" to "Watch the new videos",
            "deeplink_url" to "https://example.org/videos")
        val notification = shadowOf(ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        // The saved intent of the notification's PendingIntent is used to launch, as a tap would.
        start(null, intent = shadowOf(notification.contentIntent).savedIntent)
        // Waits up to 5 s for the view to open on top of the start screen.
        rule.waitUntil(5000) { route() == Screen.notificationView.route }
        rule.waitFor("Watch the new videos")
        click("Open the link")
        assertEquals("https://example.org/videos", started().dataString)
        // kept once, though both the service and the splash keep it
        assertEquals(1, notificationHistory(ctx).size)
        rule.runOnUiThread { utils.navControllerrs!!.popBackStack() }
        rule.waitForIdle()
        // Going back from the view lands on Home, the screen under it.
        assertTrue(route()!!.startsWith(Screen.home.route))
    }

    @Test
    fun aPushWithAVerseOpensHomeWithoutTheView() {
        // Extras of a verse push given directly to the launch intent.
        val intent = Intent(ctx, MainActivity::class.java).putExtra("notificationType", "1").putExtra("title", "Verse")
            .putExtra("booknum", "43").putExtra("chapternum", "3").putExtra("versenum", "16")
        start(null, intent = intent)
        // The navigation to Home after the splash needs a further second of clock time.
        rule.mainClock.advanceTimeBy(1000)
        rule.waitForIdle()
        assertEquals("43 ", utils.navControllerrs!!.currentBackStackEntry!!.arguments!!.getString("counter"))
        // Launching from the push's extras also keeps it once in the history, under its title.
        assertEquals(listOf("Verse"), notificationHistory(ctx).map { it.title })
    }
}

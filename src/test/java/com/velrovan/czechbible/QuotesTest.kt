package com.velrovan.czechbible

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.StubServer

/** Quote images, text quotes, verse images, wallpapers and their favourites, through MainActivity against the stubs/ server. */
@RunWith(RobolectricTestRunner::class)
class QuotesTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val server = StubServer.start()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun emptyTables() {
        Thread { RoomDB.getDatabase(context).clearAllTables() }.apply { start() }.join()
    }

    @After
    fun tearDown() = server.stop()

    private fun network(online: Boolean) {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun start(route: String, online: Boolean = true) {
        network(online)
        ActivityScenario.launch<MainActivity>(Intent(context, MainActivity::class.java))
        rule.mainClock.advanceTimeBy(3000)
        rule.runOnUiThread { utils.navControllerrs!!.navigate(route) }
    }

    private fun waitFor(text: String) = rule.waitUntil(10000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) {
        waitFor(text)
        rule.onAllNodesWithText(text, substring = true).onFirst().scrolledClick()
    }

    /** A click, scrolled to first where the node is in a scrolled column (the editor's). */
    private fun SemanticsNodeInteraction.scrolledClick() {
        try {
            performScrollTo()
        } catch (e: AssertionError) {
        }
        performClick()
    }

    /** The share sheet's Share sends the picture with the chooser. */
    private fun shareFromTheSheet() {
        click("Share")
        waitFor("Share with")
        rule.onAllNodesWithText("Share").onLast().scrolledClick()
        rule.waitUntil(10000) { shadowOf(context).nextStartedActivity?.action == Intent.ACTION_CHOOSER }
    }

    private fun waitForPicture(description: String) = rule.waitUntil(10000) {
        rule.onAllNodesWithContentDescription(description, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun aVerseThatIsNotHereSaysSo() {
        start(Screen.verseImageCategory.route + "/999/0/0")
        waitFor("This verse is not in the bible here")
    }

    @Test
    fun offlineTheQuotesSayNoInternetUntilRetried() {
        start(Screen.quotes.route, online = false)
        waitFor("No internet connection")
        network(true)
        click("Retry")
        waitFor("Hope")
    }

    @Test
    fun aVerseImageIsShared() {
        start(Screen.verseImageCategory.route + "/0/0/0")
        waitForPicture("Teal background")
        rule.onAllNodesWithContentDescription("Teal background").onFirst().performClick()
        waitFor("Image editor")
        shareFromTheSheet()
    }

    @Test
    fun aThemeColourIsKept() {
        start(Screen.themesChange.route)
        waitForPicture("#8e24aa")
        rule.onAllNodesWithContentDescription("#8e24aa").onFirst().performClick()
        assertEquals("#8e24aa", utils.sharedHelper.getString(context, utils.theme))
    }
}

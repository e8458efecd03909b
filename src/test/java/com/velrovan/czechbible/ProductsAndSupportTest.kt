/*
 * Checks the support, donation and subscription screens by the messages they show and the intents
 * they start. start launches MainActivity, waits for waitForAppInfo only when online, and
 * navigates to the route. started then searches the activities the app has started for one with a
 * given action.
 */
package com.velrovan.czechbible

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** Donation, subscription and support through MainActivity and its NavHost. */
@RunWith(RobolectricTestRunner::class)
class ProductsAndSupportTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val server = StubServer.start()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() = closeApp(scenario, server)

    /** Starts the app past the splash and opens a route as the menus do. */
    private fun start(route: String, online: Boolean = true) {
        utils.sharedHelper.putBoolean(context, utils.onboard, true)
        network(online)
        scenario = ActivityScenario.launch<MainActivity>(Intent(context, MainActivity::class.java))
        rule.mainClock.advanceTimeBy(3000)
        // Offline, the wait for app info is skipped; the route is opened either way.
        if (online) rule.waitForAppInfo()
        rule.runOnUiThread { utils.navControllerrs!!.navigate(route) }
    }

    /**
     * The match is by substring, so a part of a longer message, such as "did not go through", is
     * enough.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun started(action: String): Intent? =
        generateSequence { shadowOf(context).nextStartedActivity }.firstOrNull { it.action == action }

    @Test
    fun supportGetsAnEmailWithTheMessage() {
        // The "/menu" argument reaches the mail's subject as "Czech Bible: menu".
        start(Screen.talkToSupport.route + "/menu")
        rule.click("Send email")
        rule.waitForIdle()
        // The first tap, with an empty message, only shows a prompt.
        assertTrue(shows("Please write your message"))
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("The audio stops")
        rule.click("Send email")
        val mail = started(Intent.ACTION_SENDTO)!!
        assertEquals("Czech Bible: menu", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("The audio stops", mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun donationOpensTheDonationPageOnlyOnline() {
        start(Screen.fundDonation.route, online = false)
        rule.click("Give a gift")
        rule.waitForIdle()
        assertTrue(shows("No internet connection"))
        // While offline, the tap starts no VIEW activity; this call also empties the queue before
        // the online tap.
        assertNull(started(Intent.ACTION_VIEW))
        network(true)
        rule.click("Give a gift")
        val page = started(Intent.ACTION_VIEW)!!
        // Online, the opened page is the address in R.string.donation_link.
        assertEquals(context.getString(R.string.donation_link), page.dataString)
    }

    @Test
    fun theSubscriptionIsOfferedAndAnUnpaidPurchaseLeavesTheAdsOn() {
        start(Screen.subscription.route)
        rule.click("Monthly")
        // Several nodes may read "Subscribe"; the first is tapped.
        rule.onAllNodesWithText("Subscribe").onFirst().performClick()
        rule.waitForIdle()
        assertTrue(shows("did not go through"))
        // The purchase does not go through in the test, so subscriptionEnable stays false.
        assertFalse(utils.sharedHelper.getBoolean(context, utils.subscriptionEnable))
    }
}

/*
 * Launches MainActivity through the splash against the stub server and checks onboarding, the
 * notification permission request, the device token post and the blocked-app popup. `start` closes
 * any previous launch, clears the stored push id, and waits until this launch stores "31" again,
 * so several tests start the app two or three times in a row, each run reading what the last one
 * stored. `tearDown` stops the server and resets the process-wide blocked-popup flag.
 */
package com.velrovan.czechbible

import android.Manifest
import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velrovan.czechbible.navigation.isBlockedpopup
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.utils.Companion.PUSH_APP_ID
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The start through the splash against the stubs/ server: onboarding, the device token, the blocked-app popup. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val server = StubServer.start()
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() {
        closeApp(scenario, server)
        // This flag is global to the process, so it is reset here to keep it out of later tests.
        isBlockedpopup = false
    }

    /** Starts the app (closing it first), past the splash, until the server's app info is stored. */
    private fun start() {
        scenario?.close()
        // Clearing the id makes the wait below see this launch's answer and not one left over from
        // an earlier launch.
        sharedHelper.putString(ctx, PUSH_APP_ID, "")
        network(true)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // The splash title shows before the clock is advanced past the splash.
        rule.onNodeWithText("Czech Bible").assertIsDisplayed()
        rule.mainClock.advanceTimeBy(3000)
        // The server's answer is delivered on the main looper, so the wait idles it on each check.
        rule.waitWithPosts(5000) { sharedHelper.getString(ctx, PUSH_APP_ID) == "31" }
    }

    @Test
    fun newUserSeesOnboardingAfterTheSplash() {
        start()
        rule.onNodeWithText("Read the Bible").assertIsDisplayed()
        // notifications are asked for while they aren't allowed, and not once they are
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(utils.activity!!).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(ctx).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        start()
        // With the permission granted, the second start requests nothing, so there is no last
        // request.
        assertNull(shadowOf(utils.activity!!).lastRequestedPermission)
    }

    @Test
    fun theDeviceTokenIsPostedAtTheFirstStartAndNotTheNextDay() {
        // Gives the device a fixed ANDROID_ID, which the post must carry as its udid.
        Settings.Secure.putString(ctx.contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c0d41e7a368")
        start()
        // the token's listener is posted to the main looper, which only an idle runs
        rule.waitWithPosts(5000) { server.tokens.isNotEmpty() }
        // Exactly one token post is expected from the first start.
        val post = server.tokens.values.single()
        val token = post.getValue("device_token")
        assertTrue(token.isNotEmpty())
        assertEquals(listOf("31", "1", token, "android", "Czech Bible", "1.1.6"),
            listOf("app_id", "type", "fcm_token", "device_type", "app_name", "app_version").map { post[it] })
        assertEquals("5f2b9c0d41e7a368", post["udid"])
        server.tokens.clear()
        // Stores yesterday's date in dd-MM-yyyy form as the last push time before the next start.
        sharedHelper.putString(ctx, "time_push_server", LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")))
        start()
        // The sleeps around an idle give any post time to arrive and be run before the test
        // asserts that none came.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(1000)
        assertTrue(server.tokens.isEmpty())
    }

    @Test
    fun aBlockedAppShowsTheAlternativeAppToAnOnboardedUserOnly() {
        // The blocked flag is served as the string "1" for this app's package.
        server.appData.getAsJsonObject("com.velrovan.czechbible").addProperty("is_blocked", "1")
        // the answer is stored at the first start and read at the next one's
        start()
        start()
        rule.waitFor("Read the Bible")
        // A user who has not finished onboarding sees onboarding and no popup.
        assertTrue(rule.onAllNodesWithText("Bible Reader").fetchSemanticsNodes().isEmpty())
        sharedHelper.putBoolean(ctx, utils.onboard, true)
        start()
        rule.waitFor("Bible Reader")
        // Limited to the dialog, since "Open" could match other nodes on the screen.
        rule.onNode(hasText("Open") and hasAnyAncestor(isDialog())).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.example.biblereader",
            shadowOf(utils.activity!!).nextStartedActivity.dataString)
    }
}

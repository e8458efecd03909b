package com.velrovan.czechbible

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.utils
import kotlinx.coroutines.runBlocking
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

@RunWith(RobolectricTestRunner::class)
class ReadingPlansTest {
    private val server = StubServer.start()

    init {
        network(true)
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = server.stop()

    private fun network(online: Boolean) {
        val connectivity = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun open(route: String) {
        rule.mainClock.advanceTimeBy(3000)
        rule.runOnUiThread { utils.navControllerrs!!.navigate(route) }
    }

    private fun waitFor(text: String) = rule.waitUntil(10000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) {
        waitFor(text)
        rule.onAllNodesWithText(text, substring = true)[0].performClick()
    }

    @Test
    fun browseACategoryAndStartAPlan() {
        open(Screen.readingplanshome.route)
        click("Gospels")
        click("The Gospel of John in a Week")
        click("Start plan")
        waitFor("0 of 7 days done")
        assertEquals(Screen.activePlanScreen.route, utils.navControllerrs!!.currentDestination?.route)
    }
}

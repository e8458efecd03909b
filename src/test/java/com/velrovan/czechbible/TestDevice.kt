package com.velrovan.czechbible

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.view.utils
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.sun.net.httpserver.HttpServer
import stubs.StubServer
import java.net.InetSocketAddress

// What the tests and the start command do to the device around the app.

/** Gives the device a network with internet, or none. */
fun network(online: Boolean) {
    val connectivity = ApplicationProvider.getApplicationContext<Context>()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = ShadowNetworkCapabilities.newInstance()
    if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** The permissions that the app's package requests in its manifest. */
fun requestedPermissions(): List<String> {
    val context = ApplicationProvider.getApplicationContext<Context>()
    return context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty().toList()
}

/** Empties the app's Room tables, off the main thread as Room asks. */
fun emptyRoomTables() {
    Thread { RoomDB.getDatabase(ApplicationProvider.getApplicationContext()).clearAllTables() }.apply { start() }.join()
}

/**
 * Closes the activity, stops the server, resets what the test keeps process-wide, then runs the
 * main looper's last posts: Robolectric drops what is still queued there at a test's end, and a
 * dropped post of Compose's main dispatcher (the one that sends the snapshot's apply notifications,
 * after any change of a state) leaves every later test of the JVM never idle.
 */
fun closeApp(scenario: ActivityScenario<*>?, server: StubServer?, reset: () -> Unit = {}) {
    scenario?.close()
    server?.stop()
    reset()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Waits, running the main looper's posts (the server's answers arrive there), until the condition holds. */
fun ComposeTestRule.waitWithPosts(millis: Long = 10000, condition: () -> Boolean) = waitUntil(millis) {
    shadowOf(Looper.getMainLooper()).idle()
    condition()
}

/** Waits until the splash has stored the server's app info (its content ids and flags). */
fun ComposeTestRule.waitForAppInfo() = waitWithPosts {
    !utils.sharedHelper.getString(ApplicationProvider.getApplicationContext(), utils.audioVoiceListKey).isNullOrEmpty()
}

/** Waits until a node shows the text, or a part of it. */
fun ComposeTestRule.waitFor(text: String) = waitUntil(10000) {
    onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
}

/** Clicks the first node that shows the text, or a part of it, once one shows and the screen is idle. */
fun ComposeTestRule.click(text: String) {
    waitFor(text)
    // a screen that is leaving still shows its texts until the transition ends
    waitForIdle()
    onAllNodesWithText(text, substring = true).onFirst().performClick()
}

/** Stands at the stubs' address in the server's place, answering every call with HTTP 500; keeps the paths asked for. */
class FailingServer {
    val paths: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 8089), 0).apply {
        createContext("/") { paths.add(it.requestURI.path); it.sendResponseHeaders(500, -1); it.close() }
        start()
    }

    fun stop() = server.stop(0)

    companion object {
        /** Stops the stubs' server and runs the block with a failing one in its place, stopped at the block's end. */
        fun replacing(server: StubServer, block: (FailingServer) -> Unit) {
            server.stop()
            val failing = FailingServer()
            try {
                block(failing)
            } finally {
                failing.stop()
            }
        }
    }
}

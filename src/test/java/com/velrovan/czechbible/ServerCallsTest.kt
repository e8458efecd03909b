/*
 * Calls `check_API_INFO` directly against the stub server and checks what it leaves in shared
 * preferences: the push and bible ids, the banner ad id, and the stored bible list. The activity
 * is built but not created, and it is handed to the app through `utils.activity`. The server's
 * answers are delivered on the main looper, so `idleUntil` keeps idling it until the condition
 * holds. Each test starts its own server inside the test, after any seeding; the failed-call test
 * starts none, so nothing answers at the stubs' address.
 */
package com.velrovan.czechbible

import android.os.Looper
import com.velrovan.czechbible.view.splashscreens.check_API_INFO
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.utils.Companion.BannerAdid
import com.velrovan.czechbible.view.utils.Companion.PUSH_APP_ID
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** check_API_INFO against the stubs/ server: the flags, the bible list's merge and deletes, a failed call. */
@RunWith(RobolectricTestRunner::class)
class ServerCallsTest {
    /**
     * Robolectric's `get()` returns the activity without running its lifecycle, which is enough to
     * serve as the context here.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).get()
    private var server: StubServer? = null

    @Before
    fun setUp() {
        // The app code reads the activity from `utils`, so it is set before every call.
        utils.activity = activity
    }

    @After
    fun tearDown() = closeApp(null, server)

    /**
     * Polls in real time: each round idles the main looper, checks the condition, then sleeps 50
     * ms. It returns false instead of throwing once time runs out, so callers assert on the
     * result.
     */
    private fun idleUntil(millis: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /**
     * The stored bible list, read back from shared preferences under its key.
     */
    private fun bibles() = sharedHelper.getList_bibleAllList(activity, "BIBLEALL_DBLIST_")

    @Test
    fun firstCallStoresTheFlagsTheAdsAndTheBibleList() {
        server = StubServer.start()
        runBlocking { check_API_INFO(activity) }
        // The flag is stored once the list is written, so waiting on it waits for the whole list.
        assertTrue(idleUntil { sharedHelper.getBoolean(activity, "BIBLEALL_DBLIST_IS_DATA_ADDED_") })
        assertEquals(listOf("101", "102", "103"), bibles().map { it.bibleCategoryId })
        assertEquals("31", sharedHelper.getString(activity, PUSH_APP_ID))
        assertEquals("101", sharedHelper.getString(activity, "BIBLECATEGORYID"))
        // The banner id arrives after the list does, so it gets its own wait.
        assertTrue(idleUntil { sharedHelper.getString(activity, BannerAdid) == "test-banner" })
    }

    @Test
    fun storedListIsMergedAndDeletedIdsAreDropped() {
        // Seeds a stored list holding 101 with update flag 2 and an id, 999, that the server has
        // dropped.
        sharedHelper.putBoolean(activity, "BIBLEALL_DBLIST_IS_DATA_ADDED_", true)
        sharedHelper.putString(activity, "BIBLEALL_DBLIST_",
            """[{"bibleCategoryId":"101","last_fetched_timestamp":"1","isUpdateavilable":2},
               {"bibleCategoryId":"999","last_fetched_timestamp":"1"}]""")
        // Selects bible 102 before the call.
        sharedHelper.putInt(activity, "BIBLECATEGORYVALUE", 102)
        server = StubServer.start()
        runBlocking { check_API_INFO(activity) }
        assertTrue(idleUntil { bibles().none { it.bibleCategoryId == "999" } })
        val list = bibles()
        // 101 is replaced with flag 1, as its old flag was 2, and moved after 999; new ids are added with 0
        assertEquals(listOf("101", "102", "103"), list.map { it.bibleCategoryId })
        assertEquals(listOf(1, 0, 0), list.map { it.isUpdateavilable })
        // Every kept entry takes the server's timestamp, replacing the stored "1".
        assertTrue(list.all { it.last_fetched_timestamp == "1717400000" })
        // the selected bible's ids replace the app's
        assertEquals("102", sharedHelper.getString(activity, "BIBLECATEGORYID"))
    }

    @Test
    fun failedCallStoresNothing() {
        // No server was started, so the call fails.
        runBlocking { check_API_INFO(activity) }
        // The condition never holds, so this only gives any answer 1.5 s to arrive.
        idleUntil(1500) { false }
        assertEquals("", sharedHelper.getString(activity, PUSH_APP_ID))
        assertEquals(false, sharedHelper.getBoolean(activity, "BIBLEALL_DBLIST_IS_DATA_ADDED_"))
    }
}

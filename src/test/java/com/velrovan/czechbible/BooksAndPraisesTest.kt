/*
 * Drives the products, their favourites, the book reader and the praises of MainActivity under
 * Robolectric against the local stub server. start marks the user onboarded, sets the network,
 * launches the activity, moves the Compose clock 3 s past the splash, waits for the app info only
 * when online, and then opens a route through the shared nav controller. It returns the scenario
 * it launched and also keeps it in a field, so a test can close the app and start it again while
 * tearDown closes the last one. clickIcon waits for an icon before tapping it, and shows checks at
 * once whether some text is on screen.
 */
package com.velrovan.czechbible

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.utils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/** Products and their favourites, the books' reader and the praises, through MainActivity and its NavHost. */
@RunWith(RobolectricTestRunner::class)
class BooksAndPraisesTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val server = StubServer.start()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * start overwrites the field on each launch, so only the last launched scenario is closed
     * here.
     */
    @After
    fun tearDown() = closeApp(scenario, server)

    /** Starts the app past the splash and opens a route as the menus do. */
    private fun start(route: String, online: Boolean = true): ActivityScenario<MainActivity> {
        utils.sharedHelper.putBoolean(context, utils.onboard, true)
        network(online)
        val scenario = ActivityScenario.launch<MainActivity>(Intent(context, MainActivity::class.java)).also { this.scenario = it }
        rule.mainClock.advanceTimeBy(3000)
        // Offline there is no app info to wait for, so the wait would only time out.
        if (online) rule.waitForAppInfo()
        rule.runOnUiThread { utils.navControllerrs!!.navigate(route) }
        return scenario
    }

    private fun clickIcon(description: String) {
        // Waits up to 10 s, since the icon only appears once its screen has loaded.
        rule.waitUntil(10000) { rule.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription(description).onFirst().performClick()
        rule.waitForIdle()
    }

    /**
     * substring = true, so a part of a longer text also counts; it looks once and does not wait.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aFavouriteProductIsKeptAndShown() {
        start(Screen.productHome.route)
        rule.click("Wooden Cross")
        rule.waitFor("hand-made cross")
        clickIcon("Add to favourites")
        rule.waitUntil(5000) { rule.onAllNodesWithContentDescription("Remove from favourites").fetchSemanticsNodes().isNotEmpty() }
        // Pops back to the product home, where the favourites icon is.
        rule.runOnUiThread { utils.navControllerrs!!.popBackStack() }
        clickIcon("Favourites")
        rule.click("Wooden Cross")
        rule.waitFor("8.50 EUR")
        val kept = runBlocking { RoomDB.getDatabase(context).productDao().favourites().first() }
        // Only the marked product, p2, is stored as a favourite.
        assertEquals(listOf("p2"), kept.map { it.product_id })
        clickIcon("Remove from favourites")
        rule.runOnUiThread { utils.navControllerrs!!.popBackStack() }
        // After removal and going back, the favourites screen is empty.
        rule.waitFor("No favourites yet")
    }

    @Test
    fun aPraiseCategoryOpensItsPraises() {
        // Stored before launch; with this id the praises home shows Evening Praises and no Other
        // App Praises section.
        utils.sharedHelper.putInt(context, "THOUSANR_PARISES_APP_ID", 25)
        start(Screen.praisesHome.route)
        rule.waitFor("Evening Praises")
        assertFalse(shows("Other App Praises"))
        rule.click("Morning Praises")
        rule.click("Awake, my soul")
        rule.waitFor("thy daily stage of duty run")
        // The praise page also lists New every morning but not Abide with me.
        assertTrue(shows("New every morning"))
        assertFalse(shows("Abide with me"))
    }

    @Test
    fun aBookIsReadPageByPageAndThePageIsKept() {
        // Kept so the app can be closed and started again within the test.
        val scenario = start(Screen.productHome.route)
        rule.click("Books")
        rule.click("Psalms for the Morning")
        rule.waitFor("Pages: 3")
        rule.click("Read")
        rule.waitFor("Page 1 of 3")
        // A left swipe over the whole screen turns one page forward.
        rule.onRoot().performTouchInput { swipeLeft() }
        rule.waitFor("Page 2 of 3")
        rule.runOnUiThread { utils.navControllerrs!!.popBackStack() }
        // Going back to the book's page shows the kept place, page 2.
        rule.waitFor("Continue from page 2")
        scenario.close()
        // After a restart the book opens where reading stopped, offline from the file kept.
        start(Screen.bookDetail.route, online = false)
        rule.click("Continue from page 2")
        rule.waitFor("Page 2 of 3")
    }

    @Test
    fun aBookNotYetFetchedAsksForTheConnection() {
        val scenario = start(Screen.productHome.route)
        rule.click("Books")
        rule.click("Short Prayers")
        rule.waitFor("Pages: 2")
        // Cut only once the book's details are shown, so only fetching the pages meets the missing
        // network.
        network(false)
        rule.click("Read")
        rule.waitFor(context.getString(R.string.no_internet_desc))
        network(true)
        // With the network back, Retry fetches the pages and opens page 1 of 2.
        rule.click(context.getString(R.string.feedbace_Retry))
        rule.waitFor("Page 1 of 2")
        scenario.close()
    }
}

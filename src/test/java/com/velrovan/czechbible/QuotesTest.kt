package com.velrovan.czechbible

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.image.wallpapersRoute
import com.velrovan.czechbible.view.utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.StubServer
import java.io.File

/** Quote images, text quotes, verse images, wallpapers and their favourites, through MainActivity against the stubs/ server. */
@RunWith(RobolectricTestRunner::class)
class QuotesTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val server = StubServer.start()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun emptyTables() {
        emptyRoomTables()
        // FileProvider keeps the first test's cache folder; each test has its own
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * The activity is closed and the main looper run before the test ends: Robolectric drops what is
     * still queued there, and a dropped post of Compose's main dispatcher (the one that sends the
     * snapshot's apply notifications) leaves every later test of this JVM never idle.
     */
    @After
    fun tearDown() {
        closeApp(scenario, server)
    }

    private fun start(route: String, online: Boolean = true) {
        network(online)
        scenario = ActivityScenario.launch(Intent(context, MainActivity::class.java))
        rule.mainClock.advanceTimeBy(3000)
        if (online) rule.waitForAppInfo()
        // the splash opens its next screen (after the server's answer) before the route is opened, not over it
        try {
            idleUntil { utils.navControllerrs?.currentDestination?.route.let { it != null && it != Screen.splash.route } }
        } catch (e: ComposeTimeoutException) {
        }
        rule.runOnUiThread { utils.navControllerrs!!.navigate(route) }
    }

    private fun click(text: String) {
        rule.waitFor(text)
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

    /** Waits, running the main looper's posted work (the screens' main-thread coroutines), until the condition holds. */
    private fun idleUntil(condition: () -> Boolean) = rule.waitUntil(10000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun toast(text: String) = idleUntil { ShadowToast.getTextOfLatestToast() == text }

    /** A grid's card, counting the clickables before it (the top bar's icons), once the grid's screen is shown. */
    private fun clickCard(route: String, index: Int) {
        idleUntil { utils.navControllerrs!!.currentDestination?.route!!.startsWith(route) }
        rule.waitUntil(10000) { rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().size > index }
        rule.onAllNodes(hasClickAction())[index].performClick()
    }

    /** Opens a screen by the route its button navigates to. */
    private fun open(route: String) = rule.runOnUiThread { utils.navControllerrs!!.navigate(route) }

    /** Opens the image "Hope in red" from its category and adds it to the favourites. */
    private fun openHopeInRedAsAFavourite() {
        start(Screen.quotes.route)
        click("Hope")
        clickCard(Screen.imageshow.route, 2)
        rule.waitFor("Hope in red")
        click("Add to favourites")
        idleUntil { rule.onAllNodesWithText("Remove from favourites").fetchSemanticsNodes().isNotEmpty() }
    }

    /** Shares the picture from the share sheet, then saves it from the sheet again. */
    private fun shareAndSave() {
        shareFromTheSheet()
        click("Share")
        click("Save")
        toast("Saved to Pictures")
    }

    /** The share sheet's Share sends the picture with the chooser. */
    private fun shareFromTheSheet() {
        click("Share")
        rule.waitFor("Share with")
        rule.onAllNodesWithText("Share").onLast().scrolledClick()
        idleUntil { shadowOf(context).nextStartedActivity?.action == Intent.ACTION_CHOOSER }
    }

    private fun waitForPicture(description: String) = rule.waitUntil(10000) {
        rule.onAllNodesWithContentDescription(description, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun aVerseThatIsNotHereSaysSo() {
        start(Screen.verseImageCategory.route + "/999/0/0")
        rule.waitFor("This verse is not in the bible here")
    }

    @Test
    fun offlineTheQuotesSayNoInternetUntilRetried() {
        // the image categories' app id, as an earlier online start stored it
        utils.sharedHelper.putString(context, "imagecatid", "21")
        start(Screen.quotes.route, online = false)
        rule.waitFor("No internet connection")
        network(true)
        click("Retry")
        rule.waitFor("Hope")
    }

    @Test
    fun aVerseImageIsShared() {
        start(Screen.verseImageCategory.route + "/0/0/0")
        waitForPicture("Teal background")
        rule.onAllNodesWithContentDescription("Teal background").onFirst().performClick()
        rule.waitFor("Image editor")
        shareFromTheSheet()
    }

    @Test
    fun anImageIsOpenedKeptAsFavouriteSharedAndSaved() {
        openHopeInRedAsAFavourite()
        shareAndSave()
        // the image grid's heart opens My library at 3
        open(Screen.mylib.route + "/3")
        waitForPicture("Hope in red")
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun onANarrowPhoneNextStaysReachableBesideRemoveFromFavourites() {
        openHopeInRedAsAFavourite()
        click("Next")
        rule.waitFor("Hope in green")
    }

    @Test
    fun aTextQuoteIsMadeIntoAPictureSharedAndSaved() {
        start(Screen.quotes.route)
        rule.waitFor("Hope")
        click("Text quotes")
        click("Faith")
        click("Purple background")
        click("Bold")
        click("A+")
        // the colour swatches are the clickables with neither text nor description
        rule.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
                and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription))[3].performClick()
        assertEquals(3, utils.sharedHelper.getInt(context, utils.quotesColorKey))
        assertEquals("bold", utils.sharedHelper.getString(context, utils.quotesFontKey))
        assertEquals(22, utils.sharedHelper.getInt(context, utils.quotesSizeKey))
        shareAndSave()
    }

    @Test
    fun aWallpaperIsDownloadedAndKept() {
        start(Screen.quotes.route)
        rule.waitFor("Hope")
        click("Wallpapers")
        click("Nature")
        clickCard(wallpapersRoute, 2)
        click("Download")
        idleUntil { rule.onAllNodesWithText("Downloaded").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(File(context.filesDir, "wallpapers/501.png").length() > 0)
        click("Add to favourites")
        idleUntil { rule.onAllNodesWithText("Remove from favourites").fetchSemanticsNodes().isNotEmpty() }
        // the quotes' wallpapers tab opens the downloaded ones
        open(Screen.quotes.route)
        click("Wallpapers")
        rule.onAllNodesWithContentDescription("Downloaded wallpapers").onFirst().performClick()
        idleUntil { utils.navControllerrs!!.currentDestination?.route == Screen.downloadedItems.route }
        waitForPicture("Teal wallpaper")
        // the wallpapers' heart opens My library at 5
        open(Screen.mylib.route + "/5")
        waitForPicture("Teal wallpaper")
    }

    /** Whether a progress indicator shows. */
    private fun spinning() = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aServerErrorEndsTheImagesLoad() {
        start(Screen.quotes.route)
        rule.waitFor("Hope")
        FailingServer.replacing(server) { failing ->
            click("Hope")
            idleUntil { "/api/images" in failing.paths && !spinning() }
        }
    }

    @Test
    fun aServerErrorEndsTheWallpapersLoad() {
        start(Screen.quotes.route)
        rule.waitFor("Hope")
        click("Wallpapers")
        rule.waitFor("Nature")
        FailingServer.replacing(server) { failing ->
            click("Nature")
            idleUntil { "/api/images" in failing.paths && rule.onAllNodesWithText("Nothing found").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun aThemeColourIsKept() {
        start(Screen.themesChange.route)
        waitForPicture("#8e24aa")
        rule.onAllNodesWithContentDescription("#8e24aa").onFirst().performClick()
        assertEquals("#8e24aa", utils.sharedHelper.getString(context, utils.theme))
    }
}

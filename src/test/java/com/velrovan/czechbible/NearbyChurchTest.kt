/*
 * Drives the nearby-church and church-event screens end to end under Robolectric. Each test
 * launches MainActivity with both location permissions granted or denied, and with a simulated GPS
 * fix or none. It then opens a route through utils.navControllerrs and clicks through the Compose
 * tree. The checks read the shown texts, the Room favourites and the shared values in utils. Those
 * screens keep state in objects that survive from one test to the next in the same sandbox, so
 * reset clears them before every test and tearDown hands the activity and server to closeApp after
 * it. start must run before any of the click helpers, which rely on the launched activity and its
 * navigation controller.
 */
package com.velrovan.czechbible

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.Church_Event.church_event_list
import com.velrovan.czechbible.view.nearbychurch.FavChurchEvents
import com.velrovan.czechbible.view.nearbychurch.Screens
import com.velrovan.czechbible.view.nearbychurch.gpsDisable
import com.velrovan.czechbible.view.nearbychurch.nearbyChurchScreen
import com.velrovan.czechbible.view.nearbychurch.searchFilterHomeClicked
import com.velrovan.czechbible.view.nearbychurch.showFavChurches
import com.velrovan.czechbible.view.utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServer

/** Nearby churches and church events through MainActivity and its NavHost, against the stubs/ server. */
@RunWith(RobolectricTestRunner::class)
class NearbyChurchTest {
    /**
     * The rule has no content of its own: the activity comes from ActivityScenario, and the rule
     * finds the Compose tree of whatever activity is running.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * JUnit builds a new instance for each test, so each test starts its own StubServer, which
     * tearDown passes to closeApp.
     */
    private val server = StubServer.start()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Both location permissions sit in one array so they can be spread into the grant and deny
     * calls and compared with what the app asks for.
     */
    private val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    @Before
    fun reset() {
        // Room tables are emptied first so that a favourite kept by an earlier test does not
        // appear in a later assertion.
        emptyRoomTables()
        // the screens' state lives in objects that outlive a test in Robolectric's sandbox
        utils.homeScreenList.clear(); utils.homeCountryList.clear(); utils.countryApiOneTimeCall = 0
        // Coordinates go back to 0.0 and the loader flag to false, so that a position from an
        // earlier test cannot reach a later search.
        utils.latitude.value = 0.0; utils.longitude.value = 0.0; utils.apiLoader.value = false
        utils.shhowHomeLocationDialog.value = false; gpsDisable.value = false; showFavChurches.value = false
        searchFilterHomeClicked.value = false; nearbyChurchScreen.value = Screens.HomeScreen
        // The denied flag goes back to false because the deny test stores true, while the allow
        // test asserts it is still false.
        utils.sharedHelper.putBoolean(context, "permissionDenioned", false)
        utils.countrySearchenable = false; church_event_list.clear()
    }

    /**
     * Stays null until start launches the activity; closeApp receives it even when a test fails
     * before launch.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    // Closed, with the main looper's last posts run: a post dropped at a test's end leaves Compose unable to idle later.
    @After
    fun tearDown() {
        closeApp(scenario, server)
    }

    /** Opens a route as the menu does, online, with the GPS on at the given position (if any). */
    private fun start(route: String, permission: Boolean, lat: Double? = null, lng: Double = 0.0) {
        // network(true) and the location setup both happen before launch, so the GPS provider is
        // enabled and any simulated fix is in place when the activity starts.
        network(true)
        val manager = context.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // lng is only used together with lat; when lat is null no fix is simulated, as in the
        // city-search and event tests.
        if (lat != null) shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng })
        // Fails early unless the app's requested permissions include both location permissions, so
        // the grant or deny that follows concerns permissions the app really asks for.
        assertTrue(requestedPermissions().containsAll(location.toList()))
        if (permission) shadowOf(context).grantPermissions(*location) else shadowOf(context).denyPermissions(*location)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // The test clock moves 3 seconds past launch before waitForAppInfo. The route is then
        // opened on the UI thread, because a NavController has to be used from the main thread.
        rule.mainClock.advanceTimeBy(3000)
        rule.waitForAppInfo()
        rule.runOnUiThread { utils.navControllerrs!!.navigate(route) }
    }

    private fun clickIcon(description: String) {
        // Waits up to 10 seconds for at least one node with that description, since the icon may
        // appear only once the screen has loaded; when several nodes match, the first is clicked.
        rule.waitUntil(10000) { rule.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription(description).onFirst().performClick()
    }

    /** Taps the location dialog's button, which asks the system for both location permissions, and answers. */
    private fun answerLocationRequest(granted: Boolean) {
        rule.click("Enable location access")
        val activity = utils.activity!!
        // lastRequestedPermission holds the request code and the permissions of the activity's
        // latest request; the answer reuses that code so the activity can match it to its own
        // request.
        val request = shadowOf(activity).lastRequestedPermission
        // Compared as sets, so the order in which the app lists the two permissions does not
        // matter.
        assertEquals(location.toSet(), request.requestedPermissions.toSet())
        // On a grant, the shadow grants the permissions before the callback runs, so a permission
        // check made inside the callback already finds them granted.
        if (granted) shadowOf(context).grantPermissions(*location)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // IntArray(2) holds one result per requested permission, for example [PERMISSION_GRANTED,
        // PERMISSION_GRANTED] on a grant. The callback is invoked directly on the UI thread in
        // place of the system's answer.
        rule.runOnUiThread { activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { result }) }
    }

    /**
     * Null when there is no current destination. A route with arguments reads back as its pattern,
     * for example ".../{index}", not as the filled-in value.
     */
    private fun route() = utils.navControllerrs!!.currentDestination?.route

    @Test
    fun searchingByCountryStateAndCityListsThatCitysChurches() {
        // The permission is granted but no fix is simulated, so the churches come from the chosen
        // country, state and city rather than from a position.
        start(Screen.nearbyChurchHome.route, permission = true)
        clickIcon("select city")
        rule.click("Select country")
        rule.click("Czech Republic")
        rule.click("Select state")
        rule.click("South Moravia")
        rule.click("Select city")
        rule.click("Brno")
        // Once the "Select city" placeholder is gone, Brno has been picked, so Search runs with
        // all three choices set.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Select city").fetchSemanticsNodes().isEmpty() }
        rule.click("Search")
        rule.waitFor("Cathedral of St. Peter and Paul")
        // Only the Brno church, id "3", is expected in the shared home list.
        assertEquals(listOf("3"), utils.homeScreenList.map { it.id })
    }

    @Test
    fun aChurchsDetailsAndItsEventsOpen() {
        start(Screen.nearbyChurchHome.route, permission = true, lat = 50.0909, lng = 14.4005)
        rule.click("St. Vitus Cathedral")
        // The church's page is the home route with "/details" appended.
        rule.waitUntil(5000) { route() == Screen.nearbyChurchHome.route + "/details" }
        // the overview shows the church's name and type, and not its picture's address
        rule.waitFor("Church type")
        assertTrue(rule.onAllNodesWithText("front.jpg", substring = true).fetchSemanticsNodes().isEmpty())
        rule.click("Address")
        rule.waitFor("https://example.org/church/1")
        rule.waitFor("+420 111 111 111")
        // the tab row scrolls the events tab into view from the gallery tab
        rule.click("Gallery")
        rule.click("Events")
        rule.click("Christmas Midnight Mass")
        rule.waitFor("Midnight mass celebrated by the archbishop.")
        // Compared against the pattern with its {index} placeholder, because the destination's
        // route is read and not the event's actual index.
        assertEquals(Screen.eventDetails.route + "/{index}", route())
    }

    @Test
    fun aFavouriteChurchIsKeptAndListed() {
        start(Screen.nearbyChurchHome.route, permission = true, lat = 50.0909, lng = 14.4005)
        rule.click("St. Vitus Cathedral")
        // The favourite toggle on the church's page is the icon described as "image description".
        clickIcon("image description")
        // The test waits for idle before reading Room, so the favourites table is queried only
        // after the click's work has run.
        rule.waitForIdle()
        // Exactly one church is kept, read back through chruchName.
        assertEquals(listOf("St. Vitus Cathedral"), RoomDB.getDatabase(context).churchFavDao().all().map { it.chruchName })
        // Popping the back stack returns to the list, where the favourites icon is.
        rule.runOnUiThread { utils.navControllerrs!!.popBackStack() }
        clickIcon("favourite churches")
        // the favourites lie over the list, which names the church too
        rule.onAllNodesWithText("St. Vitus Cathedral").onLast().performClick()
        rule.waitUntil(5000) { route() == Screen.nearbyChurchDescription.route }
        rule.waitFor("Church type")
        // its members, though a designation holds a comma
        rule.waitFor("Jan Novák")
    }

    @Test
    fun aFavouriteEventIsKeptAndListed() {
        start(Screen.churchEventHome.route, permission = true)
        rule.click("Organ concert")
        clickIcon("add favourite event")
        rule.waitForIdle()
        // FavChurchEvents.all reads the kept events; only the organ concert, id "2", is expected.
        assertEquals(listOf("2"), FavChurchEvents.all(context).map { it.event_id })
        rule.runOnUiThread { utils.navControllerrs!!.navigate(Screen.favChurchEvent.route) }
        rule.click("Organ concert")
        // Opened from the favourites, the details route carries the from_fav argument in its
        // pattern.
        rule.waitUntil(5000) { route() == Screen.churchEventDetails.route + "/{index}/{from_fav}" }
        // At least one "remove favourite event" icon shows, so the details screen treats the event
        // as a favourite.
        assertNotEquals(0, rule.onAllNodesWithContentDescription("remove favourite event").fetchSemanticsNodes().size)
    }

    // the dialog's button lies below Robolectric's default 470dp screen: a phone's height
    @Test @Config(qualifiers = "w411dp-h891dp")
    fun allowingLocationListsTheChurchesNearestThePosition() {
        // The permission is denied at launch so the location dialog appears, while the fix near
        // the Old Town Square is already set for the moment access is granted.
        start(Screen.nearbyChurchHome.route, permission = false, lat = 50.0875, lng = 14.4213)
        answerLocationRequest(granted = true)
        rule.waitFor("St. Vitus Cathedral")
        // within 5 km of the Old Town Square, nearest first
        assertEquals(listOf("2", "1"), utils.homeScreenList.map { it.id })
        // After a grant, the stored denied flag must still be false.
        assertFalse(utils.sharedHelper.getBoolean(context, "permissionDenioned"))
    }

    @Test @Config(qualifiers = "w411dp-h891dp")
    fun denyingLocationKeepsTheDialogAndFindsNoChurch() {
        start(Screen.nearbyChurchHome.route, permission = false, lat = 50.0875, lng = 14.4213)
        answerLocationRequest(granted = false)
        rule.waitForIdle()
        // After a deny, the flag is stored true, the dialog stays shown and no church has been
        // loaded.
        assertTrue(utils.sharedHelper.getBoolean(context, "permissionDenioned"))
        assertTrue(utils.shhowHomeLocationDialog.value)
        assertTrue(utils.homeScreenList.isEmpty())
    }
}

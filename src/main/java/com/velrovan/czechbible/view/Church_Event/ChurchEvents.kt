/*
 * Church event screens: a list of every church's events, one event's details, the favourite
 * events, and a map of event places. Fetched events live in the top-level church_event_list, which
 * outlives these screens. The home screen fetches only while that list is empty, and later visits
 * reuse it. The details screen looks an event up by its position, taken from the route, in either
 * that list or the favourites, and the map builds its markers from the same shared list.
 */
package com.velrovan.czechbible.view.Church_Event

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Map
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.event.churchEvent
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.commonUI.NoInternetOfflineComponent
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.nearbychurch.EventDetailsBody
import com.velrovan.czechbible.view.nearbychurch.FavChurchEvents
import com.velrovan.czechbible.view.nearbychurch.loadChurchEvents
import com.velrovan.czechbible.view.utils
import stubs.maps.MapMarker
import stubs.maps.PlainMap

/** The events of all churches, as the server last sent them. */
val church_event_list = mutableStateListOf<churchEvent>()

@Composable
private fun EventsTopBar(mainActivity: MainActivity, navController: NavHostController, title: String, actions: @Composable () -> Unit = {}) {
    val isDark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    // The stored theme string is parsed by Android's Color.parseColor, which throws on a malformed
    // value; a value such as "#3E2723" parses to that colour.
    val theme = Color(android.graphics.Color.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme)))
    // Dark mode replaces the theme colour with black.
    Row(Modifier.fillMaxWidth().background(if (isDark) Color.Black else theme), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = { navController.navigateBack() }) { Icon(Icons.Default.ArrowBack, contentDescription = "back", tint = Color.White) }
        // weight(1f) pushes the action icons to the end of the row.
        Text(title, color = Color.White, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        actions()
    }
}

@Composable
private fun EventList(mainActivity: MainActivity, events: List<churchEvent>, onOpen: (Int) -> Unit) {
    val color = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color.White else Color.Black
    // The empty message is drawn above the LazyColumn, which then has no items.
    if (events.isEmpty()) Text(stringResource(R.string.label_no_events), color = color, modifier = Modifier.padding(20.dp))
    LazyColumn(Modifier.fillMaxSize()) {
        // onOpen gets the event's position in this list. The details screen uses that position to
        // find the event again, so the list must keep the same order between the tap and the
        // lookup.
        itemsIndexed(events) { index, event ->
            Column(Modifier.fillMaxWidth().clickable { onOpen(index) }.padding(12.dp)) {
                Text(event.event_name, color = color, fontWeight = FontWeight.Bold)
                Text(event.church_name, color = color)
                // Date and time are joined as plain strings with one space and are not parsed.
                Text(event.event_date + " " + event.event_time, color = color)
            }
            Divider()
        }
    }
}

/** All churches' events, when the app info enables them (EVENTS_ENABLE); the top bar opens the favourite events and the map. */
@Composable
fun Church_Event_Home(mainActivity: MainActivity, navHostController: NavHostController) {
    val isDark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    // Loading starts true only when nothing is cached. A return visit with events already fetched
    // shows the list at once.
    val loading = remember { mutableStateOf(church_event_list.isEmpty()) }
    // Retry is a counter whose only job is to restart the effect below. Each tap of retry moves it
    // on by one, for example from 0 to 1.
    val retry = remember { mutableStateOf(0) }
    // Connectivity is read during composition, so it is checked again only when this screen
    // recomposes.
    val online = checkForInternet(mainActivity)
    val enabled = utils.sharedHelper.getInt(mainActivity, "EVENTS_ENABLE") == 1
    // Keyed on retry.value, this effect runs when the screen first composes and again after each
    // retry tap.
    LaunchedEffect(retry.value) {
        // The fetch needs events enabled, a connection and an empty cache. Its callback replaces
        // the shared list's contents and then clears loading.
        if (enabled && online && church_event_list.isEmpty()) loadChurchEvents("") { church_event_list.clear(); church_event_list.addAll(it); loading.value = false }
    }
    Column(Modifier.fillMaxSize().background(if (isDark) Color(0xFF454545) else Color.White)) {
        EventsTopBar(mainActivity, navHostController, stringResource(R.string.label_church_events)) {
            IconButton(onClick = { navHostController.navigate(Screen.favChurchEvent.route) }) { Icon(Icons.Default.Favorite, contentDescription = "favourite events", tint = Color.White) }
            IconButton(onClick = { navHostController.navigate(Screen.googleMap.route) }) { Icon(Icons.Default.Map, contentDescription = "events map", tint = Color.White) }
        }
        when {
            // Order matters. Disabled wins over everything. Being offline matters only when
            // nothing is cached, so cached events still show without a connection.
            !enabled -> Text(stringResource(R.string.label_events_disabled), color = if (isDark) Color.White else Color.Black, modifier = Modifier.padding(20.dp))
            // Retry only bumps the counter, and the effect keyed on it runs the fetch again.
            !online && church_event_list.isEmpty() -> NoInternetOfflineComponent({ retry.value++ }, isDark, if (isDark) Color.Black else Color.White)
            loading.value -> CircularProgressIndicator(Modifier.padding(20.dp))
            else -> EventList(mainActivity, church_event_list) { navHostController.navigate(Screen.churchEventDetails.route + "/" + it + "/false") }
        }
    }
}

/** One event, from the events list or (from_fav "true") from the favourite events. */
@Composable
fun Church_event_details_view(mainActivity: MainActivity, navController: NavHostController, index: String, from_fav: String) {
    // Only the exact string "true" selects the favourites. Any other value uses the shared event
    // list.
    val list = if (from_fav == "true") FavChurchEvents.all(mainActivity) else church_event_list
    // A missing or out-of-range index gives null to EventDetailsBody. For example, "abc" becomes
    // -1 and so null, and "5" against a list of three is also null.
    EventDetailsBody(mainActivity, navController, list.getOrNull(index.toIntOrNull() ?: -1))
}

/** The events kept as favourites. */
@Composable
fun Fav_church_event(mainActivity: MainActivity, navController: NavHostController) {
    val isDark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    // Favourites are read once when the screen enters composition, so any change made while it is
    // showing appears only after it is opened again.
    val events = remember { FavChurchEvents.all(mainActivity) }
    Column(Modifier.fillMaxSize().background(if (isDark) Color(0xFF454545) else Color.White)) {
        EventsTopBar(mainActivity, navController, stringResource(R.string.label_fav_events))
        // The "true" segment makes the details screen read FavChurchEvents.all, the same source as
        // this list, so the index points at the same event.
        EventList(mainActivity, events) { navController.navigate(Screen.churchEventDetails.route + "/" + it + "/true") }
    }
}

/** The events' places on the map (the stand-in lists names and positions). */
@Composable
fun MapWithSwitchableProperties(navController: NavHostController) {
    val context = LocalContext.current
    // With no activity parameter, the composition's context is used to read the dark-mode setting.
    val isDark = utils.sharedHelper.getBoolean(context, utils.dark)
    Box(Modifier.fillMaxSize().background(if (isDark) Color(0xFF454545) else Color.White)) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { navController.navigateBack() }) { Icon(Icons.Default.ArrowBack, contentDescription = "back") }
                Text(stringResource(R.string.label_map), fontWeight = FontWeight.Bold)
            }
            // Only events whose latitude and longitude both parse as doubles get a marker. For
            // example, "50.08" parses, while an empty string drops that event from the map.
            PlainMap(church_event_list.mapNotNull { e ->
                val lat = e.latitude.toDoubleOrNull(); val lng = e.longitude.toDoubleOrNull()
                if (lat == null || lng == null) null else MapMarker(e.church_name + ": " + e.event_name, lat, lng)
            }, textColor = if (isDark) Color.White else Color.Black)
        }
    }
}

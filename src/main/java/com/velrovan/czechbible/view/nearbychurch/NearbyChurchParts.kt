/*
 * Holds the building blocks of the nearby-church feature. These are app-wide mutable states that
 * switch overlays and dialogs, plus location helpers that copy the last known position into
 * `utils.latitude`/`longitude`. It also formats opening hours and holds the event list and
 * details, with favourite events saved as JSON in the settings. `description_page` ties these
 * together. On entering composition it requests the country list. Unless churches are already
 * listed or a country search is on, it then checks permission, then providers, then reads the
 * position and asks for nearby churches. The detail helpers look up `utils.homeScreenList` at
 * `utils.selectedImagePosition`, so that position must be set before navigating to a church's
 * details.
 */
package com.velrovan.czechbible.view.nearbychurch

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.event.churchEvent
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.event.churchEventList
import com.velrovan.czechbible.Entity.roomEntity.churchFav
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.chrchFav_viewmodel
import com.velrovan.czechbible.viewModel.nearbychutch.nearbychurchApi_viewmodel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Calendar

/** A gallery entry: an image, or a video (imagetype "1") shown by its thumbnail. */
data class galleryShow(val imageurl: String, val imagetype: String, val videoUrl: String)

/** The church's web page over the details. */
val webviewClicked = mutableStateOf(false)
/** Set when the user leaves the church screens, so no interstitial starts on the way out. */
val interstitial_ad_initial_stop = mutableStateOf(false)
/** The search card over the list. */
val searchFilterHomeClicked = mutableStateOf(false)
/** Location permission granted while every location provider is off. */
val gpsDisable = mutableStateOf(false)
/** The ids of the churches of the last search. */
val currentChurchIds = mutableStateListOf<String>()
/** The events of the church on screen. */
val nearby_church_event = mutableStateListOf<churchEvent>()

/** The nearby-church screens inside the home: the list, or the country/state/city selector. */
enum class Screens { HomeScreen, CityLocationScreen }

/**
 * Chooses what `description_page` draws over its list. `CityLocationScreen` adds the selector, and
 * the back button sets this back to `HomeScreen`.
 */
val nearbyChurchScreen = mutableStateOf(Screens.HomeScreen)

/** The favourite churches over the home. */
val showFavChurches = mutableStateOf(false)

fun MainActivity.goToScreen(screen: Screens) { nearbyChurchScreen.value = screen }

/**
 * Returns the church that `NearbyChurchCardClick` last stored.
 */
fun getFavSelectedItem(): churchFav? = favSelectedItem

/** The device's last known position, as kept in utils. */
fun getCurrentLocation(): Location = Location("").apply {
    // Gives back whatever `readLocation` last wrote. Nothing here asks the system for a position.
    latitude = utils.latitude.value
    longitude = utils.longitude.value
}

/**
 * Returns `false` when no `LocationManager` is available. Only the GPS and network providers are
 * checked, so other providers do not count as on.
 */
fun isAnyLocationProviderEnabled(mainActivity: MainActivity): Boolean {
    val lm = mainActivity.getSystemService(LocationManager::class.java) ?: return false
    return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
}

/**
 * Either the fine or the coarse grant is enough.
 */
fun hasLocationPermission(mainActivity: MainActivity) =
    ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

/** Reads the last known position into utils.latitude/longitude; false when none is known. */
@android.annotation.SuppressLint("MissingPermission")
fun readLocation(mainActivity: MainActivity): Boolean {
    // The lint suppression only silences the warning, so this runtime check is what guards the
    // calls below.
    if (!hasLocationPermission(mainActivity)) return false
    val lm = mainActivity.getSystemService(LocationManager::class.java) ?: return false
    // Tries GPS before network, skips any provider that is off, and takes the first cached fix. No
    // fresh fix is requested, so a device with nothing cached returns `false`.
    val location = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        .filter { lm.isProviderEnabled(it) }.firstNotNullOfOrNull { lm.getLastKnownLocation(it) } ?: return false
    // The fix is handed to `LocationRequestCallback` before the shared coordinates are
    // overwritten.
    LocationRequestCallback(location)
    utils.latitude.value = location.latitude
    utils.longitude.value = location.longitude
    return true
}

/** Today's opening hours of the church at index: "Always Open", "Closed" or "start - end". */
fun openingTiming(index: Int): String {
    // `index` must be a valid position in `homeScreenList`. There is no bounds guard here, unlike
    // `openingTimingDealiedScreen`.
    val church = utils.homeScreenList[index]
    // `Calendar` numbers Sunday as 1 through Saturday as 7. This maps that to Monday 1 through
    // Sunday 7, so Tuesday (3) becomes 2 and Sunday (1) becomes 7.
    val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK).let { if (it == Calendar.SUNDAY) 7 else it - 1 }
    // Matches today against the `day_number` text. With no entry for today, the general opening
    // and closing times are used instead, or "" when there is no opening time.
    val day = church.time.firstOrNull { it.day_number == today.toString() }
        ?: return if (church.opening_time.isEmpty()) "" else church.opening_time + " - " + church.closing_time
    // A closed flag wins even when times are filled in.
    if (day.is_closed == "1") return "Closed"
    // Only the morning start and evening end are checked: both empty means no hours are set for
    // today.
    if (day.m_start.isEmpty() && day.e_end.isEmpty()) return "Always Open"
    // Two periods are joined, for example "08:00 - 12:00, 16:00 - 19:00".
    return day.m_start + " - " + day.m_end + ", " + day.e_start + " - " + day.e_end
}

/** The same for a favourite, whose weekdays are kept comma-joined. */
fun openingTiming_Fav(item: churchFav): String {
    val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK).let { if (it == Calendar.SUNDAY) 7 else it - 1 }
    // The position of today in the comma list picks the same position in every other list. For
    // example, "1,2,3,5" with today 3 gives i=2. All the comma lists must therefore have the same
    // length and order.
    val i = item.day_number.split(",").indexOf(today.toString())
    if (i < 0) return if (item.opening_time.isEmpty()) "" else item.opening_time + " - " + item.closing_time
    // `is_closed` and each time list must have at least i+1 parts. A shorter list throws
    // `IndexOutOfBoundsException`.
    if (item.is_closed.split(",")[i] == "1") return "Closed"
    return item.m_start.split(",")[i] + " - " + item.m_end.split(",")[i] + ", " + item.e_start.split(",")[i] + " - " + item.e_end.split(",")[i]
}

/** The weekly times of the church at index, one row a weekday. */
@Composable
fun openingTimingDealiedScreen(index: Int, mainActivity: MainActivity, isDark: Boolean) {
    // An out-of-range index draws nothing.
    val church = utils.homeScreenList.getOrNull(index) ?: return
    val color = if (isDark) Color.White else Color.Black
    Column(Modifier.fillMaxWidth()) {
        // Rows follow the order of `church.time`. A day that is not closed shows both periods as
        // stored, with no "Always Open" wording.
        church.time.forEach { day ->
            Row(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
                Text(day.day_name, color = color, modifier = Modifier.weight(1f))
                Text(if (day.is_closed == "1") "Closed" else day.m_start + " - " + day.m_end + ", " + day.e_start + " - " + day.e_end, color = color)
            }
        }
    }
}

/** A phone number that dials when tapped. */
@Composable
fun mobilenoclicked(text: String, mainActivity: MainActivity, isDark: Boolean) {
    Text(text, color = if (isDark) Color.White else Color.Black, modifier = Modifier.clickable {
        // `ACTION_DIAL` only opens the dialer with the number filled in. It places no call and so
        // needs no call permission.
        mainActivity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$text")))
    })
}

/** The church's web address; a tap opens it in the web view. */
@Composable
fun AnnotatedClickableText(url: String, mainActivity: MainActivity, isDark: Boolean) {
    // The tapped text is not passed on. The tap only sets `webviewClicked`, and the page that
    // opens takes its address from `WebViewScreen` or `WebViewScreenForFav`.
    Text(url, color = if (isDark) Color(0xFF90CAF9) else Color(0xFF1565C0), textDecoration = TextDecoration.Underline,
        modifier = Modifier.clickable { webviewClicked.value = true })
}

/** The web page with its loading progress, closed by the top bar's button. */
@Composable
private fun ChurchWebPage(url: String) {
    // Filled by `ProgressChromeClient`. The bar shows while it is below 100, and dividing by 100
    // gives the 0–1 fraction the indicator expects.
    val progress = remember { mutableStateOf(0) }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = WebviewClickedOff) { Icon(Icons.Default.Close, contentDescription = "close web page") }
            Text(url, maxLines = 1)
        }
        if (progress.value < 100) LinearProgressIndicator(progress = progress.value / 100f, modifier = Modifier.fillMaxWidth())
        // `factory` runs only when the view is created, so `loadUrl` runs once. A later change of
        // `url` reaches only whatever `WebViewNoOp` does on update.
        AndroidView(factory = { ctx ->
            WebView(ctx).apply {
                // Setting a `WebViewClient` keeps link taps inside this `WebView` instead of
                // handing them to another app.
                webViewClient = WebViewClient()
                webChromeClient = ProgressChromeClient(progress)
                loadUrl(url)
            }
        }, update = WebViewNoOp, modifier = Modifier.fillMaxSize())
    }
}

/**
 * Opens the page of the church at the selected position, with an empty address when that position
 * is out of range.
 */
@Composable
fun WebViewScreen(mainActivity: MainActivity) {
    ChurchWebPage(utils.homeScreenList.getOrNull(utils.selectedImagePosition)?.church_url.orEmpty())
}

/**
 * Opens the page of the favourite last opened by `NearbyChurchCardClick`.
 */
@Composable
fun WebViewScreenForFav(mainActivity: MainActivity) {
    ChurchWebPage(favSelectedItem?.church_url.orEmpty())
}

/** A gallery video, played in place. */
@Composable
fun ExoplayerExample(videoUrl: String, mainActivity: MainActivity) {
    // A new player is built and prepared whenever `videoUrl` changes. The same URL keeps the same
    // player across recompositions.
    val player = remember(videoUrl) { ExoPlayer.Builder(mainActivity).build().apply { setMediaItem(MediaItem.fromUri(videoUrl)); prepare() } }
    // Keyed on the player, so it is released when the video leaves the screen or is replaced by a
    // new URL's player.
    DisposableEffect(player) { onDispose { player.release() } }
    // `factory` attaches the remembered player once, when the view is created.
    AndroidView(factory = { StyledPlayerView(it).apply { this.player = player } }, modifier = Modifier.fillMaxWidth().height(250.dp))
}

/**
 * Calls the composable that `OverScreenDetailsContent` returns, inside a new composable lambda.
 */
fun overScreenDetailsCardContent(isTab: Boolean, isDark: Boolean): @Composable () -> Unit = { OverScreenDetailsContent(isTab, isDark)() }

/**
 * Does the same for the members content.
 */
fun overScreenMembersCardContent(isTab: Boolean, isDark: Boolean): @Composable () -> Unit = { OverScreenMembersContent(isTab, isDark)() }

/**
 * Passes this item's scope on to the function that `OverScreenFavItem` returns.
 */
@Composable
fun LazyItemScope.OverScreenForFavItem(isTab: Boolean, isDark: Boolean) = OverScreenFavItem(isTab, isDark)(this)

@Composable
fun LazyItemScope.AboutusScreenForFavItem(isTab: Boolean, isDark: Boolean) = FavDescriptionItem(isTab, isDark)(this)

@Composable
fun LazyItemScope.churchAddressFavItem(isTab: Boolean, isDark: Boolean, mainActivity: MainActivity) =
    ChruchAddressForFavItemContent(isTab, isDark, mainActivity)(this)

@Composable
fun galleryFavEmptyItem(isTab: Boolean, isDark: Boolean) {
    Text(stringResource(R.string.label_No_data_found), color = if (isDark) Color.White else Color.Black, modifier = Modifier.padding(20.dp))
}

@Composable
fun galleryFavItem(index: Int) {
    // `index` must be within `utils.imageArray`. There is no bounds guard.
    val item = utils.imageArray[index]
    coil.compose.AsyncImage(model = item.imageurl, contentDescription = "gallery $index",
        modifier = Modifier.size(150.dp).padding(4.dp).clickable {
            // Stores the tapped position before raising `churchimageDeatiled`, so the position is
            // already set when the flag changes.
            utils.chrchimageSize.value = index
            utils.churchimageDeatiled.value = true
        })
}

/** The filter chip of the typed church name. */
@Composable
fun DescriptionCardContent(isTab: Boolean, mainActivity: MainActivity, apiViewModel: nearbychurchApi_viewmodel) =
    ChurchNameRow(isTab, mainActivity, apiViewModel)()

/** The countries of the country picker. */
@Composable
fun ColumnScope.dropdownMenuContent(apiLoader: MutableState<Boolean>, exp: MutableState<Boolean>) {
    // A pick stores the country's name and id and sets `apiLoader`, which makes `description_page`
    // show its spinner. It then closes the menu. No request is started here.
    utils.homeCountryList.forEach { item ->
        DropdownMenuItem(onClick = {
            utils.country_texts = item.countryName
            utils.country_id = item.id
            apiLoader.value = true
            exp.value = false
        }) { Text(item.countryName) }
    }
}

/** The city field of the search card; the location icon searches around the position. */
@Composable
fun CountryResultCardContent(
    controller: SoftwareKeyboardController?, mainActivity: MainActivity, countrtyApiCall: MutableState<Boolean>,
    countrySearch: MutableState<Boolean>, isTab: Boolean, isAnyLocationProviderEnabled: Boolean
) {
    // Taken from the activity, so it is the same instance `description_page` uses.
    val apiViewModel = ViewModelProvider(mainActivity)[nearbychurchApi_viewmodel::class.java]
    // The location icon's action is chosen at composition. A latitude of 0.0 is taken as no
    // position read yet and goes to `LocationSearchAction`, while any other value goes to
    // `CountryFieldSearchClick`.
    TextField(
        value = utils.country_search_value.value,
        onValueChange = CountrySearchInput(mainActivity, countrtyApiCall, countrySearch),
        placeholder = { SelectCityLabel(isTab)() },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = HideKeyboardOnDone(controller)),
        trailingIcon = {
            Icon(Icons.Default.MyLocation, contentDescription = "search near me",
                modifier = Modifier.clickable(onClick = if (utils.latitude.value == 0.0) LocationSearchAction(mainActivity, isAnyLocationProviderEnabled) else CountryFieldSearchClick(mainActivity, apiViewModel)))
        },
        colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.White),
        modifier = Modifier.fillMaxWidth()
    )
}

/** The search card's button: by name when one is typed, else around the position. */
fun searchButtonClick(mainActivity: MainActivity) {
    // The trimmed name is stored before the connection check, so it is kept even when the search
    // stops there.
    utils.churchNameHomeScreen = utils.churchName.value.trim()
    val apiViewModel = ViewModelProvider(mainActivity)[nearbychurchApi_viewmodel::class.java]
    // Offline, the user sees a toast and the search card stays open.
    if (!checkForInternet(mainActivity)) {
        utils.ToastMessage(mainActivity, "No internet connection")
        return
    }
    // The card closes only once a request is about to start.
    searchFilterHomeClicked.value = false
    if (utils.churchNameHomeScreen.isNotEmpty()) {
        // `search_country_name` is read as a position in `country_select_array`. A non-number or a
        // position past the end gives "", for example "abc" gives "".
        utils.search_fields_icons = utils.search_country_name.toIntOrNull()?.let { utils.country_select_array.getOrNull(it)?.name }.orEmpty()
        utils.country_search_value.value = utils.search_fields_icons
        utils.apiLoader.value = true
        utils.searchCityViceApiCall = false
        // The name search is limited by the stored `country_id`.
        SearchNameViceAPI(utils.churchNameHomeScreen, utils.apiLoader, mainActivity, utils.country_id)
    } else LocationSearchClick(mainActivity, apiViewModel)()
}

/**
 * Hides the keyboard, then follows exactly the button's path.
 */
fun searchKeyboardAction(keyboardController: SoftwareKeyboardController?, mainActivity: MainActivity) {
    keyboardController?.hide()
    searchButtonClick(mainActivity)
}

/**
 * Tapping outside the card and the up arrow both just close the search card.
 */
fun onBackgroundClick() { searchFilterHomeClicked.value = false }

fun upArrowClick() { searchFilterHomeClicked.value = false }

/**
 * Stores the raw input. Trimming happens only when a search starts.
 */
fun onChurchNameChanged(input: String) { utils.churchName.value = input }

/** The selector's button: the churches of the chosen country, state and city. */
fun openCitySelector(mainActivity: MainActivity, cityText: MutableState<String>, stateText: MutableState<String>) {
    // Each of country, state and city is matched by its display text. If any is not found, the
    // function returns without a request and the selector stays open.
    val country = utils.homeCountryList.firstOrNull { it.countryName == utils.country_texts } ?: return
    val state = utils.state_array.firstOrNull { it.state_name == stateText.value } ?: return
    val city = utils.city_array.firstOrNull { it.name == cityText.value } ?: return
    // The chosen names are stored before the request. Only after the request starts does the
    // selector give way to the list.
    utils.state_texts = state.state_name
    utils.city_texts = city.name
    utils.country_search_value.value = city.name
    getChurchListBycountryid_stateId_cityId(country.id, state.state_id, city.id, utils.apiLoader, mainActivity)
    nearbyChurchScreen.value = Screens.HomeScreen
}

fun dismissLocationRedirect() { gpsDisable.value = false }

/** "Don't allow" in the location-settings dialog: the list stays empty; search by place remains. */
fun denyLocationAccess() {
    // Clearing `apiLoader` stops the spinner, so an empty list shows its "no data" text instead.
    gpsDisable.value = false
    utils.apiLoader.value = false
}

fun allowLocationAccess(mainActivity: MainActivity) {
    gpsDisable.value = false
    // Opens the system location settings. When the user comes back, the resume observer in
    // `description_page` re-reads whether a provider is on.
    mainActivity.startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
}

/** Opens a church of the list: its details. */
class NearbyChurchCardClick(private val item: churchFav, private val navController: NavHostController) : () -> Unit {
    /**
     * `favSelectedItem` must be set before navigating, because the description screen and
     * `WebViewScreenForFav` read it.
     */
    override fun invoke() {
        favSelectedItem = item
        utils.currentScreen = 0
        navController.navigate(Screen.nearbyChurchDescription.route)
    }
}

/** A favourite church's card: name, address, and the heart that removes it. */
class NearbyChurchCardContent(
    private val isTab: Boolean, private val item: churchFav, private val isDark: Boolean,
    private val refresh: MutableState<*>, private val mainActivity: MainActivity
) {
    /**
     * Being an `operator fun invoke`, an instance is called like a composable function from inside
     * composition.
     */
    @Composable
    operator fun invoke() {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(item.chruchName, fontWeight = FontWeight.Bold, color = if (isDark) Color.White else Color.Black)
                Text(item.chruchAddress, color = if (isDark) Color.LightGray else Color.DarkGray)
            }
            Icon(Icons.Default.Favorite, contentDescription = "remove favourite", tint = Color.Red, modifier = Modifier.clickable {
                // `utils.chrchFav_viewmodel` is assigned by `description_page`. While it is `null`
                // the deletion call is skipped.
                utils.chrchFav_viewmodel?.deleteFavChurch(item.id)
                utils.ToastMessage(mainActivity, mainActivity.getString(R.string.label_remove_from_favourites))
            })
        }
    }
}

/** The events of the church on screen, loaded once; a tap opens an event. */
@Composable
fun Event(mainActivity: MainActivity, navHostController: NavHostController, isDark: Boolean, event_loader: MutableState<Boolean>) {
    // An out-of-range `selectedImagePosition` leaves the id empty.
    val churchId = utils.homeScreenList.getOrNull(utils.selectedImagePosition)?.id.orEmpty()
    // Runs on entering composition and whenever `churchId` changes. Clearing first keeps the
    // previous church's events off screen, and the spinner stays until the callback.
    LaunchedEffect(churchId) {
        nearby_church_event.clear()
        event_loader.value = true
        // The callback appends the results and turns the spinner off, including when the server
        // returned nothing.
        loadChurchEvents(churchId) { list -> nearby_church_event.addAll(list); event_loader.value = false }
    }
    val color = if (isDark) Color.White else Color.Black
    when {
        // The loader is checked first, so "no events" is shown only after a load has finished.
        event_loader.value -> CircularProgressIndicator(Modifier.padding(20.dp))
        nearby_church_event.isEmpty() -> Text(stringResource(R.string.label_no_events), color = color, modifier = Modifier.padding(20.dp))
        else -> Column(Modifier.fillMaxWidth()) {
            nearby_church_event.forEachIndexed { index, event ->
                Column(Modifier.fillMaxWidth().clickable { navHostController.navigate(Screen.eventDetails.route + "/" + index) }.padding(12.dp)) {
                    Text(event.event_name, color = color, fontWeight = FontWeight.Bold)
                    Text(event.event_date + " " + event.event_time, color = color)
                }
            }
        }
    }
}

/** Asks the server for the events of a church (all churches for ""). */
fun loadChurchEvents(churchId: String, onResult: (List<churchEvent>) -> Unit) {
    // Without a client the result is delivered at once as empty, so the caller's spinner still
    // stops. The `return` hands back `onResult`'s `Unit`.
    val call = Api.audioinstance()?.churchEvents(churchId) ?: return onResult(emptyList())
    call.enqueue(object : Callback<churchEventList> {
        override fun onResponse(call: Call<churchEventList>, response: Response<churchEventList>) {
            // Only a body whose `result` is "1" counts. An error response, a missing body or
            // missing data all give an empty list.
            val list = response.body()?.takeIf { it.result == "1" }?.data.orEmpty()
            onResult(list)
        }

        override fun onFailure(call: Call<churchEventList>, t: Throwable) {
            // A failed request looks the same to the caller as a church with no events.
            onResult(emptyList())
        }
    })
}

/** One event of the church on screen. */
@Composable
fun Event_details_view(mainActivity: MainActivity, navController: NavHostController, index: String) {
    // A non-number becomes -1, which `getOrNull` turns into `null`, so the body shows its "no
    // data" title.
    val event = nearby_church_event.getOrNull(index.toIntOrNull() ?: -1)
    EventDetailsBody(mainActivity, navController, event)
}

/** An event's details with the heart that keeps it among the favourite events. */
@Composable
fun EventDetailsBody(mainActivity: MainActivity, navController: NavHostController, event: churchEvent?) {
    val isDark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    val color = if (isDark) Color.White else Color.Black
    // Starts from the stored favourites and is remembered per event. After that it follows the
    // value `toggle` returns instead of re-reading the settings.
    val fav = remember(event) { mutableStateOf(event != null && FavChurchEvents.isFav(mainActivity, event.event_id)) }
    Column(Modifier.fillMaxSize().background(if (isDark) Color.Black else Color.White)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { navController.navigateBack() }) { Icon(Icons.Default.ArrowBack, contentDescription = "back", tint = color) }
            Text(event?.event_name ?: stringResource(R.string.label_No_data_found), color = color, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            // `toggle` returns the new state, so the heart's tint and label change at once.
            if (event != null) IconButton(onClick = { fav.value = FavChurchEvents.toggle(mainActivity, event) }) {
                Icon(Icons.Default.Favorite, contentDescription = if (fav.value) "remove favourite event" else "add favourite event",
                    tint = if (fav.value) Color.Red else Color.LightGray)
            }
        }
        if (event != null) Column(Modifier.padding(16.dp)) {
            Text(event.church_name, color = color, fontWeight = FontWeight.Bold)
            Text(event.event_date + " " + event.event_time, color = color)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.LocationOn, contentDescription = null, tint = color)
                Text(event.event_place, color = color)
            }
            Spacer(Modifier.height(12.dp))
            Text(event.event_description, color = color)
        }
    }
}

/** The favourite events, kept as JSON in the settings so they stay across restarts. */
object FavChurchEvents {
    /**
     * Settings key under which the whole list is kept as one JSON array.
     */
    private const val key = "FAV_CHURCH_EVENTS"
    private val gson = com.google.gson.Gson()

    /**
     * Reads and parses the full array on every call. Nothing stored gives an empty list.
     */
    fun all(context: android.content.Context): List<churchEvent> {
        val json = utils.sharedHelper.getString(context, key)
        if (json.isNullOrEmpty()) return emptyList()
        return gson.fromJson(json, Array<churchEvent>::class.java).toList()
    }

    /**
     * Favourites are matched by `event_id` alone, so a changed event with the same id still
     * counts.
     */
    fun isFav(context: android.content.Context, id: String) = all(context).any { it.event_id == id }

    /** Adds or removes the event; true when it is now a favourite. */
    fun toggle(context: android.content.Context, event: churchEvent): Boolean {
        // Reads, changes and rewrites the whole list. Every entry with the event's id is removed,
        // and the event is added only if nothing was removed. For example, [A, B] toggling B gives
        // [A] and returns `false`, while toggling C gives [A, C] and returns `true`.
        val list = all(context).toMutableList()
        val removed = list.removeAll { it.event_id == event.event_id }
        if (!removed) list.add(event)
        utils.sharedHelper.putString(context, key, gson.toJson(list))
        return !removed
    }
}

/**
 * The nearby-church home: the churches around the position (or of the searched place or name),
 * the filter chips, the search card, the country/state/city selector and the location dialogs.
 */
@Composable
fun description_page(mainActivity: MainActivity, navController: NavHostController) {
    val isDark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    val isTab = utils.TabDevice(mainActivity)
    // The stored theme must be a string `parseColor` accepts, such as "#RRGGBB". Anything else
    // throws `IllegalArgumentException`.
    val theme = Color(android.graphics.Color.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme)))
    val apiViewModel = ViewModelProvider(mainActivity)[nearbychurchApi_viewmodel::class.java]
    // Publishes the favourites view model that the favourite cards use when they delete an entry.
    utils.chrchFav_viewmodel = ViewModelProvider(mainActivity)[chrchFav_viewmodel::class.java]
    // Holds whether a provider is on, re-read on each resume so a return from the settings is
    // noticed.
    val providers = remember { mutableStateOf(isAnyLocationProviderEnabled(mainActivity)) }
    val lifecycleOwner = androidx.compose.ui.platform.LocalLifecycleOwner.current
    // The observer is attached per lifecycle owner and handed to `OnDisposeResult` when this
    // leaves composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, e -> if (e == Lifecycle.Event.ON_RESUME) providers.value = isAnyLocationProviderEnabled(mainActivity) }
        lifecycleOwner.lifecycle.addObserver(observer)
        OnDisposeResult(lifecycleOwner, observer)
    }
    // The country list is requested each time the page enters composition.
    LaunchedEffect(Unit) { countryApiCall(mainActivity) }
    // Without the permission the dialog asks for it (a permission not yet given counts as denied,
    // so its button asks the system); with it but every provider off, the settings are offered.
    LaunchedEffect(utils.shhowHomeLocationDialog.value) {
        // Keyed on the dialog flag, so it runs on entry and again when the dialog closes. Nothing
        // happens while the dialog is up, when churches are already listed, or when a country
        // search is on. Otherwise the checks run in order: permission, then providers, then a
        // readable position with a connection.
        if (utils.shhowHomeLocationDialog.value || utils.homeScreenList.isNotEmpty() || utils.countrySearchenable) return@LaunchedEffect
        if (!hasLocationPermission(mainActivity)) {
            if (!utils.sharedHelper.getBoolean(mainActivity, "permissionDenioned")) utils.sharedHelper.putBoolean(mainActivity, "permissionDenioned", true)
            utils.shhowHomeLocationDialog.value = true
        } else if (!isAnyLocationProviderEnabled(mainActivity)) gpsDisable.value = true
        else if (readLocation(mainActivity) && checkForInternet(mainActivity)) getnearchrch_by_using_lat_Long("5", apiViewModel, utils.apiLoader)
        else utils.apiLoader.value = false
    }
    val color = if (isDark) Color.White else Color.Black
    Box(Modifier.fillMaxSize().background(if (isDark) Color(0xFF454545) else Color.White)) {
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().background(if (isDark) Color.Black else theme), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { navController.navigateBack() }) { Icon(Icons.Default.ArrowBack, contentDescription = "back", tint = Color.White) }
                Text(stringResource(R.string.menu_nearby_church), color = Color.White, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                IconButton(onClick = { nearbyChurchScreen.value = Screens.CityLocationScreen }) { Icon(Icons.Default.LocationOn, contentDescription = "select city", tint = Color.White) }
                IconButton(onClick = { showFavChurches.value = true }) { Icon(Icons.Default.Favorite, contentDescription = "favourite churches", tint = Color.White) }
                IconButton(onClick = { searchFilterHomeClicked.value = true }) { Icon(Icons.Default.Search, contentDescription = "search churches", tint = Color.White) }
            }
            // The list is read at each composition, so a finished search shows without any extra
            // step.
            val list = utils.homeScreenList
            LazyColumn(Modifier.fillMaxSize()) {
                // The filter header is always the first item, above the spinner or the churches.
                item { DescriptionItemContent(this, isTab, mainActivity, apiViewModel) }
                // While `apiLoader` is set, the spinner replaces the "no data" text. Churches
                // already in the list are still drawn below it.
                if (utils.apiLoader.value) item { CircularProgressIndicator(Modifier.padding(20.dp)) }
                else if (list.isEmpty()) item { Text(stringResource(R.string.label_No_data_found), color = color, modifier = Modifier.padding(20.dp)) }
                // The id is joined with the position so repeated ids still give distinct keys. For
                // example, two churches with id "12" at positions 0 and 3 give "12/0" and "12/3".
                itemsIndexed(list, key = { i, c -> c.id + "/" + i }) { index, church ->
                    Column(Modifier.fillMaxWidth().clickable {
                        // Must be set before navigating, because the detail helpers look up
                        // `homeScreenList` at this position.
                        utils.selectedImagePosition = index
                        utils.currentScreen = 0
                        navController.navigate(Screen.nearbyChurchHome.route + "/details")
                    }.padding(12.dp)) {
                        Text(church.chruch_name, color = color, fontWeight = FontWeight.Bold)
                        Text(church.chruch_address, color = color)
                        // The distance line appears only when the server gave one, with " km"
                        // appended.
                        if (church.distance.isNotEmpty()) Text(church.distance + " km", color = color)
                    }
                }
            }
        }
        // Drawn over the list. The back handler exists only while the overlay shows, so back
        // closes it instead of leaving the page.
        if (showFavChurches.value) {
            Column(Modifier.fillMaxSize().background(if (isDark) Color(0xFF454545) else Color.White)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = { showFavChurches.value = false }) { Icon(Icons.Default.ArrowBack, contentDescription = "close favourites", tint = color) }
                    Text(stringResource(R.string.label_fav_churches), color = color, fontWeight = FontWeight.Bold)
                }
                mylibararyNearbyChurhc(mainActivity, navController)
            }
            androidx.activity.compose.BackHandler { showFavChurches.value = false }
        }
        // Children later in the `Box` are drawn on top, so the search card covers the favourites
        // overlay.
        if (searchFilterHomeClicked.value) SearchHomeScreen(mainActivity, theme, providers.value, isDark, isTab)
        // The selector comes later still, and back returns to the list instead of leaving the
        // page.
        if (nearbyChurchScreen.value == Screens.CityLocationScreen) {
            SearchScreen(mainActivity, theme, isDark, isTab)
            androidx.activity.compose.BackHandler { nearbyChurchScreen.value = Screens.HomeScreen }
        }
        // At most one location dialog shows. The permission dialog takes precedence over the one
        // offering the location settings.
        if (utils.shhowHomeLocationDialog.value) EnableLocationAccessDialog(mainActivity, providers.value, isTab)
        else if (gpsDisable.value) LocationRedirectPermissionDialog(mainActivity, theme, isTab)
    }
}

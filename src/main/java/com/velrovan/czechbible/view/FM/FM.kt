/*
 * Runs an internet radio on one shared ExoPlayer kept in utils.FM_exoPlayer, with three screens:
 * the player, the server's station list and the stored favourites. fmPlay and fmStop drive that
 * player and set the Compose state fmCurrent and fmPlaying. Every screen reads that state, so a
 * station started from a list row also shows on the player screen. Favourites and the last played
 * station are kept in shared preferences as Gson JSON under utils.fmFavouritesKey and
 * utils.fmStationKey. Each screen holds its own remembered copy of the favourites and reads it
 * again after every toggle.
 */
package com.velrovan.czechbible.view.FM

import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.ads_Controller
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.model.fmStation
import com.velrovan.czechbible.model.fmStationList
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.backgroundMusic.BackGroundMusic
import com.velrovan.czechbible.view.backgroundMusic.BackgroundMusicState
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Dark green used by the top bar, the play button and every heart icon on the radio screens.
 */
private val fmColor = Color(0xFF1B5E20)

/** The station that plays, or was played last. */
var fmCurrent by mutableStateOf<fmStation?>(null)

/** True while the radio plays. */
var fmPlaying by mutableStateOf(false)

/**
 * Reads preferences on every call, so callers see whatever the last fmToggleFavourite wrote; a
 * missing or empty value gives an empty list without calling Gson. The anonymous TypeToken
 * subclass carries the List<fmStation> element type, which erasure would otherwise lose, so Gson
 * builds fmStation objects.
 */
fun fmFavourites(context: Context): List<fmStation> {
    val json = utils.sharedHelper.getString(context, utils.fmFavouritesKey)
    return if (json.isNullOrEmpty()) emptyList() else Gson().fromJson(json, object : TypeToken<List<fmStation>>() {}.type)
}

/** Adds the station to the favourites, or removes it when it is there. */
fun fmToggleFavourite(context: Context, station: fmStation) {
    val list = fmFavourites(context)
    // Stations are matched by station_id, not by equality, so a stored copy with other changed
    // fields still counts as the same station; e.g. with saved ids [3, 7], toggling 7 leaves [3]
    // and toggling 9 gives [3, 7, 9], with the new one appended.
    val next = if (list.any { it.station_id == station.station_id }) list.filter { it.station_id != station.station_id } else list + station
    // The whole list is written again as one JSON string on each toggle.
    utils.sharedHelper.putString(context, utils.fmFavouritesKey, Gson().toJson(next))
}

/** Plays the station (the background music pauses) and keeps it as the current one. */
fun fmPlay(mainActivity: MainActivity, station: fmStation) {
    BackGroundMusic(BackgroundMusicState.Pause, mainActivity)
    // The player is built once, on the first play, and reused for every later station; changing
    // station replaces its media item instead of building a second player.
    val player = utils.FM_exoPlayer ?: ExoPlayer.Builder(mainActivity).build().also { utils.FM_exoPlayer = it }
    player.setMediaItem(MediaItem.fromUri(station.station_url))
    // prepare follows setMediaItem so the player loads the new URL before play starts it; the
    // stream then buffers in the background after play returns.
    player.prepare()
    player.play()
    // These two state writes redraw every screen that reads them, including the bold name in
    // StationRow.
    fmCurrent = station
    fmPlaying = true
    // Saving the station lets FM restore fmCurrent when the in-memory state starts null again, as
    // after a process restart.
    utils.sharedHelper.putString(mainActivity, utils.fmStationKey, Gson().toJson(station))
}

/**
 * Pauses rather than releases the shared player, so the next fmPlay reuses it; when no player
 * exists yet, only the flag is cleared.
 */
fun fmStop() {
    utils.FM_exoPlayer?.pause()
    fmPlaying = false
}

/**
 * Top bar shared by the three radio screens: the arrow goes back through navigateBack, and the
 * title takes the remaining width through weight(1f).
 */
@Composable
private fun FMTopBar(title: String, navController: NavHostController) {
    TopAppBar(backgroundColor = fmColor, contentColor = Color.White) {
        IconButton(onClick = { navController.navigateBack() }) { Icon(Icons.Default.ArrowBack, stringResource(R.string.fm_back)) }
        Text(title, Modifier.weight(1f), fontWeight = FontWeight.Bold, fontSize = getNonScaledSp(utils.fontsizefortoppar))
    }
}

/** The radio: the current station with play and stop, its favourite mark, and the ways to the lists. */
@Composable
fun FM(mainActivity: MainActivity, navController: NavHostController) {
    // Restores the last played station only when nothing is current, so after a restart this
    // screen shows that station without playing it; fmPlaying stays false until play is pressed.
    if (fmCurrent == null) {
        utils.sharedHelper.getString(mainActivity, utils.fmStationKey).takeUnless { it.isNullOrEmpty() }?.let {
            fmCurrent = Gson().fromJson(it, fmStation::class.java)
        }
    }
    // A state copy of the favourites so the heart redraws; fmToggleFavourite only writes
    // preferences, so the lambda below reads them again into this state.
    var favourites by remember { mutableStateOf(fmFavourites(mainActivity)) }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        FMTopBar(stringResource(R.string.fm_title), navController)
        Column(
            Modifier.weight(1f).fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Copied into a local val so the smart cast to non-null holds; fmCurrent is a mutable
            // top-level property and cannot be smart cast.
            val station = fmCurrent
            if (station == null) {
                Text(stringResource(R.string.fm_none), color = Color.DarkGray)
            } else {
                Text(station.station_name, fontWeight = FontWeight.Bold, fontSize = getNonScaledSp(24))
                Text(station.station_country, color = Color.DarkGray)
                Spacer(Modifier.height(16.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A single button toggles. While playing it stops; otherwise it checks the
                    // connection first and shows a toast instead of starting a stream.
                    Button(
                        onClick = {
                            if (fmPlaying) fmStop()
                            else if (!checkForInternet(mainActivity)) utils.ToastMessage(mainActivity, mainActivity.getString(R.string.Please_check_your_internet_Connection))
                            else fmPlay(mainActivity, station)
                        },
                        colors = ButtonDefaults.buttonColors(backgroundColor = fmColor, contentColor = Color.White)
                    ) { Text(stringResource(if (fmPlaying) R.string.fm_stop else R.string.fm_play)) }
                    // Derived from the local favourites, so the icon changes only after the click
                    // lambda reassigns them.
                    val isFavourite = favourites.any { it.station_id == station.station_id }
                    IconButton(onClick = { fmToggleFavourite(mainActivity, station); favourites = fmFavourites(mainActivity) }) {
                        Icon(
                            if (isFavourite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                            stringResource(if (isFavourite) R.string.fm_remove_favourite else R.string.fm_add_favourite),
                            tint = fmColor
                        )
                    }
                }
            }
        }
        // Leads to the searchable station list and to the favourites; a tapped station in either
        // one brings the user back to this screen through StationRow.
        Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            Button(onClick = { navController.navigate(Screen.fmSelector.route) }) { Text(stringResource(R.string.fm_stations)) }
            Button(onClick = { navController.navigate(Screen.fmFavorite.route) }) { Text(stringResource(R.string.fm_favourites)) }
        }
        ads_Controller().FM_player_banner_view(mainActivity, BannerAdStaus.MutipleBanner, Modifier)
    }
}

/** One station of a list: a tap plays it and opens the radio; the heart adds or removes the favourite. */
@Composable
private fun StationRow(
    mainActivity: MainActivity,
    navController: NavHostController,
    station: fmStation,
    isFavourite: Boolean,
    onFavourite: () -> Unit
) {
    // The whole row is the tap target; the heart's own IconButton takes its clicks, so tapping the
    // heart toggles the favourite without playing.
    Row(
        Modifier.fillMaxWidth().clickable {
            if (!checkForInternet(mainActivity)) {
                utils.ToastMessage(mainActivity, mainActivity.getString(R.string.Please_check_your_internet_Connection))
            } else {
                fmPlay(mainActivity, station)
                // When a radio screen is already on the stack, the inclusive popUpTo removes it
                // and everything above it, including the list this tap came from, before pushing a
                // fresh one; back from the radio then skips the list.
                navController.navigate(Screen.fm.route) { popUpTo(Screen.fm.route) { inclusive = true } }
            }
        }.padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            // The playing or last played station is drawn in bold, matched by station_id.
            Text(station.station_name, fontWeight = if (fmCurrent?.station_id == station.station_id) FontWeight.Bold else FontWeight.Normal)
            Text(station.station_country, color = Color.DarkGray, fontSize = getNonScaledSp(13))
        }
        IconButton(onClick = onFavourite) {
            Icon(
                if (isFavourite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                stringResource(if (isFavourite) R.string.fm_remove_favourite else R.string.fm_add_favourite),
                tint = fmColor
            )
        }
    }
}

/** The server's stations, searched by name or country. */
@Composable
fun FMselector(mainActivity: MainActivity, navController: NavHostController) {
    // search is both the text field's value and the key of the request effect below.
    var search by remember { mutableStateOf("") }
    val stations = remember { mutableStateListOf<fmStation>() }
    var message by remember { mutableStateOf<Int?>(null) }
    var favourites by remember { mutableStateOf(fmFavourites(mainActivity)) }
    // Restarts on every change of search, so each keystroke starts a new request for the trimmed
    // text; an empty search is sent as an empty string.
    LaunchedEffect(search) {
        // With no connection no request is made; the message is set, and the list already on
        // screen stays.
        if (!checkForInternet(mainActivity)) {
            message = R.string.Please_check_your_internet_Connection
            return@LaunchedEffect
        }
        // audioinstance() and fmStations may each return null, and then nothing is requested.
        // Retrofit on Android runs these callbacks on the main thread, where the snapshot list is
        // changed.
        Api.audioinstance()?.fmStations(search.trim())?.enqueue(object : Callback<fmStationList> {
            override fun onResponse(call: Call<fmStationList>, response: Response<fmStationList>) {
                // The list is replaced, not appended. A response with no body or no data clears it
                // and shows the no-stations message; an HTTP error also reaches onResponse with a
                // null body and ends the same way.
                stations.clear()
                stations.addAll(response.body()?.data.orEmpty())
                message = if (stations.isEmpty()) R.string.fm_no_stations else null
            }

            override fun onFailure(call: Call<fmStationList>, t: Throwable) {
                // A network failure keeps the current list and only sets the message.
                message = R.string.Please_check_your_internet_Connection
            }
        })
    }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        FMTopBar(stringResource(R.string.fm_stations), navController)
        OutlinedTextField(search, { search = it }, Modifier.fillMaxWidth().padding(12.dp), label = { Text(stringResource(R.string.fm_search)) })
        // message holds a string resource id, resolved here at draw time.
        message?.let { Text(stringResource(it), Modifier.padding(16.dp), color = Color.DarkGray) }
        LazyColumn(Modifier.fillMaxSize()) {
            // Rows are keyed by station_id, so each row's state moves with its station when the
            // list changes; LazyColumn does not accept the same key twice in one list.
            items(stations, key = { it.station_id }) { station ->
                StationRow(mainActivity, navController, station, favourites.any { it.station_id == station.station_id }) {
                    fmToggleFavourite(mainActivity, station); favourites = fmFavourites(mainActivity)
                }
            }
        }
    }
}

/** The favourite stations, kept on the device. */
@Composable
fun FMfavorite(mainActivity: MainActivity, navController: NavHostController) {
    // Read when the screen enters composition, and read again after each toggle below.
    var favourites by remember { mutableStateOf(fmFavourites(mainActivity)) }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        FMTopBar(stringResource(R.string.fm_favourites), navController)
        // The empty message is drawn above the list, which is then empty too.
        if (favourites.isEmpty()) Text(stringResource(R.string.fm_no_favourites), Modifier.padding(16.dp), color = Color.DarkGray)
        LazyColumn(Modifier.fillMaxSize()) {
            items(favourites, key = { it.station_id }) { station ->
                StationRow(mainActivity, navController, station, true) {
                    fmToggleFavourite(mainActivity, station); favourites = fmFavourites(mainActivity)
                }
            }
        }
    }
}

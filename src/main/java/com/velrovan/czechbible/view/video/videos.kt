/*
 * Video screens that lead into each other: the category list, a category's videos, the player and
 * the favourites. Server lists are loaded through serverList and drawn through listBody, which
 * picks an offline card, a spinner, an empty message or the list. Before opening the player, the
 * list screens hand their whole list to videoViewModule.play, and the player reads it back from
 * videoViewModule.playlist, so only an index and a title travel in the route. Favourites live in
 * the Room video table, observed as flows both for the player's favourite button and for the
 * favourites list.
 */
package com.velrovan.czechbible.view.video

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import coil.compose.SubcomposeAsyncImage
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.gson.Gson
import com.velrovan.czechbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos
import com.velrovan.czechbible.Entity.roomEntity.favouritevideo
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.commonUI.NoInternetOfflineComponent
import com.velrovan.czechbible.commonUI.stringEncode
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.model.videoData
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.image.QuotesTopBar
import com.velrovan.czechbible.view.image.quotesBackground
import com.velrovan.czechbible.view.image.quotesTextColor
import com.velrovan.czechbible.view.utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A server list read off the main thread: null while loading, empty on failure. */
@Composable
private fun <T> serverList(key: Any?, connected: Boolean, fetch: () -> List<T>?): List<T>? {
    // Keyed state: a new key starts again from null, so the spinner shows until that key's fetch
    // ends.
    val list = remember(key) { mutableStateOf<List<T>?>(null) }
    // Restarts when the key or connectivity changes, so a successful retry in listBody starts the
    // fetch that was skipped while offline.
    LaunchedEffect(key, connected) {
        // Offline the value stays null; listBody checks connectivity first, so the offline card
        // shows instead of the spinner.
        if (!connected) return@LaunchedEffect
        val answer = withContext(Dispatchers.IO) {
            try {
                // A null result becomes an empty list, so the screen shows the no-data text
                // instead of spinning; any exception ends the same way after its stack trace.
                fetch().orEmpty()
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }
        // set on the main thread, as the player and the NavController need
        withContext(Dispatchers.Main) { list.value = answer }
    }
    // Reading the state here makes the caller recompose when the result arrives.
    return list.value
}

/** A screen's body: offline card, spinner, empty text or the list. */
@Composable
private fun <T> listBody(mainActivity: MainActivity, connected: androidx.compose.runtime.MutableState<Boolean>, list: List<T>?, row: @Composable (Int, T) -> Unit) {
    Box(Modifier.fillMaxSize()) {
        when {
            // Retry writes the same state the caller passes to serverList, so coming back online
            // restarts loading.
            !connected.value -> NoInternetOfflineComponent(
                onRetryClick = { connected.value = checkForInternet(mainActivity) },
                isDarkTheme = utils.sharedHelper.getBoolean(mainActivity, utils.dark),
                cardBg = quotesBackground(mainActivity)
            )
            // Null means still loading, an empty list means loaded with nothing; other values go
            // through row with their position.
            list == null -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            list.isEmpty() -> Text(stringResource(R.string.quotes_no_data), Modifier.align(Alignment.Center), quotesTextColor(mainActivity))
            else -> LazyColumn { itemsIndexed(list) { index, item -> row(index, item) } }
        }
    }
}

/** One video of a list: its thumbnail, title and duration. */
@Composable
fun videoRow(mainActivity: MainActivity, title: String, thumbnail: String, duration: String, onClick: () -> Unit) {
    // The whole card is the click target.
    Card(Modifier.fillMaxWidth().padding(8.dp).clickable(onClick = onClick), backgroundColor = quotesBackground(mainActivity), elevation = 3.dp) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            SubcomposeAsyncImage(model = thumbnail, contentDescription = title, modifier = Modifier.width(96.dp).height(64.dp), contentScale = ContentScale.FillBounds)
            Column(Modifier.padding(12.dp)) {
                Text(title, color = quotesTextColor(mainActivity))
                Text(duration, color = Color.Gray)
            }
        }
    }
}

/** The video categories, the chapter-wise videos of the chapter last read, and the favourites. */
@Composable
fun videocategory(navController: NavHostController, mainActivity: MainActivity) {
    // Connectivity is checked once when the screen first composes, and afterwards only by the
    // offline card's retry.
    val connected = remember { mutableStateOf(checkForInternet(mainActivity)) }
    // Unit as key fetches once while this state is remembered, and again after a reconnect; the
    // stored videocatid is sent, or an empty string when unset.
    val categories = serverList(Unit, connected.value) { Api.audioinstance()?.videoCategories("1", utils.sharedHelper.getString(mainActivity, "videocatid").orEmpty())?.execute()?.body()?.data }
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize().background(quotesBackground(mainActivity))) {
        QuotesTopBar(mainActivity, navController, stringResource(R.string.videos_title)) { modifier ->
            Icon(Icons.Default.Favorite, stringResource(R.string.quotes_favourites),
                modifier.size(utils.iconfortopbar.dp).clickable { navController.navigate(Screen.videofav.route) }, tint = Color(0xFFFB3958))
        }
        // Disabled offline; the request runs when pressed, not when the screen opens.
        TextButton(enabled = connected.value, onClick = {
            scope.launch(Dispatchers.Main) {
                // Book and chapter are the last ones saved in preferences, read at the moment of
                // the click.
                val book = utils.sharedHelper.getInt(mainActivity, utils.booknum_key).toString()
                val chapter = utils.sharedHelper.getInt(mainActivity, utils.chapternum).toString()
                val videos = withContext(Dispatchers.IO) {
                    try {
                        // A failed or empty answer still navigates, with an empty list.
                        Api.audioinstance()?.chapterwiseVideos(book, chapter)?.execute()?.body()?.data.orEmpty()
                    } catch (e: Exception) {
                        emptyList()
                    }
                }
                // every field encoded for the route, as ViewAllVideosDestination decodes them
                val encoded = videos.map {
                    chapterwise_videos.Data(
                        stringEncode(it.book_num), stringEncode(it.chapter_id), stringEncode(it.id), stringEncode(it.version_id),
                        stringEncode(it.videoDuration), stringEncode(it.video_name), stringEncode(it.video_thumbimage),
                        stringEncode(it.video_url), stringEncode(it.videouploadtype)
                    )
                }
                // The whole list travels as JSON in one route segment; with no videos the route
                // ends in /[].
                navController.navigate(Screen.viewAllVideos.route + "/" + Gson().toJson(encoded))
            }
        }) { Text(stringResource(R.string.videos_chapterwise)) }
        listBody(mainActivity, connected, categories) { _, category ->
            Card(Modifier.fillMaxWidth().padding(8.dp).clickable {
                // Id and name go as separate path segments; the name becomes the next screen's
                // title.
                navController.navigate(Screen.videoshow.route + "/" + category.category_id + "/" + category.category_name)
            }, backgroundColor = quotesBackground(mainActivity), elevation = 3.dp) {
                Text(category.category_name, Modifier.padding(16.dp), quotesTextColor(mainActivity))
            }
        }
    }
}

/** The videos of a category; one plays in the player, which goes on with the rest of the category. */
@Composable
fun video_show(navController: NavHostController, mainActivity: MainActivity, category_id: String?, category_name: String?) {
    // As in videocategory, checked once and refreshed only by retry.
    val connected = remember { mutableStateOf(checkForInternet(mainActivity)) }
    // Keyed on the category id; a null id is sent as an empty string.
    val videos = serverList(category_id, connected.value) { Api.audioinstance()?.videos(category_id.orEmpty())?.execute()?.body()?.data }
    Column(Modifier.fillMaxSize().background(quotesBackground(mainActivity))) {
        QuotesTopBar(mainActivity, navController, category_name.orEmpty())
        listBody(mainActivity, connected, videos) { index, video ->
            videoRow(mainActivity, video.title, video.thumbnail, video.duration) {
                // The full loaded list goes to the shared model before navigating, so the player
                // can step through it with only the index in the route; without a model the player
                // finds an empty playlist.
                videoViewModule?.play(videos.orEmpty())
                navController.navigate(Screen.videoplay.route + "/" + index + "/" + category_name)
            }
        }
    }
}

/** The player: the video at index of the playlist, next and previous, favourite; it goes on to the next at the end. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun videoplaydemo(mainActivity: MainActivity, navController: NavHostController, index: String?, category_name1: String?) {
    // Read from the shared model on each composition; empty when no model is set.
    val playlist = videoViewModule?.playlist.orEmpty()
    // Saveable, so the position survives recreation; a missing or non-numeric index starts at 0.
    val position = rememberSaveable { mutableStateOf(index?.trim()?.toIntOrNull() ?: 0) }
    val dao = remember { RoomDB.getDatabase(mainActivity).videoDao() }
    val scope = rememberCoroutineScope()
    // One player for each stay of this screen in composition, released in onDispose below.
    val player = remember { ExoPlayer.Builder(mainActivity).build() }
    DisposableEffect(Unit) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                // Auto-advance stops at the last video: with 3 videos, ending at position 2 leaves
                // it there.
                if (state == Player.STATE_ENDED && position.value < playlist.size - 1) position.value++
            }
        }
        player.addListener(listener)
        // Removes the listener first, then frees the player when the screen leaves composition.
        onDispose {
            player.removeListener(listener)
            player.release()
        }
    }
    Column(Modifier.fillMaxSize().background(quotesBackground(mainActivity))) {
        QuotesTopBar(mainActivity, navController, category_name1.orEmpty().trim())
        if (playlist.isEmpty()) {
            Text(stringResource(R.string.quotes_no_data), Modifier.padding(16.dp), quotesTextColor(mainActivity))
            // Leaves the column early, so the player view, buttons and ad are not composed.
            return@Column
        }
        // Clamps an out-of-range position, e.g. position 7 with 5 videos shows index 4.
        val video = playlist[position.value.coerceIn(playlist.indices)]
        // Collected as a count starting at 0; any value above 0 means the video is a favourite.
        val favourite by dao.isFavourite(video.video_id).collectAsState(0, Dispatchers.Main)
        // Keyed on the URL, so moving to another video replaces the media and starts it, while
        // recomposition with the same URL leaves playback alone.
        LaunchedEffect(video.url) {
            player.setMediaItem(MediaItem.fromUri(video.url))
            player.prepare()
            player.playWhenReady = true
        }
        // The factory runs once; the view keeps the player remembered above.
        AndroidView(factory = { StyledPlayerView(it).apply { this.player = player } }, modifier = Modifier.fillMaxWidth().height(240.dp))
        Text(video.title, Modifier.padding(12.dp), quotesTextColor(mainActivity))
        FlowRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            TextButton(onClick = { position.value-- }, enabled = position.value > 0) { Text(stringResource(R.string.quotes_previous)) }
            TextButton(onClick = {
                scope.launch(Dispatchers.IO) {
                    // Runs on IO and toggles from the value read at the click; the button's label
                    // follows through the flow once the row changes.
                    if (favourite > 0) dao.remove(video.video_id)
                    else dao.add(favouritevideo(video.video_id, video.title, video.thumbnail, video.duration, video.url))
                }
            }) { Text(stringResource(if (favourite > 0) R.string.quotes_remove_favourite else R.string.quotes_add_favourite)) }
            // Both enabled checks keep the position inside the playlist.
            TextButton(onClick = { position.value++ }, enabled = position.value < playlist.size - 1) { Text(stringResource(R.string.quotes_next)) }
        }
        // Takes the spare height so the ad sits at the bottom.
        Box(Modifier.weight(1f))
        ads_Controller().CollapsibleBannerAdView_Video_Player_Screen(mainActivity, BannerAdStaus.MutipleBanner)
    }
}

/** The favourite videos; one plays in the player with the favourites as its playlist. */
@Composable
fun favvideoplaydemo(mainActivity: MainActivity, navController: NavHostController) {
    val dao = remember { RoomDB.getDatabase(mainActivity).videoDao() }
    // Starts at null, so the loading state differs from an empty favourites list.
    val favourites by dao.favourites().collectAsState(null, Dispatchers.Main)
    val title = stringResource(R.string.quotes_favourites)
    Column(Modifier.fillMaxSize().background(quotesBackground(mainActivity))) {
        QuotesTopBar(mainActivity, navController, title)
        // Until the first emission only the top bar is shown.
        val list = favourites ?: return@Column
        if (list.isEmpty()) Text(stringResource(R.string.quotes_no_favourites), Modifier.padding(16.dp), quotesTextColor(mainActivity))
        LazyColumn {
            itemsIndexed(list) { index, video ->
                videoRow(mainActivity, video.title, video.thumbnail, video.duration) {
                    // The player gets every favourite in this order, so the row index points at
                    // the same video there; the second field is left empty.
                    videoViewModule?.play(list.map { videoData(it.video_id, "", it.title, it.thumbnail, it.duration, it.url) })
                    // The localized favourites title becomes the player's top bar text.
                    navController.navigate(Screen.videoplay.route + "/" + index + "/" + title)
                }
            }
        }
    }
}

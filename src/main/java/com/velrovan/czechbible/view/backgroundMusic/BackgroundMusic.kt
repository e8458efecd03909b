/*
 * Plays one looping background track through a single shared ExoPlayer kept in utils.BM_exoPlayer,
 * and lists tracks fetched from the server to pick from. Picking a track stores the on-flag and
 * the track as JSON in shared preferences, so BackGroundMusic can rebuild the player from them
 * later. musicOn is global Compose state holding the current track's id, which the list uses to
 * mark that track and to show the Stop button.
 */
package com.velrovan.czechbible.view.backgroundMusic

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MusicNote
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
import com.google.android.exoplayer2.Player
import com.google.gson.Gson
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.model.musicList
import com.velrovan.czechbible.model.musicTrack
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private val musicColor = Color(0xFF4A148C)

/** The chosen track while the music is on, null when it is off. */
var musicOn by mutableStateOf<String?>(null)

/**
 * Plays or pauses the background music. Play only goes on when the user turned the music on
 * (BACKGROUND_MUSIC); the player is made again from the kept track after a restart.
 */
fun BackGroundMusic(state: BackgroundMusicState, mainActivity: MainActivity) {
    when (state) {
        // Pause only pauses; the player and its item stay, so a later Play resumes where it
        // stopped.
        BackgroundMusicState.Pause -> utils.BM_exoPlayer?.pause()
        BackgroundMusicState.Play -> {
            // With the on-flag off, Play does nothing, so after Stop in the music screen the music
            // stays off.
            if (!utils.sharedHelper.getBoolean(mainActivity, utils.backgroundMusicKey)) return
            val json = utils.sharedHelper.getString(mainActivity, utils.backgroundMusicTrackKey)
            // A player is built only when none exists and a track was saved; with a live player,
            // Play just resumes the current item.
            if (utils.BM_exoPlayer == null && !json.isNullOrEmpty()) {
                val track = Gson().fromJson(json, musicTrack::class.java)
                musicPlayer(mainActivity).apply { setMediaItem(MediaItem.fromUri(track.music_url)); prepare() }
                musicOn = track.music_id
            }
            // Still null when no track was ever saved, and then nothing plays.
            utils.BM_exoPlayer?.play()
        }
    }
}

/**
 * Returns the shared player or builds one; REPEAT_MODE_ONE loops the single item, and storing it
 * in utils makes later calls reuse the same instance.
 */
private fun musicPlayer(mainActivity: MainActivity): ExoPlayer =
    utils.BM_exoPlayer ?: ExoPlayer.Builder(mainActivity).build().also {
        it.repeatMode = Player.REPEAT_MODE_ONE
        utils.BM_exoPlayer = it
    }

/** The music app's tracks, when the app info enables them (MUSIC_IS_ENABLE): a tap plays one in a loop behind the app, Stop turns the music off. */
@Composable
fun Background_music(mainActivity: MainActivity, navController: NavHostController) {
    val tracks = remember { mutableStateListOf<musicTrack>() }
    var message by remember { mutableStateOf<Int?>(null) }
    // Restores musicOn from the saved track without starting playback, so the saved track is
    // marked and Stop is shown even when no player exists yet.
    if (musicOn == null && utils.sharedHelper.getBoolean(mainActivity, utils.backgroundMusicKey)) {
        utils.sharedHelper.getString(mainActivity, utils.backgroundMusicTrackKey).takeUnless { it.isNullOrEmpty() }?.let {
            musicOn = Gson().fromJson(it, musicTrack::class.java).music_id
        }
    }
    // Unit key: runs once each time the screen enters composition; the enable flag and the
    // connection are checked before any request.
    LaunchedEffect(Unit) {
        if (utils.sharedHelper.getInt(mainActivity, "MUSIC_IS_ENABLE") != 1) {
            message = R.string.music_disabled
            return@LaunchedEffect
        }
        if (!checkForInternet(mainActivity)) {
            message = R.string.Please_check_your_internet_Connection
            return@LaunchedEffect
        }
        val appId = utils.sharedHelper.getString(mainActivity, "MUSIC_APP_ID").orEmpty()
        Api.audioinstance()?.musicList(appId)?.enqueue(object : Callback<musicList> {
            override fun onResponse(call: Call<musicList>, response: Response<musicList>) {
                // The list is replaced, not appended to; a null body, as on an HTTP error, leaves
                // it empty and shows the no-music text.
                tracks.clear()
                tracks.addAll(response.body()?.data.orEmpty())
                message = if (tracks.isEmpty()) R.string.music_none else null
            }

            override fun onFailure(call: Call<musicList>, t: Throwable) {
                message = R.string.Please_check_your_internet_Connection
            }
        })
    }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopAppBar(backgroundColor = musicColor, contentColor = Color.White) {
            IconButton(onClick = { navController.navigateBack() }) { Icon(Icons.Default.ArrowBack, stringResource(R.string.fm_back)) }
            Text(stringResource(R.string.music_title), Modifier.weight(1f), fontWeight = FontWeight.Bold, fontSize = getNonScaledSp(utils.fontsizefortoppar))
        }
        message?.let { Text(stringResource(it), Modifier.padding(16.dp), color = Color.DarkGray) }
        LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
            // Keys are the track ids, so they must be unique, since LazyColumn rejects duplicate
            // keys.
            items(tracks, key = { it.music_id }) { track ->
                val playing = musicOn == track.music_id
                Row(
                    Modifier.fillMaxWidth().clickable {
                        // The flag and the track JSON are saved first, so BackGroundMusic can
                        // rebuild this choice, then the shared player switches item and plays.
                        utils.sharedHelper.putBoolean(mainActivity, utils.backgroundMusicKey, true)
                        utils.sharedHelper.putString(mainActivity, utils.backgroundMusicTrackKey, Gson().toJson(track))
                        utils.B_music_valueChange = false
                        // setMediaItem replaces whatever the shared player held, so picking a
                        // track ends the previous one.
                        musicPlayer(mainActivity).apply { setMediaItem(MediaItem.fromUri(track.music_url)); prepare(); play() }
                        musicOn = track.music_id
                    }.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Default.MusicNote, null, tint = if (playing) musicColor else Color.Gray)
                    Text(track.music_name, Modifier.weight(1f).padding(start = 12.dp), fontWeight = if (playing) FontWeight.Bold else FontWeight.Normal)
                    if (playing) Text(stringResource(R.string.music_playing), color = musicColor)
                }
            }
        }
        // Stop pauses the player and clears the flag but keeps the saved track JSON; the player
        // itself is not released.
        if (musicOn != null) {
            Button(
                onClick = {
                    utils.BM_exoPlayer?.pause()
                    utils.sharedHelper.putBoolean(mainActivity, utils.backgroundMusicKey, false)
                    musicOn = null
                },
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = musicColor, contentColor = Color.White)
            ) { Text(stringResource(R.string.music_stop)) }
        }
    }
}

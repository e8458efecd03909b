package com.velrovan.czechbible.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import java.text.DecimalFormat

var count = 0
const val AUDIODOWNLOADFILENAME = "AudioBible"


/**
 * Builds the audio path from book and chapter. Type "1" pads to 2 and 3 digits: book 1, chapter 5
 * gives "01/005.mp3", or "01_005.mp3" when isLocal. Type "2" gives "01005.mp3" and ignores
 * isLocal. Any other type gives the unpadded "1/5.mp3".
 */
fun urlGenerator(type: String, booknum: Int, chapternum: Int, isLocal: Boolean): String {
    val df = DecimalFormat("00")
    val df1 = DecimalFormat("000")
    val book = df.format(booknum)
    val chapter = df1.format(chapternum)
    val slash = if (isLocal) "_" else "/"
    val url = when (type) {
        "1" -> {
            "$book${slash}$chapter.mp3"
        }
        "2" -> {
            "$book$chapter.mp3"
        }
        else -> {
            "${booknum}${slash}$chapternum.mp3"
        }
    }
    return url;
}


@SuppressLint("UnsafeOptInUsageError")
@Composable
fun ExoPlayerInitialization(
    context: Context,
    url_from_api: String,
    afterPrepareAutoPlay: (() -> Unit)? = null
) {

    // Lets redirects switch between http and https.
    val dataSourceFactory: HttpDataSource.Factory = DefaultHttpDataSource
        .Factory().setAllowCrossProtocolRedirects(true)

    // Allows seeking in MP3s that lack a seek table by assuming a constant bitrate.
    val extractorsFactory =
        DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)

    val defaultDataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(
        context,
        dataSourceFactory
    )

    val mediaSourceFactory: MediaSource.Factory = DefaultMediaSourceFactory(
        defaultDataSourceFactory
    )

    // create player manually
    if (utils.Companion.exoPlayer == null) {
        utils.Companion.exoPlayer = ExoPlayer
            .Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
        utils.Companion.playerView = StyledPlayerView(context)
        utils.Companion.playerView!!.player = utils.Companion.exoPlayer
    }

    // set media item
    if (url_from_api.isNotEmpty()) {
        // Only replace the item when the URI differs, so a recomposition with the same URL does
        // not restart the current track.
        if (utils.Companion.exoPlayer?.currentMediaItem?.playbackProperties?.uri !=
            Uri.parse(url_from_api.toString())
        ) {
            val mediaItem = MediaItem.fromUri(Uri.parse(url_from_api.toString()))

            println(
                "URL CONTENT $url_from_api" +
                        "  --> ${
                            Uri.parse(url_from_api.toString())

                        }"
            )
            utils.Companion.exoPlayer?.setMediaItem(mediaItem)

        }

    }

    // prepare player (download it and set ready to play etc...)
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, so this runs once per entry into composition. A later URL change sets the
    // item above but is not prepared here.
    DisposableEffect(key1 = Unit) {
        if (utils.Companion.exoPlayer != null) {
            utils.Companion.exoPlayer?.prepare()
            // run the optional callback after prepare
            afterPrepareAutoPlay?.let {
                it()
            }
        }

        // add lifecycle event listener
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    utils.Companion.exoPlayer?.pause()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    utils.Companion.exoPlayer?.pause()
                }
                Lifecycle.Event.ON_STOP -> {
                    utils.Companion.exoPlayer?.pause()
                }
                else -> {
                    // nothing
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleEventObserver)
        }
    }
}

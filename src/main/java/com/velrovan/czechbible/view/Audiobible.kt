/*
 * Builds the audio Bible screen: a chapter image with either a voice list or the chapter's verses
 * over it, and a player control bar. A single ExoPlayer is kept in utils.exoPlayer.
 * ExoPlayerInitialization creates it once and loads a URL only when that URL differs from the
 * current media item. AudioBibleController's play button picks either a downloaded file or
 * online_url, writes the choice into url.value, and plays or pauses the player directly.
 * playerListener and pollJob feed the player's duration, position, playing flag and end of track
 * back into Compose state; the end of a track can advance to the next chapter. downloadFromUrl
 * writes the MP3 to the same path the play button checks and reports percent progress into
 * imgdownload.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.czechbible.view.home.noRippleClickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModelProvider
import coil.compose.AsyncImage
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.Utils.Development
import com.velrovan.czechbible.commonUI.getfont
import com.velrovan.czechbible.mainviewmodel
import com.velrovan.czechbible.view.commonComponent.FullScreenNodataFound
import com.velrovan.czechbible.view.home.chapernum
import com.velrovan.czechbible.view.home.versevalues
import com.velrovan.czechbible.viewModel.BibleViewModel
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.core.app.ActivityCompat
import com.velrovan.czechbible.Entity.ApiEntity.audiobible.multiple_bible_audio_info
import com.velrovan.czechbible.commonUI.PermissionController
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.image.SimpleAlertDialog
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/**
 * File-level counter. The download loop in downloadFromUrl declares its own local `count`, which
 * shadows this one, so that loop never changes it.
 */
var count = 0
const val AUDIODOWNLOADFILENAME = "AudioBible"


/**
 * Builds a chapter's MP3 name from a format type, padding the numbers as given and adding no
 * offset. Type "1" with book 1 and chapter 5 gives "01/005.mp3", or "01_005.mp3" when isLocal.
 * Type "2" gives "01005.mp3" and ignores isLocal. Any other type gives the unpadded "1/5.mp3" or
 * "1_5.mp3".
 */
fun urlGenerator(type: String, booknum: Int, chapternum: Int, isLocal: Boolean): String {
    // The patterns set a minimum digit count and never truncate: 7 becomes "07", while 123 stays
    // "123" under the "00" pattern.
    val df = DecimalFormat("00")
    val df1 = DecimalFormat("000")
    val book = df.format(booknum)
    val chapter = df1.format(chapternum)
    // Local names cannot contain a directory separator, so the local form joins book and chapter
    // with an underscore; the remote form uses a path segment.
    val slash = if (isLocal) "_" else "/"
    return when (type) {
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
}


/**
 * Keeps the shared player set up and loaded with url_from_api. The media source factory chain is
 * rebuilt on every composition but only used when the player is first created. The media item is
 * replaced only when its URI differs from the current one, so a recomposition with the same URL
 * does not restart or rewind playback. A DisposableEffect prepares once on entry, runs the
 * optional callback, and pauses the player whenever the lifecycle pauses, stops or is destroyed.
 */
@SuppressLint("UnsafeOptInUsageError")
@Composable
fun ExoPlayerInitialization(
    context: Context,
    url_from_api: String,
    afterPrepareAutoPlay: (() -> Unit)? = null
) {

    // Cross-protocol redirects are off by default in DefaultHttpDataSource. Enabling them lets an
    // http URL that redirects to https, or the other way round, still load.
    val dataSourceFactory: HttpDataSource.Factory = DefaultHttpDataSource
        .Factory().setAllowCrossProtocolRedirects(true)

    val extractorsFactory =
        DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)

    // DefaultDataSource sends network URIs to the HTTP factory above and handles scheme-less or
    // file URIs itself. This is what lets the same player play a downloaded file path written into
    // url.value.
    val defaultDataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(
        context,
        dataSourceFactory
    )

    val mediaSourceFactory: MediaSource.Factory = DefaultMediaSourceFactory(
        defaultDataSourceFactory
    )

    // create player manually
    if (utils.exoPlayer == null) {
        // The player is built only while utils.exoPlayer is null. Later calls reuse it, so the
        // context and factories from the first call stay in effect for the player's lifetime.
        utils.exoPlayer = ExoPlayer
            .Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
        // The view is created together with the player and bound to it once, so both share the
        // same lifetime.
        utils.playerView = StyledPlayerView(context)
        utils.playerView!!.player = utils.exoPlayer
    }

    // set media item
    if (url_from_api.isNotEmpty()) {
        // The current item's URI is null when nothing is loaded, so the first URL always passes
        // this check. An identical URL is skipped, which keeps the playback position.
        if (utils.exoPlayer?.currentMediaItem?.playbackProperties?.uri !=
            Uri.parse(url_from_api)
        ) {
            val mediaItem = MediaItem.fromUri(Uri.parse(url_from_api))

            // Logs the raw URL next to its parsed form for debugging.
            println(
                "URL CONTENT $url_from_api" +
                        "  --> ${
                            Uri.parse(url_from_api)

                        }"
            )
            // setMediaItem replaces the playlist and resets the position. prepare() starts loading
            // without starting playback, so the item is ready when play() is called.
            utils.exoPlayer?.setMediaItem(mediaItem)
            utils.exoPlayer?.prepare()

        }

    }

    // prepare player (download it and set ready to play etc...)
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, so this runs once per entry into composition. A later URL change is prepared
    // above where its item is set.
    DisposableEffect(key1 = Unit) {
        // The player can only be null here if creation above failed, because the block above
        // always assigns it.
        if (utils.exoPlayer != null) {
            utils.exoPlayer?.prepare()
            // run the optional callback after prepare
            afterPrepareAutoPlay?.let {
                // The callback runs right after prepare() is requested, not after the player
                // reports READY. Any auto-play it performs may therefore wait for buffering.
                it()
            }
        }

        // add lifecycle event listener
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    utils.exoPlayer?.pause()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    utils.exoPlayer?.pause()
                }
                Lifecycle.Event.ON_STOP -> {
                    utils.exoPlayer?.pause()
                }
                else -> {
                    // nothing
                }
            }
        }
        // The observer is attached to the lifecycle owner of the current composition.
        lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
        onDispose {
            // Removing the observer when the effect leaves composition stops the lifecycle from
            // holding this observer. The shared player itself is not released here.
            lifecycleOwner.lifecycle.removeObserver(lifecycleEventObserver)
        }
    }
}

// Landscape: top content beside a column with the book name card and the bottom content.
// Otherwise: both contents stacked in a gradient box aligned to the bottom.
@Composable
fun LanscapeAlignmentAudioBible(
    isLancape: Boolean,
    onTopContent: @Composable (Modifier) -> Unit,
    onBottomContent: @Composable (Modifier) -> Unit,
    onClickCloseButton: () -> Unit,
    getBookName: String,
){
    // In landscape, the top content and a column holding the book-name card and the bottom content
    // share the row width equally.
    if (isLancape){
        // Local top bar taking the color for both the title text and the close icon. It is drawn
        // 55 dp high at full width.
        val audioDetailTopBar = @Composable { onBackgroundColor : Color ->
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(55.dp),
                contentAlignment = Alignment.TopStart) {
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = getBookName, style = TextStyle(color = onBackgroundColor, fontSize = 20.sp,
                        fontWeight = FontWeight.Bold))

                // The close button sits at the bar's end edge, 5 dp in from it. The title stays
                // centred no matter how wide the button is.
                IconButton(
                    onClick = {
                        onClickCloseButton()
                    },
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 5.dp),
                    content = {
                        AudioDetailTopBarCloseIcon(onBackgroundColor)
                    }
                )

            }
        }

        // Card elevated by 8 dp, matching the top bar's 55 dp height. Its content comes from the
        // composable that BookNameContent returns for this bar, which is invoked at once.
        val bookNameUI =@Composable {
            Card(
                elevation = 8.dp,
                modifier = Modifier
                    .height(55.dp)
                    .fillMaxWidth()
            ) {
                BookNameContent(audioDetailTopBar)()
            }
        }

        // Both children get weight 1f, so each side takes half of the width.
        Row(modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start){
            onTopContent(Modifier.weight(1f))
            Column(modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start){
                bookNameUI()
                // Weight 1f gives the bottom content all the column height left below the 55 dp
                // card.
                onBottomContent(Modifier.weight(1f))
            }
        }
    }else{
        // In portrait, one full-size box with a vertical gradient. Both contents are aligned to
        // its bottom centre; the bottom content is composed second, so it is drawn over the top
        // content.
        Box(
            modifier = Modifier
                .noRippleClickable { }
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors =  listOf(Color(0xFF12100E), Color(0xFF2B4162)))
                ),
            contentAlignment = Alignment.BottomCenter){
            // Both contents get a plain Modifier here; no weights apply inside a Box.
            onTopContent(Modifier)
            onBottomContent(Modifier)
        }
    }
}

/**
 * Lays out the voice-detail screen, generic over the voice type T. A gradient image area fills the
 * height left above a banner ad. Over it, isSelected chooses the overlay: -1 shows nothing, 1
 * shows the current chapter's verses, and any other value shows the selectable voices from
 * activeAudio. In portrait the book-name card is composed once more at the end, so it sits over
 * everything at the top. Voice selection and deletion are left to the passed callbacks and slots.
 */
@Composable
fun <T> AudioDetailComponent(
    mainActivity: MainActivity,
    isSelected: Int,
    getBookName: String,
    themeColor: Color,
    selectedVoice: T,
    onChangeVoice: (T) -> Unit,
    activeAudio: List<T>,
    voiceNameUI: @Composable (T) -> Unit,
    deleteButton: @Composable ((T, Int) -> Unit)? = null,
    onClickCloseButton: () -> Unit,
    backgroundColor: Brush,
    isLanscape: Boolean,
    booknumAndChapternumber: Pair<Int, Int>,
    isTab: Boolean,
    mainviewmodel: mainviewmodel
) {
    // Taking the view model from the activity returns the activity-scoped instance, so the book
    // count matches what other screens of the same activity see.
    val viewModel =  ViewModelProvider(
        mainActivity
    ).get(BibleViewModel::class.java)
    // The book count chooses the image folder in the image URL below.
    val totalbooks  = viewModel.totalBookCount
    val stats = rememberLazyListState()
    val family = getfont(mainActivity)
    // The sum of the shared book index and chapter index. When it changes, the LaunchedEffect
    // below restarts and scrolls the verse list back to its first item.
    val pageIndex = utils.booknum.value + chapernum.intValue

    //Scrollup when the content change
    LaunchedEffect(key1 = pageIndex, block = {
        stats.animateScrollToItem(0)
    })

    // Top bar whose lambda parameter is the color of the title and the close icon. It stretches to
    // full width only in portrait.
    val audioDetailTopBar: @Composable (Color) -> Unit = {
        Box(
            modifier = Modifier
                .height(55.dp)
                .then(if (isLanscape) Modifier else Modifier.fillMaxWidth()),
            contentAlignment = Alignment.TopStart
        ) {
            // The title is centred in the box independently of the close button at the end.
            Text(
                text = getBookName,
                modifier = Modifier
                    .align(Alignment.Center),
                style =
                TextStyle(
                    color = it,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            IconButton(
                onClick = onClickCloseButton,
                modifier = Modifier
                    .padding(end = 5.dp)
                    .align(Alignment.CenterEnd)
            ) {
                AudioDetailCloseIcon(it)
            }
        }
    }

    // The card rounds only its bottom corners, so it reads as hanging from the top edge. Like the
    // bar, it is full width only in portrait.
    val bookNameUI: @Composable () -> Unit = {
        Card(
            modifier = Modifier
                .height(55.dp)
                .then(if (isLanscape) Modifier else Modifier.fillMaxWidth()),
            shape = RoundedCornerShape(
                bottomEnd = 7.dp,
                bottomStart = 7.dp
            ),
            elevation = 8.dp
        ) {
            BookNameContent(audioDetailTopBar)()
        }
    }

    /* BOX - main container */
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        /* COLUMN - main container */
        Column(modifier = Modifier.fillMaxSize()) {

            /* image container */
            Box(
                modifier = androidx.compose.ui.Modifier
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color(0xFF12100E),
                                Color(0xFF2B4162)
                            )
                        )
                    )
                    .weight(1f), contentAlignment = Alignment.BottomCenter
            ) {

                /* Image UI -> Coil - ASYNC IMage -> Image path -> book name number , chapter number - String format is 00.png (2) and 000.png (3)*/
                val imgurl: String = Development().audiobibleimg + (if (totalbooks == 66) "66/" else "") + "${
                    DecimalFormat("00").format(
                        booknumAndChapternumber.first + 1
                    )
                }${
                    DecimalFormat("000").format(
                        booknumAndChapternumber.second + 1
                    )
                }" + ".png"
                // The placeholder and the error image use the same drawable, so a missing chapter
                // image looks the same as one still loading.
                val backupimage = R.drawable.popup_backupimage
                val placeholderImage = R.drawable.popup_backupimage
                // The model URL is the Development base, then "66/" only when totalbooks is 66,
                // then the book and chapter each plus one, padded to 2 and 3 digits. For the pair
                // (0, 4) with 66 books this gives base + "66/01005.png". FillBounds stretches the
                // image to the box without keeping its aspect ratio.
                AsyncImage(
                    model = imgurl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    placeholder = painterResource(id = placeholderImage),
                    error = painterResource(id = backupimage),
                    contentScale = ContentScale.FillBounds
                )
            }
            /* EO - image container */

            ads_Controller().Audio_bible_banner_view(
                mainActivity = mainActivity,
                status = BannerAdStaus.MutipleBanner,
                Modifier
            )
        }
        /* EO -  COLUMN - main container */

        if (isSelected != -1) {
            // A value of 1 selects the verse branch below; every other value except -1 shows the
            // voice list.
            if (isSelected != 1) {

                /* audio voies list */
                Column(
                    modifier = Modifier
                        .then(if (isLanscape) Modifier else Modifier.fillMaxSize())
                        .background(Color.White)
                ) {
                    // In portrait the card heads the list column. In landscape the card is placed
                    // by the caller instead.
                    if (!isLanscape) {
                        bookNameUI()
                    }

                    // An empty voice list is replaced by the no-data view, on the same light tint
                    // the list would use.
                    if (activeAudio.isNotEmpty()) {

                        // The theme color at 20 % alpha, composited over white, becomes an opaque
                        // pale tint. This way the list background does not show the image through
                        // it.
                        LazyColumn(
                            modifier = Modifier
                                .then(if (isLanscape) Modifier else Modifier.fillMaxSize())
                                .background(themeColor.copy(alpha = 0.2f).compositeOver(Color.White)),
                            contentPadding = PaddingValues(
                                horizontal = 20.dp,
                                vertical = 20.dp
                            )
                        ) {
                            // The item count comes from activeAudio. The VoiceKey and
                            // VoiceContentType values fill the key and contentType slots of
                            // items(count, key, contentType).
                            items(
                                activeAudio.size, VoiceKey({ it.toString() }, activeAudio), VoiceContentType({ "voice" }, activeAudio)
                            ) {

                                // Each row gets the whole list and its index rather than a single
                                // voice. The same list is also passed as dataSize.
                                AudioDetailItem(
                                    audioVoices = activeAudio,
                                    selectedVoice = selectedVoice,
                                    onChangeVoice = onChangeVoice,
                                    themeColor = themeColor,
                                    voiceNameUI = voiceNameUI,
                                    deleteButton = deleteButton,
                                    dataSize = activeAudio,
                                    index = it
                                )
                            }
                        }
                    } else {
                        // The empty-state box fills the screen only in portrait.
                        Box(
                            modifier = Modifier.then(if (isLanscape) Modifier else Modifier.fillMaxSize()),
                            contentAlignment = Alignment.Center
                        ) {
                            FullScreenNodataFound(
                                themeColor.copy(alpha = 0.2f).compositeOver(Color.White)
                            )
                        }
                    }
                }
                /* EO - audio voices list */
            } else {
                /* Verses list */
                Column(
                    modifier = Modifier
                        .then(if (isLanscape) Modifier else Modifier.fillMaxSize())
                        .background(backgroundColor)
                ) {
                    // Same portrait-only card as in the voice branch.
                    if (!isLanscape) {
                        bookNameUI()
                    }

                    // Only this list uses the remembered `stats` state, so the scroll reset keyed
                    // on pageIndex affects the verse list alone.
                    LazyColumn(
                        modifier = Modifier
                            .then(if (isLanscape) Modifier else Modifier.fillMaxSize())
                            .background(backgroundColor),
                        state = stats,
                        contentPadding = PaddingValues(
                            horizontal = 20.dp,
                            vertical = 20.dp
                        )
                    ) {
                        // The chapter is filtered out of the global versevalues on each run of the
                        // list builder. It compares book_num and chapter_num with the pair exactly
                        // as passed, while the image URL adds one to each.
                        val chapterVerses = versevalues.filter {
                                it.book_num == booknumAndChapternumber.first && it.chapter_num == booknumAndChapternumber.second
                            }
                        // Each item calls the composable returned by VerseListItem with this item
                        // scope and the item index.
                        items(chapterVerses.size) {
                            VerseListItem(chapterVerses, family, isTab)(this, it)
                        }
                    }
                }
                /* EO - Verses list */
            }
        } else {
            /* No available UI */
        }

        // Composed last, so in portrait the book-name card is drawn above the image and the
        // overlays at the top of the box.
        if (!isLanscape) {
            bookNameUI()
        }

    }
}

// Voice menu bar: a read-along option button on the left and an icon button on the right.
@Composable
fun VoiceMenu(
    themeColor: Color,
    onClick: (index: Int) -> Unit,
    isSelected: Int,
    mainviewmodel: mainviewmodel,
){
    // Round option button: when selected it is filled with the theme color and has a white icon.
    // Otherwise it is white with a light grey border and a theme-colored icon.
    @Composable
    fun IconUI(
        selected: Boolean,
        modifier: Modifier,
        icon: Int,
        title: String
    ) {
        val colors = ButtonDefaults.buttonColors(
            backgroundColor = if (selected) themeColor else Color.White
        )
        val strokeColor = if (selected) themeColor else Color(0xFFD9D9D9)
        val border = BorderStroke(1.dp, strokeColor)
        // Zero elevation keeps the outlined button flat, so selected and unselected differ only by
        // color.
        val elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp
        )
        // Remembered per onClick, so a new click lambda is created only when onClick changes. It
        // calls onClick with index 0.
        val onclickHandler: ()-> Unit = remember(onClick){{onClick(0)}}
        Button(
            onClick = onclickHandler,
            modifier = modifier,
            elevation = elevation,
            shape = CircleShape,
            border = border,
            colors = colors,
        ) {
            val optionIcon: Painter = painterResource(icon)
            Icon(
                painter = optionIcon,
                contentDescription = title,
                modifier = Modifier
                    .size(24.dp),
                tint = if (selected) Color.White else themeColor
            )
        }
    }

    // Full-width white bar, padded 10 dp on each side, with the read-along button at the start and
    // the icon button at the end.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The button shows as selected when isSelected is 1, the same value that makes
        // AudioDetailComponent show the verse list.
        IconUI(
            selected = isSelected == 1,
            modifier = Modifier.align(Alignment.CenterStart),
            icon = R.drawable.readaloud,
            title = "Read Along"
        )

        // The icon button also calls onClick with 0, through its own remembered lambda.
        IconButton(
            onClick = remember(onClick) { { onClick(0) } },
            modifier = Modifier.align(Alignment.CenterEnd)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.close),
                contentDescription = "",
                modifier = Modifier
            )
        }
    }



}

/**
 * Player controls for one chapter: a seek slider with elapsed and total time, a download control,
 * rewind, play or pause, forward and restart. currenttime and updatetime hold the position and
 * duration in milliseconds. They are filled by pollJob and playerListener, which are registered in
 * a LaunchedEffect tied to the player. The play button picks the source, either the downloaded
 * file at the voice's base path or online_url, depending on permission, connectivity and whether
 * the file exists. It writes the source into url.value and then plays or pauses. When onLocalClick
 * is given, it replaces all of that logic.
 */
@Composable
fun AudioBibleController(
    player: ExoPlayer?, mainActivity: MainActivity, url: MutableState<String>,
    name: String, playing: MutableState<Boolean>, online_url: String,audiovisible: MutableState<Boolean>,
    moveToNextChapter: () -> Unit,totalchapterCount:Int,
    isAlreadyDownloaded: Boolean,
    mainViewmodelobj: mainviewmodel,
    onLocalClick: (() -> Unit)? = null
) {

    // On API 33 and later the code checks READ_MEDIA_IMAGES; on earlier versions it checks
    // WRITE_EXTERNAL_STORAGE. The same permission gates both the download and playback of the
    // downloaded file.
    val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    }

    // Playback position in milliseconds. pollJob sets it every 500 ms, and the slider and the seek
    // buttons change it directly.
    var currenttime = remember { mutableIntStateOf(0) }
    // Pause counter. It is raised on each pause, reset to 0 on play, and forced to 1 while the
    // audio view is hidden or no source is available.
    var pauseinc = remember { mutableIntStateOf(0) }


    // This runs during composition, so each recomposition while audiovisible is false sets the
    // value again.
    if (audiovisible.value==false){
        pauseinc.intValue=1
    }

    val ispermission = remember { mutableStateOf(false) }


    // Pulled from the shared player on every recomposition, so the flag matches the player even if
    // something outside this composable paused it. It is false while there is no player.
    playing.value = utils.exoPlayer?.isPlaying ?: false

    // Download progress in percent. It starts at 100 when the chapter is already downloaded.
    // Values from 1 to 99 show the progress ring; 0 and 100 show the icon.
    var imgdownload = remember { mutableIntStateOf(if(isAlreadyDownloaded)100 else 0) }


    // Track duration in milliseconds. It is set by playerListener only when the player reaches
    // READY, so it reads 0 until then.
    val updatetime = remember {
        mutableLongStateOf(0L)
    }
    // Splits the milliseconds into whole minutes and leftover seconds. For 125000 ms, toMinutes
    // gives 2 and toSeconds gives 125 − 120 = 5, which prints as "02 : 05".
    val normalizedStart = String.format(
        "%02d : %02d",
        TimeUnit.MILLISECONDS.toMinutes(currenttime.intValue.toLong()),
        TimeUnit.MILLISECONDS.toSeconds(currenttime.intValue.toLong()) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currenttime.intValue.toLong())),
    )
    // Same split for the duration. It prints "00 : 00" until the first READY state sets
    // updatetime.
    val normalizedEND = String.format(
        "%02d : %02d",
        TimeUnit.MILLISECONDS.toMinutes(updatetime.value),
        TimeUnit.MILLISECONDS.toSeconds(updatetime.value) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(updatetime.value))
    )
    val modifier = Modifier
        .padding(top = 5.dp, start = 20.dp, end = 20.dp)
    var isLoading by remember{ mutableStateOf(false) }
    val context: Context = mainActivity

    // Without a player only the permission dialog at the bottom is composed; none of the controls
    // are.
    if (player != null) {
        utils.isTabDevice(context)
        Column(modifier = modifier) {
            // Dragging moves currenttime and seeks on every change, so the player follows the
            // thumb continuously. The upper bound falls back to 1f for a negative duration so the
            // value range never ends below its start. The active track color comes from the theme
            // string in shared preferences, and parseColor throws IllegalArgumentException if that
            // string is not a color.
            Slider(
                value = (currenttime.intValue).toFloat(), onValueChange = {
                    currenttime.intValue = it.toInt()
                    player.seekTo(it.toLong())

                }, modifier = Modifier.padding(start = 18.dp, end = 18.dp),
                valueRange = 0f.. (if(updatetime.value<0) 1f else updatetime.value.toFloat()) ,
                colors = SliderDefaults.colors(
                    thumbColor = Color.White, activeTrackColor = Color(
                        android.graphics.Color.parseColor(
                            utils.sharedHelper.getString(context, utils.theme)
                        )
                    )
                )
            )
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp)) {
                // Elapsed time on the left and total time on the right, both at a font size that
                // ignores the system font scale.
                Text(
                    text = normalizedStart, modifier = Modifier
                        .align(Alignment.CenterStart),
                    fontSize = getNonScaledSp(16),
                    fontFamily = FontFamily(Font(resId = R.font.regular))
                )
                Text(
                    text = normalizedEND, modifier = Modifier
                        .align(Alignment.CenterEnd),
                    fontSize = getNonScaledSp(16),
                    fontFamily = FontFamily(Font(resId = R.font.regular))
                )
            }
            Spacer(modifier = Modifier.padding(10.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The downloaded file path is the selected voice's audio base path, then "/", then
                // name, then ".mp3". downloadFromUrl builds the same path from file.parentFile and
                // name. The cast requires the first element of selectedAudioVoice to be a
                // multiple_bible_audio_info.
                val file = File(mainViewmodelobj
                    .getAudioBasePath((mainViewmodelobj.selectedAudioVoice.first as multiple_bible_audio_info).multiple_audio_app_id).absolutePath+
                        "/"+name+".mp3")

                // Icons are 25 dp on phones and 40 dp on tablets. The play control and the
                // buffering spinner are twice that size, 50 or 80 dp.
                var imgsize = 25


                if (utils.isTabDevice(context)){
                    imgsize = 40
                }else{
                    imgsize = 25
                }
                // Without an online URL there is nothing to download. A spacer of the icon size
                // keeps the SpaceEvenly row spaced the same.
                if (online_url.isNotEmpty()) {

                    // Between 1 and 99 percent, a ring with the percentage text replaces the
                    // download icon. At 0 and at 100 the icon returns.
                    if(imgdownload.value>=1 && imgdownload.value<100) {
                        Box(modifier = Modifier
                            .wrapContentSize()){
                            CircularProgressIndicator(
                                progress = (imgdownload.value / 100f),
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(imgsize.dp), color = Color(
                                    android.graphics.Color.parseColor(
                                        utils.sharedHelper.getString(context, utils.theme)
                                    )
                                )
                            )
                            Text(
                                text = "${imgdownload.value}%",
                                modifier = Modifier.align(Alignment.Center),
                                fontSize = getNonScaledSp(7),
                                fontFamily = FontFamily(Font(resId = R.font.regular))
                            )
                        }

                    }else{
                        // The permission launcher is remembered here with an empty result
                        // callback. The grant handling lives in the click event that
                        // audioPermissionState builds.
                        val permissionController =
                            PermissionController(permission, mainActivity)
                        val permissionstate =
                            permissionController
                                .rememberPermissionStateController {

                                }
                        // The icon shows a check when the file already exists on disk. This is
                        // read at composition, so it changes on the next recomposition after a
                        // download.
                        Icon(
                            painter = painterResource(id = if(!file.exists()) R.drawable.download else R.drawable.check),
                            contentDescription = "",
                            modifier = Modifier
                                .size(imgsize.dp)
                                .clickable {
                                    // Each tap builds a fresh click event from the current file,
                                    // URL and state, and hands it to the controller. The
                                    // controller decides whether to request the permission or run
                                    // the grant path.
                                    permissionController.permissionManagerClickEvent(
                                        audioPermissionState(
                                            mainActivity,file,mainViewmodelobj,online_url,name,imgdownload,ispermission,permissionstate
                                        )
                                    )
                                },
                            tint = Color(
                                android.graphics.Color.parseColor(
                                    utils.sharedHelper.getString(context, utils.theme)
                                )
                            )
                        )
                    }

                } else {
                    Spacer(modifier = Modifier.size(imgsize.dp))
                }
                // Rewind moves back 5 seconds only when the position is above 5000 ms. From 12000
                // ms it seeks to 7000. At 4000 ms nothing happens rather than clamping to 0, and
                // the icon turns grey.
                Icon(
                    painter = painterResource(id = R.drawable.rewind),
                    contentDescription = "",
                    modifier = Modifier
                        .size(imgsize.dp)
                        .clickable {

                            if (currenttime.value > 5000) {
                                currenttime.intValue -= 5000
                                player.seekTo(currenttime.intValue.toLong())


                            }
                        },
                    tint = if (currenttime.value > 5000) Color.Black else Color.Gray
                )

                // Set by playerListener while the player is in STATE_BUFFERING. It swaps the play
                // button for a spinner.
                val isPlayerBuffering = remember {
                    mutableStateOf(false)
                }

                // Keyed on the player, so the listener and polling are set up once per player
                // instance and not on every recomposition.
                LaunchedEffect(player) {
                    val listner = playerListener(
                        isPlayerBuffering = isPlayerBuffering,
                        updatetime = updatetime,
                        player = player,
                        playing = playing,
                        onLocalClick = onLocalClick,
                        totalchapterCount = totalchapterCount,
                        mainActivity = mainActivity,
                        moveToNextChapter = moveToNextChapter,
                        mainViewmodelobj = mainViewmodelobj,
                        url = url
                    )
                    // The listener is attached before polling starts, so the first READY state
                    // after this point fills updatetime.
                    player.addListener(listner)

                    // The polling runs as a child of this effect's scope and updates currenttime
                    // until it is cancelled.
                    val job = launch {
                        pollJob(
                            currenttime = currenttime,
                            player = player
                        )
                    }
                    // awaitCancellation suspends until the effect leaves composition or the player
                    // key changes. The finally block then stops polling and detaches the listener,
                    // so the shared player does not keep writing into dropped state.
                    try {
                        awaitCancellation()
                    } finally {
                        job.cancel()
                        player.removeListener(listner)
                    }
                }
                if (isPlayerBuffering.value) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size((imgsize * 2).dp)
                    )
                }else{
                    // Round play button with a 2 dp theme-colored border, sized at twice the icon.
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .size((imgsize * 2).dp)
                            .border(
                                2.dp,
                                color = Color(
                                    android.graphics.Color.parseColor(
                                        utils.sharedHelper.getString(
                                            context,
                                            utils.theme
                                        )
                                    )
                                ), shape = CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {

                        // The pause icon is shown only while playing and not at the exact end.
                        // Once the position equals the duration, play is shown even if the playing
                        // flag has not yet cleared.
                        Icon(
                            painter = painterResource(id = if (playing.value && player.currentPosition != player.duration) R.drawable.pause else R.drawable.play),
                            contentDescription = "image",
                            modifier = Modifier
                                .size(imgsize.dp)
                                .clickable {
                                    // A local click handler takes over the whole button; none of
                                    // the source or permission logic below runs.
                                    if (onLocalClick != null) {
                                        println(
                                            "playing Data " + playing.value + " " + (player.currentPosition == player.duration) + " --> "
                                                    + player.currentPosition + " ---- " + player.duration
                                        )
                                        onLocalClick()
                                    } else {
                                        // With the permission granted there are four cases. If a
                                        // file exists, it is used whether or not there is
                                        // internet. Online with no file, online_url is streamed.
                                        // Offline with no file, a toast is shown.
                                        if (ActivityCompat.checkSelfPermission(
                                                mainActivity,
                                                permission
                                            ) == PackageManager.PERMISSION_GRANTED
                                        ) {
                                            if (checkForInternet(mainActivity) && file.exists()) {

                                                // Writing url.value hands the chosen source back to
                                                // the caller. The player itself is then played or
                                                // paused directly here.
                                                url.value = file.toString()
                                                // Same toggle in every branch: a pause raises
                                                // pauseinc and clears playing; a play resets
                                                // pauseinc to 0 and sets playing.
                                                if (playing.value) {
                                                    pauseinc.intValue++
                                                    player.pause()
                                                    playing.value = false
                                                } else {
                                                    pauseinc.intValue=0
                                                    player.play()
                                                    playing.value = true
                                                }

                                            } else if (checkForInternet(mainActivity) && !file.exists()) {

                                                // With an empty online_url this case does nothing:
                                                // no toast and no playback.
                                                if (online_url.isNotEmpty()) {
                                                    url.value = online_url

                                                    if (playing.value) {
                                                        pauseinc.intValue++
                                                        player.pause()
                                                        playing.value = false
                                                    } else {
                                                        pauseinc.intValue=0
                                                        player.play()
                                                        playing.value = true
                                                    }
                                                }
                                            } else if (!checkForInternet(mainActivity) && file.exists()) {

                                                url.value = file.toString()
                                                if (playing.value) {
                                                    pauseinc.intValue++
                                                    player.pause()
                                                    playing.value = false
                                                } else {
                                                    pauseinc.intValue=0
                                                    player.play()
                                                    playing.value = true
                                                }

                                            } else {
                                                // No internet and no file leaves no source, so the
                                                // user is told to check the connection.
                                                utils.ToastMessage(
                                                    mainActivity, mainActivity.resources.getString(
                                                        R.string.Please_check_your_internet_Connection
                                                    )
                                                )
                                                pauseinc.intValue=1
                                            }
                                        } else {
                                            // Without the permission the same four cases apply. A
                                            // local file is only played after the permission
                                            // checks, while streaming needs no permission.
                                            if (checkForInternet(mainActivity) && file.exists()) {

                                                // The permission is re-checked inside this branch,
                                                // which was entered because it was not granted.
                                                if (ActivityCompat.checkSelfPermission(
                                                        mainActivity,
                                                        permission
                                                    ) == PackageManager.PERMISSION_DENIED
                                                ) {

                                                    // The rationale flag is true after an earlier
                                                    // refusal that was not permanent. In that case the
                                                    // app's settings page opens instead of the request
                                                    // dialog.
                                                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                                                            mainActivity,
                                                            permission
                                                        )
                                                    ) {
                                                        // The URI is built with Uri.fromParts as "package:"
                                                        // plus this app's package name, which opens this
                                                        // app's details page in system settings.
                                                        val intent = Intent()
                                                        intent.action =
                                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                                        val uri = Uri.fromParts(
                                                            "package",
                                                            mainActivity.packageName, null
                                                        )
                                                        intent.data = uri
                                                        mainActivity.startActivity(intent)
                                                    } else {
                                                        if (ActivityCompat.checkSelfPermission(
                                                                mainActivity,
                                                                permission
                                                            ) == PackageManager.PERMISSION_GRANTED
                                                        ) {

                                                            url.value = file.toString()
                                                            if (playing.value) {
                                                                pauseinc.intValue++
                                                                player.pause()
                                                                playing.value = false
                                                            } else {
                                                                pauseinc.intValue=0
                                                                player.play()
                                                                playing.value = true
                                                            }
                                                        } else {
                                                            // Asks for the single permission through the
                                                            // activity's permission request.
                                                            ActivityCompat.requestPermissions(
                                                                mainActivity,
                                                                arrayOf(permission),
                                                                100
                                                            )
                                                        }
                                                    }
                                                } else if (ActivityCompat.checkSelfPermission(
                                                        mainActivity,
                                                        permission
                                                    ) == PackageManager.PERMISSION_GRANTED
                                                ) {

                                                    // Reached only if the permission was granted after
                                                    // the outer check.
                                                    url.value = file.toString()
                                                    if (playing.value) {
                                                        pauseinc.intValue++
                                                        player.pause()
                                                        playing.value = false
                                                    } else {
                                                        pauseinc.intValue=0
                                                        player.play()
                                                        playing.value = true
                                                    }
                                                } else {

                                                    ActivityCompat.requestPermissions(
                                                        mainActivity,
                                                        arrayOf(permission),
                                                        100
                                                    )
                                                }
                                            } else if (checkForInternet(mainActivity) && !file.exists()) {
                                                // Streaming when no file exists needs no storage
                                                // permission, so this case matches the granted
                                                // branch.
                                                if (online_url.isNotEmpty()) {
                                                    url.value = online_url
                                                    if (playing.value) {
                                                        pauseinc.intValue++
                                                        player.pause()
                                                        playing.value = false
                                                    } else {
                                                        pauseinc.intValue=0
                                                        player.play()
                                                        playing.value = true
                                                    }
                                                }
                                            } else if (!checkForInternet(mainActivity) && file.exists()) {
                                                // Offline with a file present: the same permission
                                                // steps as the online file case, since playback
                                                // needs the file.
                                                if (ActivityCompat.checkSelfPermission(
                                                        mainActivity,
                                                        permission
                                                    ) == PackageManager.PERMISSION_DENIED
                                                ) {

                                                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                                                            mainActivity,
                                                            permission
                                                        )
                                                    ) {
                                                        // Same settings-page intent as in the online case.
                                                        val intent = Intent()
                                                        intent.action =
                                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                                        val uri = Uri.fromParts(
                                                            "package",
                                                            mainActivity.packageName,
                                                            null
                                                        )
                                                        intent.data = uri
                                                        mainActivity.startActivity(intent)
                                                    } else {
                                                        if (ActivityCompat.checkSelfPermission(
                                                                mainActivity,
                                                                permission
                                                            ) == PackageManager.PERMISSION_GRANTED
                                                        ) {

                                                            url.value = file.toString()
                                                            if (playing.value) {
                                                                pauseinc.intValue++
                                                                player.pause()
                                                                playing.value = false
                                                            } else {
                                                                pauseinc.intValue=0
                                                                player.play()
                                                                playing.value = true
                                                            }
                                                        } else {
                                                            ActivityCompat.requestPermissions(
                                                                mainActivity,
                                                                arrayOf(permission),
                                                                100
                                                            )
                                                        }
                                                    }
                                                } else if (ActivityCompat.checkSelfPermission(
                                                        mainActivity,
                                                        permission
                                                    ) == PackageManager.PERMISSION_GRANTED
                                                ) {

                                                    url.value = file.toString()
                                                    if (playing.value) {
                                                        pauseinc.intValue++
                                                        player.pause()
                                                        playing.value = false
                                                    } else {
                                                        pauseinc.intValue=0
                                                        player.play()
                                                        playing.value = true
                                                    }
                                                } else {
                                                    // Asks for the permission again; playback waits for
                                                    // another tap after it is granted.
                                                    ActivityCompat.requestPermissions(
                                                        mainActivity,
                                                        arrayOf(permission),
                                                        100
                                                    )
                                                }
                                            } else {
                                                // No internet and no file, as in the granted branch.
                                                utils.ToastMessage(
                                                    mainActivity, mainActivity.resources.getString(
                                                        R.string.Please_check_your_internet_Connection
                                                    )
                                                )
                                                pauseinc.intValue=1
                                            }
                                        }
                                    }
                                },
                            tint =  Color(
                                android.graphics.Color.parseColor(
                                    utils.sharedHelper.getString(context, utils.theme)
                                )
                            )
                        )
                    }
                }
                // Forward moves ahead 5 seconds only when more than 5000 ms remain. With a
                // duration of 60000, 50000 becomes 55000, but at 56000 nothing happens. Before
                // READY the player reports an unset, negative duration, so the button stays grey.
                Icon(
                    painter = painterResource(id = R.drawable.forward),
                    contentDescription = "",
                    modifier = Modifier
                        .size(imgsize.dp)
                        .clickable {

                            if (player.duration - currenttime.value > 5000) {
                                currenttime.intValue += 5000
                                player.seekTo(currenttime.intValue.toLong())

                            }
                        },
                    tint = if (player.duration - currenttime.value > 5000) Color.Black else Color.Gray
                )
                // Restart seeks to 0 and clears the flags, then plays. playerListener's
                // onIsPlayingChanged sets playing back to true once playback actually resumes.
                Icon(
                    imageVector = Icons.Default.Refresh, contentDescription = "",
                    modifier = Modifier
                        .size(imgsize.dp)
                        .clickable {
                            player.seekTo(0)
                            currenttime.intValue=0
                            playing.value = false
                            player.play()
                        })
            }
            Spacer(modifier = Modifier.padding(10.dp))
        }
    }
    // A finished download clears the loading flag during composition.
    if(imgdownload.value==100) isLoading=false
    // The dialog's visibility is bound to ispermission, which audioPermissionState's onDenied sets
    // to true. It is composed even when there is no player.
    SimpleAlertDialog(mainActivity, openDialog = ispermission)


}

// Downloads an MP3 from a URL into a directory and reports the progress in percent.

fun downloadFromUrl(url: String, name: String,
                     directoryFile: File, onDownloadProgress: (Int) -> Unit, onCompletedownload: (() -> Unit)? = null) {

    // The download runs as a utils AsyncTaskCoroutine with onPreExecute, doInBackground and
    // onPostExecute hooks, started by execute().
    try{

        object : utils.Companion.AsyncTaskCoroutine<Int, Boolean>() {

            override fun onPreExecute() {

            }

            /**
             * The vararg parameters are not read. All inputs come from the enclosing function's
             * arguments.
             */
            override fun doInBackground(vararg params: Int?): Boolean? {

                try {
                    val url1 = URL(url)
                    // Firebase Performance's instrument wraps the connection so the request is
                    // recorded as a network trace. The wrapper is cast back to URLConnection
                    // before use.
                    val connection: URLConnection = FirebasePerfUrlConnection.instrument(url1.openConnection()) as URLConnection
                    connection.connect()
                    // The cast requires an HTTP or HTTPS URL. contentLength is -1 when the server
                    // sends no length, and that case disables progress reporting below.
                    val lenghtOfFile = (connection as HttpURLConnection).contentLength

                    val input: InputStream = BufferedInputStream(connection.inputStream)
                    // mkdirs creates the whole missing directory chain before the output file is
                    // opened.
                    if (!directoryFile.exists()) {
                        directoryFile.mkdirs()
                    }
                    // The file name is name plus ".mp3" inside directoryFile, the same path
                    // AudioBibleController checks with file.exists().
                    val output: OutputStream = FileOutputStream("$directoryFile/$name.mp3")
                    val data = ByteArray(1024)
                    var total: Long = 0
                    var count = 0
                    // Copies in 1024-byte chunks. read returns -1 at end of stream, and the last
                    // chunk may be shorter than the buffer.
                    while (input.read(data).also { count = it } != -1) {
                        total += count.toLong()
                        if (lenghtOfFile > 0) {
                            // The percentage is computed in Long, so large files do not overflow
                            // an Int. With a length of 2,000,000 bytes and 500,000 bytes read, it
                            // reports 25.
                            val progress = (total * 100 / lenghtOfFile).toInt()
                            onDownloadProgress(progress)
                        }
                        // Only the bytes actually read in this pass are written.
                        output.write(data, 0, count)
                    }
                    output.flush()
                    output.close()
                    input.close()
                } catch (e: Exception) {
                    Log.d("error", e.toString())
                }

                // Null is returned on both the success and the failure path. Callers learn the
                // outcome by checking the file, not from this result.
                return null
            }

            override fun onPostExecute(result: Boolean?) {

                // The callback is optional. audioPermissionState uses it to set the final progress
                // from whether the file now exists.
                if (onCompletedownload != null) {
                    onCompletedownload()
                }

            }
        }.execute()

    }catch (e : Exception){

        // This outer catch covers failures while creating or starting the task, not errors inside
        // the download.
        e.printStackTrace()

    }
}

@Composable
fun AudioDetailTopBarCloseIcon(color: Color) {
    // Close icon tinted with the landscape top bar's color.
    Icon(painterResource(R.drawable.close), contentDescription = "Close", tint = color)
}

@Composable
fun AudioDetailCloseIcon(color: Color) {
    // Close icon tinted with the voice screen's top bar color.
    Icon(painterResource(R.drawable.close), contentDescription = "Close", tint = color)
}

/** One voice of the voice list. */
@Composable
fun <T> androidx.compose.foundation.lazy.LazyItemScope.AudioDetailItem(
    audioVoices: List<T>,
    selectedVoice: T,
    onChangeVoice: (T) -> Unit,
    themeColor: Color,
    voiceNameUI: @Composable (T) -> Unit,
    deleteButton: @Composable ((T, Int) -> Unit)?,
    dataSize: List<T>,
    index: Int
) {
    // The composable returned by VoiceRowItem is called with this item scope and the index. The
    // selection lambda casts its argument back to T; generics are erased, so that cast is not
    // checked at runtime.
    @Suppress("UNCHECKED_CAST")
    VoiceRowItem(audioVoices, selectedVoice, { onChangeVoice(it as T) }, themeColor, voiceNameUI, deleteButton, dataSize)(this, index)
}

/** Follows the player: buffering, the track's length, playing, and the next chapter at the end. */
fun playerListener(
    isPlayerBuffering: MutableState<Boolean>,
    updatetime: androidx.compose.runtime.MutableLongState,
    player: ExoPlayer,
    playing: MutableState<Boolean>,
    onLocalClick: (() -> Unit)?,
    totalchapterCount: Int,
    mainActivity: MainActivity,
    moveToNextChapter: () -> Unit,
    mainViewmodelobj: mainviewmodel,
    url: MutableState<String>
): com.google.android.exoplayer2.Player.Listener = object : com.google.android.exoplayer2.Player.Listener {
    // Every state change updates the buffering flag. READY also publishes the duration, and ENDED
    // may trigger the next chapter.
    override fun onPlaybackStateChanged(playbackState: Int) {
        // True only in STATE_BUFFERING, so READY, ENDED and IDLE all clear the spinner.
        isPlayerBuffering.value = playbackState == com.google.android.exoplayer2.Player.STATE_BUFFERING
        // The duration is read only at READY, when it is known. Earlier reads would give an unset
        // value.
        if (playbackState == com.google.android.exoplayer2.Player.STATE_READY) updatetime.longValue = player.duration
        // At the end the next chapter follows, while there is one; a local player plays on.
        if (playbackState == com.google.android.exoplayer2.Player.STATE_ENDED && onLocalClick == null &&
            com.velrovan.czechbible.view.home.chapernum.intValue < totalchapterCount - 1
        ) {
            // With totalchapterCount 5, ending chapter index 3 moves to the next chapter, while
            // index 4 is the last and stops. The shared chapernum is read at the moment the track
            // ends.
            moveToNextChapter()
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Follows the player's own isPlaying, so pauses from the lifecycle observer or from the
        // end of a track also clear the flag.
        playing.value = isPlaying
    }
}

/** Keeps currenttime with the player's position. */
suspend fun pollJob(currenttime: androidx.compose.runtime.MutableIntState, player: ExoPlayer) {
    // Loops until the coroutine is cancelled. delay is the cancellation point, so position updates
    // stop within 500 ms of cancellation.
    while (true) {
        // The position is truncated to Int milliseconds, which covers tracks up to about 24.8
        // days.
        currenttime.intValue = player.currentPosition.toInt()
        kotlinx.coroutines.delay(500)
    }
}

/** The download icon's tap: with the permission the chapter is downloaded, a refusal opens the dialog. */
fun audioPermissionState(
    mainActivity: MainActivity,
    file: File,
    mainViewmodelobj: mainviewmodel,
    online_url: String,
    name: String,
    imgdownload: androidx.compose.runtime.MutableIntState,
    ispermission: MutableState<Boolean>,
    permissionstate: androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>
) = com.velrovan.czechbible.commonUI.PermissionClickEvent(
    launcher = permissionstate,
    onDenied = { ispermission.value = true },
    onGranted = {
        if (file.exists()) {
            // An existing file needs no download; 100 shows the check icon at once.
            imgdownload.intValue = 100
        } else if (!checkForInternet(mainActivity)) {
            // Without internet the progress value is left unchanged, so the icon stays as it was.
            utils.ToastMessage(mainActivity, mainActivity.resources.getString(R.string.Please_check_your_internet_Connection))
        } else {
            // Setting 1 before the download starts shows the progress ring at once, before the
            // first chunk arrives.
            imgdownload.intValue = 1
            // Progress is clamped to between 1 and 100, so an early 0 % report does not hide the
            // ring mid-download. The parent directory of the file is the voice's audio base path
            // built in AudioBibleController.
            downloadFromUrl(online_url, name, file.parentFile!!, { imgdownload.intValue = it.coerceIn(1, 100) }) {
                // On completion the value becomes 100 if the file is now on disk. Otherwise it
                // returns to 0, which brings back the download icon.
                imgdownload.intValue = if (file.exists()) 100 else 0
            }
        }
    }
)

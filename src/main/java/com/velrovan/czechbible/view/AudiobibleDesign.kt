/*
 * Draws the audio Bible player for the current book and chapter and chooses what it plays. It
 * builds a streaming URL and a downloaded-file path from the voice selected in mainViewmodelobj,
 * keeps one of them in remembered state, and hands that state to ExoPlayerInitialization and
 * AudioPlayerUI. While audiovisible is true it draws a chapter detail area above or beside a
 * player card, plus a voice-picker bottom sheet driven by mainViewmodelobj.voiceSheet. The panel
 * is hidden again by setting audiovisible to false in onclickfunc, which also pauses the shared
 * player and resumes background music.
 */
package com.velrovan.czechbible.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.velrovan.czechbible.Entity.ApiEntity.audiobible.multiple_bible_audio_info
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.commonUI.ScreenOreientation
import com.velrovan.czechbible.mainviewmodel
import com.velrovan.czechbible.view.backgroundMusic.BackGroundMusic
import com.velrovan.czechbible.view.backgroundMusic.BackgroundMusicState
import com.velrovan.czechbible.view.home.chapernum
import com.velrovan.czechbible.view.home.noRippleClickable
import com.velrovan.czechbible.viewModel.BibleViewModel
import java.io.File

@SuppressLint("SuspiciousIndentation", "SourceLockedOrientationActivity",
    "FlowOperatorInvokedInComposition"
)
@Composable
fun audiobible_design(
    mainActivity: MainActivity,
    booknum: MutableState<Int>,
    chapternum: MutableState<Int>,
    audiovisible: MutableState<Boolean>,
    moveToNextChapter: () -> Unit,
    mainViewmodelobj: mainviewmodel
) {

    data class audiourls(val url: String, val name: String)

    // Shared with AudioPlayerUI and reset to false whenever the panel is closed through
    // onclickfunc.
    val isaudio = remember {
        mutableStateOf(false)
    }

    // Scoped to the activity, so every recomposition gets the same BibleViewModel, which supplies
    // book names and is passed on to the player UI.
    val model =
        ViewModelProvider(mainActivity)[BibleViewModel::class.java]

    // The book and chapter indexes are zero-based, so one is added to each, e.g. booknum 0 and
    // chapternum 2 ask urlGenerator for book 1, chapter 3. A missing path type becomes an empty
    // string, and the cast throws if the selected voice is not a multiple_bible_audio_info.
    val url_from_api = "${(mainViewmodelobj.selectedAudioVoice.first as multiple_bible_audio_info).multiple_audio_base_path}${
        urlGenerator(
            (mainViewmodelobj.selectedAudioVoice.first as multiple_bible_audio_info).multiple_audio_base_path_type?:"",
            booknum.value + 1,
            chapternum.value + 1, false
        )
    }"

    // Joins the voice's audio folder, found by its app id, with the name urlGenerator gives when
    // its last argument is true, using utils.booknum and chapernum rather than the parameters.
    val local_path = File(
        mainViewmodelobj.getAudioBasePath((mainViewmodelobj.selectedAudioVoice.first as multiple_bible_audio_info).multiple_audio_app_id).absolutePath +
                "/" + urlGenerator(
            (mainViewmodelobj.selectedAudioVoice.first as multiple_bible_audio_info).multiple_audio_base_path_type,
            utils.booknum.value + 1,
            chapernum.intValue + 1,
            true
        )
    )

    // Prefer the downloaded file, fall back to streaming, or nothing when offline
    val local_path_state = remember((mainViewmodelobj.selectedAudioVoice.first as multiple_bible_audio_info).multiple_audio_app_id,
        utils.booknum.value, chapernum.intValue) {

        // The source is recomputed only when the voice id, utils.booknum or chapernum changes.
        // With storage permission, an existing file wins, then the URL if checkForInternet is
        // true, else an empty string. Without permission the file is never checked.
        with(mainActivity as Context) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                if (local_path.exists()) {
                    mutableStateOf(local_path.toString())
                } else {
                    if (checkForInternet(this)) {
                        mutableStateOf(url_from_api)

                    } else {
                        mutableStateOf("")
                    }
                }

            } else {
                if (checkForInternet(this)) {
                    mutableStateOf(url_from_api)
                } else {
                    mutableStateOf("")
                }
            }
        }
    }

    // Called on every recomposition with the current source, which is an empty string when there
    // is neither a file nor a connection.
    ExoPlayerInitialization(mainActivity, local_path_state.value)
    // The theme is read from shared preferences with white as the default, and parseColor throws
    // on a stored string it cannot parse.
    var theme_state =
        utils.sharedHelper.getString(mainActivity, utils.theme) ?: "#FFFFFF"
    val themecolor = Color(android.graphics.Color.parseColor(theme_state))

    // Nothing below is composed while the panel is hidden, so effects inside restart each time it
    // is shown again.
    if (audiovisible.value) {
        val isLandscape = ScreenOreientation(mainActivity)

        // Keyed on Unit, so it runs once each time this branch enters composition: it clears the
        // in-between ad and reassigns the voice.
        LaunchedEffect(Unit) {
            audio_bible_inbetween_Ads = null

            mainViewmodelobj.voiceAssign()
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
        }

        // The height is 300.dp on tablets and 250.dp otherwise. In portrait it sizes the player
        // card and pads the bottom of the detail column, so the card does not cover it.
        val istabdevice = utils.isTabDevice(mainActivity)
        val itemHeight = if (istabdevice) {
            300.dp
        } else {
            250.dp
        }
        // Swallows taps so they do not reach the screen behind the player
        val ModifierValue =
            Modifier.noRippleClickable {}.fillMaxSize()
        // Fills the screen and pins its content to the bottom edge.
        Box(
            modifier = ModifierValue,
            contentAlignment = Alignment.BottomCenter
        ) {
            // Closing takes two steps when a voice is selected: the first call only clears the
            // selection with setSelected(-1), and a later call with no selection does the real
            // close.
            fun onclickfunc() {

                if (mainViewmodelobj.isSelected() == -1) {

                    // Rewinds to the start before pausing, so reopening the panel plays the
                    // chapter from its beginning.
                    count = 0
                    utils.exoPlayer?.seekTo(0)
                    isaudio.value = false
                    utils.exoPlayer?.pause()
                    audiovisible.value = false
                    // Playback is resumed only after the audio Bible is hidden, so the two sources
                    // do not play together.
                    BackGroundMusic(
                        BackgroundMusicState.Play, mainActivity
                    )

                } else mainViewmodelobj.setSelected(-1)
            }

            // Takes one slot for the details and one for the controls. In landscape both fill the
            // height side by side; in portrait the details fill the screen above a fixed-height
            // card.
            LanscapeAlignmentAudioBible(
                isLandscape,
                onTopContent = { modifier ->
                    Column(
                        modifier = modifier
                            .background(
                                Brush.verticalGradient(
                                    colors = listOf(Color(0xFF12100E), Color(0xFF2B4162))
                                )
                            )
                            .then(
                                if (isLandscape) Modifier.fillMaxHeight() else Modifier
                                    .fillMaxSize()
                                    .padding(bottom = itemHeight)
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = if (isLandscape) Arrangement.Center else Arrangement.Top
                    ) {

                        // The title is the book name, or an empty string when it is missing,
                        // followed by "  - " and the one-based chapter, e.g. chapernum 0 gives
                        // "<name>  - 1". Only voices whose is_available equals the string "1" are
                        // offered.
                        AudioDetailComponent(
                            mainActivity = mainActivity,
                            isSelected = mainViewmodelobj.isSelected(),
                            getBookName = (model.getBookname(booknum.value) ?: "") +
                                    "  - " + (chapernum.value + 1),
                            themeColor = themecolor,
                            selectedVoice = mainViewmodelobj.selectedAudioVoice.first,
                            onChangeVoice = { mainViewmodelobj.setSelected(it) },
                            activeAudio = mainViewmodelobj.getAudioBibleData.filter {(it as multiple_bible_audio_info)
                                .is_available == "1"
                            },
                            voiceNameUI = {
                                androidx.compose.material.Text((it as multiple_bible_audio_info).multiple_audio_name, Modifier.padding(horizontal = 12.dp))
                                Spacer(modifier = Modifier.weight(1f))
                            },
                            onClickCloseButton = ::onclickfunc,
                            backgroundColor = Brush.verticalGradient(
                                listOf(Color(0xFF12100E), Color(0xFF2B4162))
                            ),
                            isLanscape = isLandscape,
                            booknumAndChapternumber = Pair(utils.booknum.value, chapernum.value),
                            isTab = utils.isTabDevice(mainActivity),
                            mainviewmodel = mainViewmodelobj
                        )

                    }
                },
                onBottomContent = { modifier ->
                    Card(
                        modifier = modifier
                            .background(
                                Brush.verticalGradient(
                                    colors = listOf(Color(0xFF12100E), Color(0xFF2B4162))
                                )
                            )
                            .then(
                                if (isLandscape) Modifier.fillMaxHeight() else Modifier
                                    .height(itemHeight)
                                    .fillMaxWidth()
                            ),
                        shape = RoundedCornerShape(
                            topStart = if (isLandscape) 0.dp else 10.dp,
                            topEnd = if (isLandscape) 0.dp else 10.dp
                        )
                    ) {
                        // Shares local_path_state and isaudio with this composable, and gets the
                        // stream URL through a lambda instead of as a plain value.
                        AudioPlayerUI(
                            isLandscape = isLandscape,
                            istabdevice = istabdevice,
                            themecolor = themecolor,
                            mainviewmodelobj = mainViewmodelobj,
                            mainActivity = mainActivity,
                            local_path_state,
                            isaudio,
                            { url_from_api },
                            audiovisible,
                            moveToNextChapter,
                            model
                        )
                    }
                },
                onClickCloseButton = ::onclickfunc,
                getBookName = (model.getBookname(booknum.value) ?: "") +
                        "  - " + (chapernum.value + 1)
            )

            // Shown while mainViewmodelobj.voiceSheet is true, listing the same available voices.
            // Refreshing marks that data was requested, fetches the voice list again and closes
            // the sheet, and a button press sets utils.B_music_valueChange.
            CustomeBottomSheet(
                isBottomSheetOpen = mainViewmodelobj.voiceSheet, customContent = {
                    VoiceCollection(
                        themecolor = themecolor,
                        dark = utils.sharedHelper.getBoolean(mainActivity, utils.dark),
                        options = mainViewmodelobj.getAudioBibleData.filter {(it as multiple_bible_audio_info)
                            .is_available == "1"
                        },

                        onDismiss = {
                        },
                        buttonHandler = {

                            utils.B_music_valueChange = true
                        },
                        selectedOption = mainViewmodelobj.selectedAudioVoice.first,
                        onRefreshVoices = {

                            mainViewmodelobj.gettingDataClicked.value = true
                            mainViewmodelobj.getAudioBibleData()
                            mainViewmodelobj.voiceSheet.value = false

                        },
                        LandscapeMode = isLandscape
                    )

                })

        }
    }
}

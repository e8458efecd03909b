/*
 * Builds the audio bible's player card and two helpers for choosing a voice. AudioPlayerUI pauses
 * the background music when it enters composition. It derives the chapter's file name from the
 * selected voice and the shared utils.booknum and chapernum states, and checks whether that file
 * is already on disk. It hands both to AudioBibleController along with the shared exoPlayer. Which
 * voice panel is open lives in mainviewmodelobj through setSelected, with -1 meaning none.
 * CustomeBottomSheet draws content over a dimmed backdrop that closes on a tap, and
 * VoiceCollection lists voices and can ask for them again.
 */
package com.velrovan.czechbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.Entity.ApiEntity.audiobible.multiple_bible_audio_info
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.mainviewmodel
import com.velrovan.czechbible.view.backgroundMusic.BackGroundMusic
import com.velrovan.czechbible.view.backgroundMusic.BackgroundMusicState
import com.velrovan.czechbible.view.home.chapernum
import com.velrovan.czechbible.view.home.noRippleClickable
import com.velrovan.czechbible.viewModel.BibleViewModel
import java.io.File

/** The audio bible's player card: the voice menu, the chosen voice and the controller. */
@Composable
fun AudioPlayerUI(
    isLandscape: Boolean,
    istabdevice: Boolean,
    themecolor: Color,
    mainviewmodelobj: mainviewmodel,
    mainActivity: MainActivity,
    url: MutableState<String>,
    isaudio: MutableState<Boolean>,
    onlineUrl: () -> String,
    audiovisible: MutableState<Boolean>,
    moveToNextChapter: () -> Unit,
    model: BibleViewModel
) {
    // The audio bible and the background music don't play together.
    LaunchedEffect(Unit) { BackGroundMusic(BackgroundMusicState.Pause, mainActivity) }
    // The cast throws if the selected voice is not a multiple_bible_audio_info.
    val voice = mainviewmodelobj.selectedAudioVoice.first as multiple_bible_audio_info
    // Both indices become 1-based, so book index 0 and chapter index 4 ask for book 1, chapter 5.
    // The true flag matches the form audiobible_design uses for the local file. The .mp3 suffix is
    // cut so the controller gets a bare name.
    val name = urlGenerator(voice.multiple_audio_base_path_type, utils.booknum.value + 1, chapernum.intValue + 1, true).removeSuffix(".mp3")
    // The file is looked up in the voice's own folder under getAudioBasePath, so the same chapter
    // downloaded for another voice does not count.
    val downloaded = File(mainviewmodelobj.getAudioBasePath(voice.multiple_audio_app_id), "$name.mp3").exists()
    Column(Modifier.fillMaxWidth().background(Color.White)) {
        // Read Along opens the chapter's verses over the picture; a second tap (or the close icon) shuts them.
        VoiceMenu(themecolor, { mainviewmodelobj.setSelected(if (mainviewmodelobj.isSelected() == -1) 1 else -1) }, mainviewmodelobj.isSelected(), mainviewmodelobj)
        // Tapping the voice name sets selection 0, which is a different state from the Read Along
        // toggle's 1 and from the closed value -1.
        Text(
            text = stringResource(R.string.audio_voice, voice.multiple_audio_name),
            color = themecolor,
            fontSize = getNonScaledSp(if (istabdevice) 18 else 15),
            modifier = Modifier.padding(horizontal = 20.dp).clickable { mainviewmodelobj.setSelected(0) }
        )
        // keyed on the chapter and voice: a new controller starts from a fresh download state
        androidx.compose.runtime.key(name, voice.multiple_audio_app_id) {
            // downloaded is recomputed on every recomposition, but the key changes only with name
            // and voice id. online_url is read from the lambda at composition time.
            // totalchapterCount is the chapter count of the book at utils.booknum.
            AudioBibleController(
                player = utils.exoPlayer, mainActivity = mainActivity, url = url, name = name, playing = isaudio,
                online_url = onlineUrl(), audiovisible = audiovisible, moveToNextChapter = moveToNextChapter,
                totalchapterCount = model.chapters(utils.booknum.value).size, isAlreadyDownloaded = downloaded,
                mainViewmodelobj = mainviewmodelobj
            )
        }
    }
}

/** A sheet at the bottom of the screen, over a dimmed background that closes it. */
@Composable
fun CustomeBottomSheet(isBottomSheetOpen: MutableState<Boolean>, customContent: @Composable () -> Unit) {
    // Nothing is composed while the sheet is closed.
    if (!isBottomSheetOpen.value) return
    // A semi-transparent black backdrop covers the whole screen, and a tap anywhere on it closes
    // the sheet.
    Box(
        Modifier.fillMaxSize().background(Color(0x88000000)).noRippleClickable { isBottomSheetOpen.value = false },
        contentAlignment = Alignment.BottomCenter
    ) {
        // The empty click handler makes the card consume taps, so tapping the sheet itself does
        // not reach the backdrop and close it.
        Card(Modifier.fillMaxWidth().noRippleClickable { }, shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)) {
            customContent()
        }
    }
}

/** The voices of the audio bible, and a button that fetches them again (shown while none is there). */
@Composable
fun VoiceCollection(
    themecolor: Color,
    dark: Boolean,
    options: List<Any>,
    onDismiss: () -> Unit,
    buttonHandler: (Any?) -> Unit,
    selectedOption: Any,
    onRefreshVoices: () -> Unit,
    LandscapeMode: Boolean
) {
    // Only dark picks the background and text colours. themecolor is used just for the button at
    // the bottom.
    Column(Modifier.fillMaxWidth().background(if (dark) Color.Black else Color.White).padding(16.dp)) {
        // With no voices, the heading switches to the no-voices text and the list stays empty.
        Text(
            stringResource(if (options.isEmpty()) R.string.audio_no_voices else R.string.audio_voices),
            color = if (dark) Color.White else Color.Black
        )
        // The list's height is capped, lower in landscape, so it cannot grow past that limit and
        // push the button below it further down.
        LazyColumn(Modifier.fillMaxWidth().heightIn(max = if (LandscapeMode) 120.dp else 300.dp)) {
            // Items are addressed by index. The content returned by VoiceRowItem is invoked with
            // this LazyItemScope and the index.
            items(options.size, VoiceKey({ it.toString() }, options), VoiceContentType({ "voice" }, options)) { index ->
                VoiceRowItem(options, selectedOption, buttonHandler, themecolor, {
                    // Each option is cast to multiple_bible_audio_info, so any other type in
                    // options throws. A tap on the name goes through VoiceSelectAction with
                    // buttonHandler.
                    Text((it as multiple_bible_audio_info).multiple_audio_name,
                        Modifier.clickable(onClick = VoiceSelectAction(buttonHandler, it)).padding(horizontal = 12.dp))
                }, null, options)(this, index)
            }
        }
        Spacer(Modifier.padding(6.dp))
        // Refresh runs first, then onDismiss. In audiobible_design, onRefreshVoices already closes
        // the sheet and onDismiss does nothing.
        Button(
            onClick = { onRefreshVoices(); onDismiss() },
            colors = ButtonDefaults.buttonColors(backgroundColor = themecolor, contentColor = Color.White)
        ) { Text(stringResource(R.string.audio_get_voices)) }
    }
}

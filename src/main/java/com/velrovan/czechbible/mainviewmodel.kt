package com.velrovan.czechbible

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velrovan.czechbible.Entity.ApiEntity.audiobible.multiple_bible_audio_info
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.model.imagecatergories
import com.velrovan.czechbible.navigation.audiobible
import com.velrovan.czechbible.view.AUDIODOWNLOADFILENAME
import com.velrovan.czechbible.view.Popularverse.verseListState
import com.velrovan.czechbible.view.utils
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The activity's shared state. */
class mainviewmodel(application: Application) : AndroidViewModel(application) {
    private val context get() = getApplication<Application>()

    // daily and popular verse
    /** The popular verses of the category shown, and how far its pages have been read. */
    val _verselist = MutableStateFlow(verseListState())

    // quotes, images, wallpapers
    /** The images of the category shown by the image grid, once loaded. */
    var imageshown by mutableStateOf<imagecatergories?>(null)

    /** True while the wallpapers of a category are being fetched. */
    var wallpaperScreenApiState by mutableStateOf(false)

    // audio, FM and music
    /** The audio bible's voices as the app info gave them (multiple_bible_audio_info). */
    val getAudioBibleData = mutableStateListOf<Any>()

    /** The chosen voice and its place in getAudioBibleData. */
    var selectedAudioVoice by mutableStateOf<Pair<Any, Int>>(Pair(multiple_bible_audio_info("", "", "", "", "0", "0"), -1))

    /** Open while the voice list is to be fetched again. */
    val voiceSheet = mutableStateOf(false)
    val gettingDataClicked = mutableStateOf(false)

    /** What the audio bible shows over its image: -1 nothing, 1 the verses, 0 the voices. */
    private val selected = mutableIntStateOf(-1)
    fun isSelected() = selected.intValue
    fun setSelected(index: Int) {
        selected.intValue = index
    }

    /** Chooses a voice (from the voice list) and keeps the choice. */
    fun setSelected(voice: Any?) {
        val info = voice as? multiple_bible_audio_info ?: return
        selectedAudioVoice = Pair(info, getAudioBibleData.indexOf(info))
        utils.sharedHelper.putString(context, utils.audioVoiceKey, info.multiple_audio_app_id)
        selected.intValue = -1
    }

    /** Loads the stored voices and picks the kept one, else the default, else the first; none opens the sheet. */
    fun voiceAssign() {
        val json = utils.sharedHelper.getString(context, utils.audioVoiceListKey)
        val list: List<multiple_bible_audio_info> = if (json.isNullOrEmpty()) emptyList()
        else Gson().fromJson(json, object : TypeToken<List<multiple_bible_audio_info>>() {}.type)
        getAudioBibleData.clear()
        getAudioBibleData.addAll(list)
        val available = list.filter { it.is_available == "1" }
        val kept = utils.sharedHelper.getString(context, utils.audioVoiceKey)
        val voice = available.firstOrNull { it.multiple_audio_app_id == kept }
            ?: available.firstOrNull { it.is_default == "1" } ?: available.firstOrNull()
        if (voice != null) selectedAudioVoice = Pair(voice, list.indexOf(voice))
        voiceSheet.value = voice == null
    }

    /** Fetches the voices again from the app info call and assigns one. */
    fun getAudioBibleData() {
        Api.audioinstance()?.audiobible("", "", context.packageName, "", "", "1")?.enqueue(object : Callback<audiobible> {
            override fun onResponse(call: Call<audiobible>, response: Response<audiobible>) {
                gettingDataClicked.value = false
                val data = response.body()?.data ?: return
                val voices = if (data.add_format_type == "1") listOf(
                    multiple_bible_audio_info("Audio", "1", data.bible_audio_info.audio_basepath, data.bible_audio_info.audio_basepath_type, "1", "1")
                ) else data.multiple_bible_audio_info.orEmpty()
                utils.sharedHelper.setAudioBibleVoice(voices, context, utils.audioVoiceListKey)
                voiceAssign()
            }

            override fun onFailure(call: Call<audiobible>, t: Throwable) {
                gettingDataClicked.value = false
            }
        })
    }

    /** Where the chapters of a voice are downloaded. */
    fun getAudioBasePath(appId: String): File = File(context.filesDir, "$AUDIODOWNLOADFILENAME/$appId")
}

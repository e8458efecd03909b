/*
 * Copies one BibleApp_StoreData record into sharedHelper settings, one fixed key per field,
 * overwriting whatever the previously chosen bible left there. Each field goes through the typed
 * put call that matches it: strings, ints, and one long. The audio fields come from the nested
 * bible_audio_info, and the voice list from multiple_bible_audio_info. Any code that reads these
 * values must use the same key and the same type, so a key renamed here must also be renamed
 * wherever it is read.
 */
package com.velrovan.czechbible.view

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.splashscreens.BibleApp_StoreData
import com.velrovan.czechbible.view.utils.Companion.QUIZAPPID
import com.velrovan.czechbible.view.utils.Companion.audio_bible_basepath_type
import com.velrovan.czechbible.view.utils.Companion.audio_bible_baseurl
import com.velrovan.czechbible.view.utils.Companion.audiobibleisenable
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import com.velrovan.czechbible.view.utils.Companion.texttospeechisenable
import com.velrovan.czechbible.view.utils.Companion.texttospeechlanguagecode

/** Makes the selected bible's app ids and flags the ones that every screen reads. */
fun BibleAllIdChange(mainActivity: MainActivity, bible: BibleApp_StoreData) {
    // Inside with, every put call below is made on sharedHelper, and mainActivity is the context
    // passed to each.
    with(sharedHelper) {
        putString(mainActivity, "BIBLECATEGORYID", bible.bibleCategoryId)
        putString(mainActivity, "BIBLE_BOOK_LAST_ID", bible.book_category_id)
        putString(mainActivity, "imagecatid", bible.image_app_id)
        putString(mainActivity, "textcatid", bible.quote_app_id)
        putString(mainActivity, "videocatid", bible.video_app_id)
        putString(mainActivity, "wallcatid", bible.wallpaper_cat_id)
        putString(mainActivity, "verseditid", bible.verse_editor_app_id)
        putString(mainActivity, "LanguageCode", bible.language_code)
        putString(mainActivity, "BibleStoryAppId", bible.questionbank_story_id)
        putString(mainActivity, "POPUP_IMAGE_APPID", bible.popup_image_app_id)
        putString(mainActivity, "SOUND_APPID", bible.sound_app_id)
        putString(mainActivity, "MUSIC_APP_ID", bible.music_app_id)
        // QUIZAPPID and the audio keys further down are constants from utils, not literals, so
        // their key text is defined there.
        putString(mainActivity, QUIZAPPID, bible.quiz_cat_id)
        putInt(mainActivity, "MUSIC_IS_ENABLE", bible.is_music_enabled)
        putInt(mainActivity, "readingplanisenable", bible.is_reading_plan_enabled)
        putInt(mainActivity, "POPULARVERSEAPPID", bible.popular_verse_app_id)
        putInt(mainActivity, "THOUSANR_PARISES_APP_ID", bible.bible_praises_app_id)
        putInt(mainActivity, "MIRACLE_PRAYER_APPID", bible.miracle_prayer_app_id)
        putInt(mainActivity, "APP_VERSION_ID", bible.app_version_id)
        putInt(mainActivity, "MASS_READING_ENABLE", bible.is_mass_reading_enabled)
        putInt(mainActivity, "BABYNAMES_ENABLE", bible.is_baby_name_enabled)
        putInt(mainActivity, "EVENTS_ENABLE", bible.is_bible_event_enabled)
        // global_app_version_id is the only value stored with putLong, so it has to be read back
        // as a long.
        putLong(mainActivity, "GLOBAL_APP_VERSION_ID", bible.global_app_version_id)
        putString(mainActivity, audio_bible_baseurl, bible.bible_audio_info.audio_basepath)
        putString(mainActivity, audio_bible_basepath_type, bible.bible_audio_info.audio_basepath_type)
        putString(mainActivity, audiobibleisenable, bible.bible_audio_info.is_show_mp3_audio)
        putString(mainActivity, texttospeechisenable, bible.bible_audio_info.is_text_to_speech_available_android)
        putString(mainActivity, texttospeechlanguagecode, bible.bible_audio_info.text_to_speech_language_code_android)
        // Unlike the put calls, setAudioBibleVoice takes the list first and the activity second,
        // and it stores the voices under AUDIO_BIBLE_VOICE_LIST.
        setAudioBibleVoice(bible.multiple_bible_audio_info, mainActivity, "AUDIO_BIBLE_VOICE_LIST")
    }
}

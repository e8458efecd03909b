package com.velrovan.czechbible.Entity.ApiEntity.audiobible

/**
 * Every field is text as the server sends it, flags included, so a flag is tested by comparing
 * strings.
 */
data class BibleAudioInfo(
    val audio_basepath: String,
    val audio_basepath_type: String,
    val is_show_mp3_audio: String,
    val is_text_to_speech_available_android: String,
    val is_text_to_speech_available_ios: String,
    val text_to_speech_identifier_ios: String,
    val text_to_speech_language_code_android: String,
    val text_to_speech_language_code_ios: String
)

data class CopyrightInfo(
    val copyright_name: String,
    val copyright_url: String
)

/**
 * One audio voice of a bible. Only voices whose is_available is "1" are offered to the user.
 */
data class multiple_bible_audio_info(
    val multiple_audio_name: String,
    val multiple_audio_app_id: String,
    val multiple_audio_base_path: String,
    val multiple_audio_base_path_type: String,
    val is_available: String,
    val is_default: String
)

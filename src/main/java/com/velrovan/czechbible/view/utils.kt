package com.velrovan.czechbible.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.navigation.NavHostController
import com.google.android.exoplayer2.ExoPlayer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velrovan.czechbible.Entity.ApiEntity.audiobible.multiple_bible_audio_info
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.scheduleDailyVerse
import com.velrovan.czechbible.view.splashscreens.BibleApp_StoreData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/** The app's settings, kept in one SharedPreferences file. */
class SharedHelper {
    private fun prefs(context: Context) = context.getSharedPreferences("czechbible", Context.MODE_PRIVATE)

    fun getBoolean(context: Context, key: String) = prefs(context).getBoolean(key, false)
    fun getString(context: Context, key: String): String? = prefs(context).getString(key, "")
    fun getInt(context: Context, key: String) = prefs(context).getInt(key, 0)
    fun getLong(context: Context, key: String) = prefs(context).getLong(key, 0L)
    fun putBoolean(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()
    fun putString(context: Context, key: String, value: String?) = prefs(context).edit().putString(key, value).apply()
    fun putInt(context: Context, key: String, value: Int) = prefs(context).edit().putInt(key, value).apply()
    fun putLong(context: Context, key: String, value: Long) = prefs(context).edit().putLong(key, value).apply()

    fun getList(context: Context, key: String): ArrayList<String> = fromJson(context, key, object : TypeToken<ArrayList<String>>() {})

    fun getList_bibleAllList(context: Context, key: String): ArrayList<BibleApp_StoreData> =
        fromJson(context, key, object : TypeToken<ArrayList<BibleApp_StoreData>>() {})

    fun setList_bibleAllList(list: ArrayList<BibleApp_StoreData>, context: Context, key: String) = putString(context, key, Gson().toJson(list))

    fun setAudioBibleVoice(list: List<multiple_bible_audio_info>, context: Context, key: String) = putString(context, key, Gson().toJson(list))

    private fun <T> fromJson(context: Context, key: String, type: TypeToken<ArrayList<T>>): ArrayList<T> {
        val json = getString(context, key)
        return if (json.isNullOrEmpty()) ArrayList() else Gson().fromJson(json, type.type)
    }
}

class utils {
    companion object {
        // Setting keys
        const val onboard = "ONBOARD"
        const val dark = "DARK_MODE"
        const val theme = "THEME_COLOR"
        const val hour = "HOUR"
        const val booknum_key = "BOOKNUM"
        const val chapternum = "CHAPTERNUM"
        const val recentsearchListKey = "RECENT_SEARCH_LIST"
        const val recentsearchListKey_is_avilable = "RECENT_SEARCH_LIST_IS_AVILABLE"
        const val PUSH_APP_ID = "PUSH_APP_ID"
        const val QUIZAPPID = "QUIZAPPID"
        const val adsType = "ADS_TYPE"
        const val BannerAdid = "BANNER_AD_ID"
        const val InterstitialAdid = "INTERSTITIAL_AD_ID"
        const val Nativeadid = "NATIVE_AD_ID"
        const val OpenAdid = "OPEN_AD_ID"
        const val RewardedAdid = "REWARDED_AD_ID"
        const val MutipleBannerId = "MULTIPLE_BANNER_ID"
        const val MutipleInterstitialAdid = "MULTIPLE_INTERSTITIAL_ID"
        const val Mutiplenativeadid = "MULTIPLE_NATIVE_ID"
        const val nativeadrow = "NATIVE_AD_ROW"
        const val audio_bible_baseurl = "AUDIO_BIBLE_BASEURL"
        const val audio_bible_basepath_type = "AUDIO_BIBLE_BASEPATH_TYPE"
        const val audiobibleisenable = "AUDIO_BIBLE_IS_ENABLE"
        const val texttospeechisenable = "TEXT_TO_SPEECH_IS_ENABLE"
        const val texttospeechlanguagecode = "TEXT_TO_SPEECH_LANGUAGE_CODE"

        /** The look of the app: 1 is the bible app; the theme picks the start screen. */
        var APPTYPE = 1
        var APPTHEME = 1

        val sharedHelper = SharedHelper()
        var activity: MainActivity? = null
        var navControllerrs: NavHostController? = null
        var BM_exoPlayer: ExoPlayer? = null
        var AUTO_INTERTIAL_ADS_DURATION = 180000
        var LibearyChapterNo = 0

        @set:JvmName("assignScreenBackCondition")
        var screenBackCondition = ""
        @set:JvmName("assignScreenBackHandler")
        var screenBackHandler = ""
        @set:JvmName("assignReadingplanScreenHandler")
        var readingplanScreenHandler = ""

        fun setScreenBackCondition(value: String) {
            screenBackCondition = value
        }

        fun setReadingplanScreenHandler(value: String) {
            readingplanScreenHandler = value
        }

        fun setScreenBackHandler(value: String) {
            screenBackHandler = value
        }

        // Sizes of the quiz and home layouts, set for phones or tablets by bibleQuizFontSize
        var intro_image = 200
        var homescreen_topbar_height_home = 120
        var homescreen_textfiled_toppadding = 100
        var homescreen_card_height = 150
        var homescreen_card_width = 130
        var level_card_height = 130
        var level_card_width = 100
        var icon_size = 30
        var grp_scrn_top_height = 70
        var grp_scrn_card_height = 100
        var grp_scrn_alert_height = 400
        var text_size_24 = 24
        var text_size_20 = 20
        var text_size_18 = 18
        var text_size_16 = 16
        var text_size_14 = 14
        var text_size_12 = 12
        var home_bottom_image = 20
        var test_pin_circle = 40
        var test_pin_image = 20
        var test_50_50 = 50
        var test_next = 20
        var quiz_image_height = 200
        var test_timer_box = 180
        var noresult_image_size = 180
        var test_heading_box_width = 250
        var set_4_search_padding = 125
        var set_4_text_box_height = 200
        var set_4_text_box_padding = 250
        var set_4_text_button_padding = 580

        // Text sizes, set for phones or tablets by Utils.fontSize
        var default_fontSize = 16
        var fontsizefortoppar = 20
        /** The size of the top bars' icons. */
        var iconfortopbar = 24

        fun isTabDevice(context: Context): Boolean =
            (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

        /** Locks the screen to portrait unless the user allowed rotation. */
        fun screenOrientationReq(activity: Activity, rotate: Boolean) {
            activity.requestedOrientation =
                if (rotate) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        fun CurrentDate(): String = SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(Date())

        /** Whole days from the first date to the second, both in the given format. */
        fun getCountOfDays(from: String?, to: String, format: String): String {
            val parser = SimpleDateFormat(format, Locale.ROOT)
            val start = parser.parse(from ?: return "0") ?: return "0"
            val end = parser.parse(to) ?: return "0"
            return TimeUnit.MILLISECONDS.toDays(end.time - start.time).toString()
        }

        @SuppressLint("HardwareIds")
        fun GetDevice_UDID(context: Context): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        fun GetCountryCodeValue(context: Context): String? {
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            return telephony?.networkCountryIso?.takeIf { it.isNotEmpty() } ?: Locale.getDefault().country
        }

        /** The push server's debug flag: "0", as this app is not a debug build. */
        fun printDebugmode(): String = "0"

        // ads
        const val subscriptionEnable = "SUBSCRIPTION_ENABLE"
        const val bannerAdid = BannerAdid
        const val mutipleBannerId = MutipleBannerId
        const val adsSize = "ADS_SIZE"
        const val banner_pd = "BANNER_PD"
        const val banner_cd = "BANNER_CD"
        const val adImpressionOn_Off = "AD_IMPRESSION_ON_OFF"
        const val offlineAdsId = "OFFLINE_ADS_ID"
        const val size20 = 20
        // The unit id of a PURCHASED banner: none in this app.
        const val estr = ""
        @JvmName("sharedHelperOf") fun getSharedHelper() = sharedHelper
        fun getSubscriptionEnable() = subscriptionEnable
        fun getAdsType() = adsType
        fun getMutipleBannerId() = mutipleBannerId
        fun getBannerAdid() = bannerAdid

        fun isEmulator(): Boolean = Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for") || Build.PRODUCT.startsWith("sdk")

        // bible reading
        /** The book read on the home screen, counted from 0. */
        val booknum = androidx.compose.runtime.mutableStateOf(0)
        var heightforcircleshapeforcolor = 50
        var size14 = 14
        var size18 = 18
        var size25 = 25
        const val fontStyleKey = "FONT_STYLE"
        const val fontSizeKey = "FONT_SIZE"

        // daily and popular verse
        /** The size of a daily verse's text on phones. */
        var textcontent = 16
        var size10 = 10
        /** The pictures behind the daily verses' dates, one picked at random. */
        val verseBackground = listOf(com.velrovan.czechbible.R.drawable.verse_background_1, com.velrovan.czechbible.R.drawable.verse_background_2,
            com.velrovan.czechbible.R.drawable.verse_background_3)
        /** The colours of the popular-verse cards, one after the other. */
        val color_popup_highlight = listOf("#5C6BC0", "#00897B", "#8E24AA", "#E65100", "#546E7A")

        // audio, FM and music
        /** The audio bible's player and its view, made once by ExoPlayerInitialization. */
        var exoPlayer: ExoPlayer? = null
        var playerView: com.google.android.exoplayer2.ui.StyledPlayerView? = null
        /** The FM radio's player. */
        var FM_exoPlayer: ExoPlayer? = null
        /** Set when the background music is to be chosen again. */
        var B_music_valueChange = false
        const val backgroundMusicKey = "BACKGROUND_MUSIC"
        const val backgroundMusicTrackKey = "BACKGROUND_MUSIC_TRACK"
        const val fmFavouritesKey = "FM_FAVOURITES"
        const val fmStationKey = "FM_STATION"
        const val audioVoiceListKey = "AUDIO_BIBLE_VOICE_LIST"
        const val audioVoiceKey = "AUDIO_BIBLE_VOICE"

        fun ToastMessage(context: Context, message: String) =
            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()

        /** A small AsyncTask in coroutines: doInBackground on the IO threads, the rest on the main thread. */
        abstract class AsyncTaskCoroutine<P, R> {
            open fun onPreExecute() {}
            abstract fun doInBackground(vararg params: P?): R?
            open fun onPostExecute(result: R?) {}

            fun execute(vararg params: P?) {
                kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
                    onPreExecute()
                    val result = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { doInBackground(*params) }
                    onPostExecute(result)
                }
            }
        }

        // quotes, images, wallpapers
        /** One interaction source for the clickable icons of the top bars, which show no ripple. */
        val interactionSource = androidx.compose.foundation.interaction.MutableInteractionSource()
        /** The size of a card of the image and wallpaper grids, in dp. */
        var heightforimage = 200f
        var widthforimage = 120f
        const val quotesFontKey = "QUOTES_FONT"
        const val quotesColorKey = "QUOTES_COLOR"
        const val quotesSizeKey = "QUOTES_SIZE"

        // videos

        // quiz remote
        /** The text the pinned tab filters its questions by. */
        var pinned_search_text = ""

        // quiz local

        // reading plans
        /** The reading plan route that is showing, and so the one Home and search return to. */
        @set:JvmName("assignVersereadscreenvalue")
        var versereadscreenvalue = ""
        @set:JvmName("assignScreenHandling_variableForReadingPlans")
        var screenHandling_variableForReadingPlans = ""
        @set:JvmName("assignReadingplan_search_screen_backHandler")
        var readingplan_search_screen_backHandler = ""

        fun setVersereadscreenvalue(value: String) {
            versereadscreenvalue = value
        }

        fun setScreenHandling_variableForReadingPlans(value: String) {
            screenHandling_variableForReadingPlans = value
        }

        fun setReadingplan_search_screen_backHandler(value: String) {
            readingplan_search_screen_backHandler = value
        }

        // bible stories
        /** The text size of the story search's label. */
        var rateus_content = 16

        // calendar
        /** The festival whose details the calendar shows. */
        var festivalname = ""
        var festivalimage = ""
        var festivalcontent: String? = ""

        // nearby churches and events
        /** The churches found by the last search; the details show the one at selectedImagePosition. */
        val homeScreenList = androidx.compose.runtime.mutableStateListOf<com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.long_lat_church.Data>()
        var selectedImagePosition = 0
        var chrchFav_viewmodel: com.velrovan.czechbible.viewModel.chrchFav_viewmodel? = null
        val apiLoader = androidx.compose.runtime.mutableStateOf(false)
        val imageArray = androidx.compose.runtime.mutableStateListOf<com.velrovan.czechbible.view.nearbychurch.galleryShow>()
        val chrchimageSize = androidx.compose.runtime.mutableStateOf(0)
        val churchimageDeatiled = androidx.compose.runtime.mutableStateOf(false)
        val onpagerefaracy = androidx.compose.runtime.mutableStateOf(false)
        val homeCountryList = androidx.compose.runtime.mutableStateListOf<com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.countryList.Data>()
        val state_array = androidx.compose.runtime.mutableStateListOf<com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.stateList.Data>()
        val city_array = androidx.compose.runtime.mutableStateListOf<com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.cityList.Data>()
        val country_select_array = androidx.compose.runtime.mutableStateListOf<com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.city.Data>()
        var country_texts = "Select country"
        var state_texts = "Select state"
        var city_texts = "Select city"
        var countryApiOneTimeCall = 0
        var countryApiCall = false
        var searchCityViceApiCall = false
        var countrySearchenable = false
        var country_id = ""
        var search_country_name = ""
        var search_fields_icons = ""
        var churchNameHomeScreen = ""
        val churchName = androidx.compose.runtime.mutableStateOf("")
        val country_search_value = androidx.compose.runtime.mutableStateOf("")
        /** The tab the church details open on. */
        var currentScreen = 0
        /** The device's position; 0.0 until it is known. */
        val latitude = androidx.compose.runtime.mutableStateOf(0.0)
        val longitude = androidx.compose.runtime.mutableStateOf(0.0)
        val mauvelHomeScreenSearch = androidx.compose.runtime.mutableStateOf(false)
        val shhowHomeLocationDialog = androidx.compose.runtime.mutableStateOf(false)
        val fontsfamily = androidx.compose.ui.text.font.FontFamily(androidx.compose.ui.text.font.Font(com.velrovan.czechbible.R.font.regular))
        var size5 = 5
        var size8 = 8
        var size12 = 12
        var size13 = 13
        var size15 = 15
        fun TabDevice(context: Context): Boolean = isTabDevice(context)
        fun getRandomNumber(): Int = kotlin.random.Random.nextInt(1, Int.MAX_VALUE)
        /** The church details' tabs (index, title); the events tab only for a searched church. */
        fun churchtablist(context: Context, withEvents: Boolean): List<Pair<Int, String>> {
            val names = listOf(com.velrovan.czechbible.R.string.label_overview, com.velrovan.czechbible.R.string.label_about_us,
                com.velrovan.czechbible.R.string.label_address, com.velrovan.czechbible.R.string.label_gallery, com.velrovan.czechbible.R.string.label_events)
            return names.take(if (withEvents) 5 else 4).mapIndexed { i, id -> i to context.getString(id) }
        }

        // laws, FAQ, miracles, mass

        // prayer requests, login
        const val isLogin = "IS_LOGIN"
        const val loginUserId = "LOGIN_USER_ID"
        const val loginUserName = "LOGIN_USER_NAME"
        /** The prayer request whose comments the comment screen shows. */
        var commentPostId = ""

        // alarms
        const val alarmListKey = "ALARM_LIST"
        const val alarmTriggeredKey = "ALARM_TRIGGERED_ID"

        // products, books, praises, support
        /** The size of the products' "Buy Now" label. */
        var size12to17 = 12
        /** The product the detail page shows, and the favourite the favourite page shows. */
        var selectedProduct: com.velrovan.czechbible.model.product? = null
        /** The book the detail page and the reader show. */
        var bookId = ""
        /** The praise category whose praises the list shows. */
        var praiseCategory: com.velrovan.czechbible.Entity.ApiEntity.parises.categoryListbyAppid.Data? = null

        // menus, settings, notifications
        const val screenOrientation = "SCREENORIENTATION"
        const val backgroundMusic = "BACKGROUND_MUSIC"
        /** True when the user turned notifications off; they are on from the install. */
        const val notificationOff = "NOTIFICATION_OFF"
        val themeColors = listOf(
            "#3e54af", "#043153", "#009000", "#6a1b9a", "#ad1457", "#c62828",
            "#e65100", "#00838f", "#2e7d32", "#5d4037", "#37474f", "#283593"
        )

        /** The theme colour of a new install, as the splash saves it. */
        fun defaultThemeColor(): String = if (APPTYPE == 1) { if (APPTHEME == 5) "#043153" else "#3e54af" } else "#009000"

        /** The status bar in the theme colour, black in dark mode, as the splash sets it. */
        fun applyStatusBarColor(activity: Activity) {
            val hex = if (sharedHelper.getBoolean(activity, dark)) "#000000"
            else sharedHelper.getString(activity, theme).takeUnless { it.isNullOrEmpty() } ?: defaultThemeColor()
            activity.window.statusBarColor = android.graphics.Color.parseColor(hex)
        }

        /** Puts the settings back as at install: theme colour, dark mode, font, rotation, music, notifications. */
        fun resetSettings(activity: Activity) {
            sharedHelper.putString(activity, theme, defaultThemeColor())
            sharedHelper.putBoolean(activity, dark, false)
            sharedHelper.putString(activity, fontStyleKey, "")
            sharedHelper.putInt(activity, fontSizeKey, 0)
            sharedHelper.putBoolean(activity, screenOrientation, false)
            sharedHelper.putBoolean(activity, backgroundMusic, false)
            sharedHelper.putBoolean(activity, notificationOff, false)
            sharedHelper.putInt(activity, hour, 8)
            scheduleDailyVerse(activity)
            BM_exoPlayer?.pause()
            screenOrientationReq(activity, false)
            applyStatusBarColor(activity)
        }
    }
}

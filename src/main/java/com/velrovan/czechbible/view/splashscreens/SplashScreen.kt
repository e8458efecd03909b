/*
 * Runs the app's launch sequence: it shows the splash screen, sets up process-wide state, syncs
 * remote configuration and picks the first screen to open. AnimationScreen shows the splash and
 * handles push-notification extras. objectDeclaration fills global singletons, sizes and theme
 * colors, and schedules the daily verse. navigationFunction reads the onboarding flag and the
 * launch extras to choose a route. check_API_INFO saves server flags and merges the stored
 * bible-version list into shared preferences; it also starts getAdsManager and, after a successful
 * response, updateDevice. That leads to the push-token upload. Many helpers here read values that
 * earlier steps wrote to sharedHelper or to globals, so the call order matters.
 */
package com.velrovan.czechbible.view.splashscreens

import android.graphics.Color
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.widget.VideoView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.google.firebase.messaging.FirebaseMessaging
import com.velrovan.czechbible.Entity.ApiEntity.audiobible.BibleAudioInfo
import com.velrovan.czechbible.Entity.ApiEntity.audiobible.CopyrightInfo
import com.velrovan.czechbible.Entity.ApiEntity.audiobible.multiple_bible_audio_info
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.NotficationAlert
import com.velrovan.czechbible.PushNotify
import com.velrovan.czechbible.R
import com.velrovan.czechbible.Scope
import com.velrovan.czechbible.createNotification
import com.velrovan.czechbible.firsttimesharedprefresncevalueassign
import com.velrovan.czechbible.videoView
import com.velrovan.czechbible.Utils.fontSize
import com.velrovan.czechbible.Utils.massReadingFontSize
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.model.adsManager
import com.velrovan.czechbible.model.updateDeviceToken
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.audiobible
import com.velrovan.czechbible.navigation.isBlockedpopup
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.scheduleDailyVerse
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.vibrator
import com.velrovan.czechbible.view.BibleAllIdChange
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.readingplans.categoryId
import com.velrovan.czechbible.view.readingplans.category_name
import com.velrovan.czechbible.view.readingplans.currentday
import com.velrovan.czechbible.view.readingplans.planDesc
import com.velrovan.czechbible.view.readingplans.planId
import com.velrovan.czechbible.view.readingplans.planImage
import com.velrovan.czechbible.view.readingplans.planName
import com.velrovan.czechbible.view.readingplans.planPublisherDetails
import com.velrovan.czechbible.view.readingplans.planPublisherName
import com.velrovan.czechbible.view.readingplans.planSiteLink
import com.velrovan.czechbible.view.readingplans.plandayCount
import com.velrovan.czechbible.view.search.recendSearchview
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.utils.Companion.APPTHEME
import com.velrovan.czechbible.view.utils.Companion.APPTYPE
import com.velrovan.czechbible.view.utils.Companion.AUTO_INTERTIAL_ADS_DURATION
import com.velrovan.czechbible.view.utils.Companion.BM_exoPlayer
import com.velrovan.czechbible.view.utils.Companion.BannerAdid
import com.velrovan.czechbible.view.utils.Companion.GetCountryCodeValue
import com.velrovan.czechbible.view.utils.Companion.GetDevice_UDID
import com.velrovan.czechbible.view.utils.Companion.InterstitialAdid
import com.velrovan.czechbible.view.utils.Companion.LibearyChapterNo
import com.velrovan.czechbible.view.utils.Companion.MutipleBannerId
import com.velrovan.czechbible.view.utils.Companion.MutipleInterstitialAdid
import com.velrovan.czechbible.view.utils.Companion.Mutiplenativeadid
import com.velrovan.czechbible.view.utils.Companion.Nativeadid
import com.velrovan.czechbible.view.utils.Companion.OpenAdid
import com.velrovan.czechbible.view.utils.Companion.PUSH_APP_ID
import com.velrovan.czechbible.view.utils.Companion.QUIZAPPID
import com.velrovan.czechbible.view.utils.Companion.RewardedAdid
import com.velrovan.czechbible.view.utils.Companion.activity
import com.velrovan.czechbible.view.utils.Companion.adsType
import com.velrovan.czechbible.view.utils.Companion.audio_bible_basepath_type
import com.velrovan.czechbible.view.utils.Companion.audio_bible_baseurl
import com.velrovan.czechbible.view.utils.Companion.audiobibleisenable
import com.velrovan.czechbible.view.utils.Companion.booknum_key
import com.velrovan.czechbible.view.utils.Companion.chapternum
import com.velrovan.czechbible.view.utils.Companion.dark
import com.velrovan.czechbible.view.utils.Companion.getCountOfDays
import com.velrovan.czechbible.view.utils.Companion.grp_scrn_alert_height
import com.velrovan.czechbible.view.utils.Companion.grp_scrn_card_height
import com.velrovan.czechbible.view.utils.Companion.grp_scrn_top_height
import com.velrovan.czechbible.view.utils.Companion.home_bottom_image
import com.velrovan.czechbible.view.utils.Companion.homescreen_card_height
import com.velrovan.czechbible.view.utils.Companion.homescreen_card_width
import com.velrovan.czechbible.view.utils.Companion.homescreen_textfiled_toppadding
import com.velrovan.czechbible.view.utils.Companion.homescreen_topbar_height_home
import com.velrovan.czechbible.view.utils.Companion.hour
import com.velrovan.czechbible.view.utils.Companion.icon_size
import com.velrovan.czechbible.view.utils.Companion.intro_image
import com.velrovan.czechbible.view.utils.Companion.isTabDevice
import com.velrovan.czechbible.view.utils.Companion.level_card_height
import com.velrovan.czechbible.view.utils.Companion.level_card_width
import com.velrovan.czechbible.view.utils.Companion.nativeadrow
import com.velrovan.czechbible.view.utils.Companion.navControllerrs
import com.velrovan.czechbible.view.utils.Companion.noresult_image_size
import com.velrovan.czechbible.view.utils.Companion.onboard
import com.velrovan.czechbible.view.utils.Companion.printDebugmode
import com.velrovan.czechbible.view.utils.Companion.quiz_image_height
import com.velrovan.czechbible.view.utils.Companion.recentsearchListKey
import com.velrovan.czechbible.view.utils.Companion.recentsearchListKey_is_avilable
import com.velrovan.czechbible.view.utils.Companion.screenOrientationReq
import com.velrovan.czechbible.view.utils.Companion.set_4_search_padding
import com.velrovan.czechbible.view.utils.Companion.set_4_text_box_height
import com.velrovan.czechbible.view.utils.Companion.set_4_text_box_padding
import com.velrovan.czechbible.view.utils.Companion.set_4_text_button_padding
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import com.velrovan.czechbible.view.utils.Companion.test_50_50
import com.velrovan.czechbible.view.utils.Companion.test_heading_box_width
import com.velrovan.czechbible.view.utils.Companion.test_next
import com.velrovan.czechbible.view.utils.Companion.test_pin_circle
import com.velrovan.czechbible.view.utils.Companion.test_pin_image
import com.velrovan.czechbible.view.utils.Companion.test_timer_box
import com.velrovan.czechbible.view.utils.Companion.text_size_12
import com.velrovan.czechbible.view.utils.Companion.text_size_14
import com.velrovan.czechbible.view.utils.Companion.text_size_16
import com.velrovan.czechbible.view.utils.Companion.text_size_18
import com.velrovan.czechbible.view.utils.Companion.text_size_20
import com.velrovan.czechbible.view.utils.Companion.text_size_24
import com.velrovan.czechbible.view.utils.Companion.texttospeechisenable
import com.velrovan.czechbible.view.utils.Companion.texttospeechlanguagecode
import com.velrovan.czechbible.view.utils.Companion.theme
import com.velrovan.czechbible.view.video.videoViewModule
import com.velrovan.czechbible.viewModel.Apiviewmodel_viewmodel.audiobible_viewmodel
import com.velrovan.czechbible.viewModel.Videoviewable
import kotlinx.coroutines.CoroutineScope
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

/**
 * Log tag for every device-token message written in this file.
 */
const val DEVICETOKEN = "DEVICETOKEN"
var SongID_DeepLink = ""
/**
 * Holds the push token in memory for the process. It stays empty until updateDevice receives a
 * token. sendDeviceTokenWhenDue and update_device_tokenn do nothing while it is empty.
 */
var deviceToken = ""
var gridcellimage = 0
var loadUrl = false

/**
 * Launch composable. It resumes background music once, then shows the animated splash. When the
 * activity was opened from a push notification, it also renders the notification handlers, using
 * the intent extras as input.
 */
@Composable
fun AnimationScreen(navController:NavHostController,mainActivity: MainActivity){
    // These are the launching intent's extras. They are null when the activity was started without
    // any, and in that case no notification handling is composed.
    val extras = mainActivity.intent.extras

    // Keyed on Unit, so this block runs once when AnimationScreen enters composition. Later
    // recompositions do not apply the orientation or resume the player again.
    LaunchedEffect(Unit) {
        screenOrientationReq(
            mainActivity,
            sharedHelper.getBoolean(mainActivity, "SCREENORIENTATION")
        )
        // Music resumes only when a nav controller and a player already exist from earlier in the
        // process and the BACKGROUND_MUSIC preference is true. On a cold start both globals are
        // still null, so nothing plays here.
        if (navControllerrs != null && BM_exoPlayer != null) if (sharedHelper.getBoolean(
                mainActivity, "BACKGROUND_MUSIC"
            )
        ) {
            // Playback resumes only when the current destination's route begins with the home
            // route. For example, a route built by navigationFunction as the home route plus
            // "/null /null ..." matches. Any other screen leaves the player paused.
            if (navControllerrs!!.currentBackStackEntry?.destination?.route?.startsWith(Screen.home.route) == true) {
                BM_exoPlayer!!.play()
            }
        }
    }

    // The splash animation is composed on every recomposition, whether or not notification extras
    // exist.
    AnimatedSplashScreen(mainActivity,navController)

    //    handling push notifications
    if (extras != null) {
        // A missing or empty notificationType, or the value "0", means the launch did not come
        // from a push, so both notification composables are skipped.
        val notify_bible_type = extras.getString("notificationType")
        if ((!notify_bible_type.isNullOrEmpty()) && (extras.getString("notificationType") != "0")) {
            // Without a connection, the notification's content is not handled at all during this
            // composition.
            if (checkForInternet(mainActivity)) {
                // Remembered state shared with NotficationAlert through its apicall parameter. It
                // starts as true and survives recomposition, so whatever NotficationAlert does
                // with it is kept between frames.
                val apicalled = remember {
                    mutableStateOf(true)
                }

                // Each extra falls back to an empty string when absent, so PushNotify always
                // receives non-null strings. For example, a push without versenumber passes "".
                PushNotify(
                    extras.getString("PUSH_VALUE") ?: "",
                    extras.getString("notificationType") ?: "",
                    extras.getString("booknumber") ?: "",
                    extras.getString("chapternumber") ?: "",
                    extras.getString("versenumber") ?: "",
                    extras.getString("title") ?: "",
                    extras.getString("body") ?: "",
                    extras.getString("deeplink_url") ?: "",
                    mainActivity = mainActivity
                )

                // Gets the same book, chapter, verse, title, body and deeplink values as
                // PushNotify, plus image and the shared apicalled state, so both handlers see one
                // consistent notification.
                NotficationAlert(
                    navController, mainActivity,
                    booknumber = extras.getString("booknumber") ?: "",
                    chaptername = extras.getString("chapternumber") ?: "",
                    versenumber = extras.getString("versenumber") ?: "",
                    body = extras.getString("body") ?: "",
                    title = extras.getString("title") ?: "",
                    deeplink_url = extras.getString("deeplink_url") ?: "",
                    apicall = apicalled,
                    notificationType = extras.getString("notificationType") ?: "",
                    image = extras.getString("image") ?: ""
                )
            }
        }
    }
}

/**
 * Sets the global dimension and text-size values used by the quiz and home screens. Tablets, as
 * judged by isTabDevice, get one fixed set and other devices get another. objectDeclaration calls
 * this on every launch, so these values replace any earlier ones.
 */
fun bibleQuizFontSize(mainActivity: MainActivity){
    // Tablet values are mostly larger. For example, intro_image is 500 here against 200 on phones,
    // and text_size_20 is 22 against 20.
    if (isTabDevice(mainActivity)) {
        intro_image = 500
        homescreen_topbar_height_home = 150
        homescreen_textfiled_toppadding = 150
        text_size_14 = 16
        level_card_height = 200
        homescreen_card_height = 200
        homescreen_card_width = 160
        icon_size = 35
        grp_scrn_top_height = 70
        grp_scrn_card_height = 100
        grp_scrn_alert_height = 400
        level_card_width = 150
        // The text sizes step by two: 24, 22, 20, 18, 16, 14. On phones the sizes equal their
        // names.
        text_size_24 = 24
        text_size_20 = 22
        text_size_18 = 20
        text_size_16 = 18
        text_size_14 = 16
        text_size_12 = 14

        home_bottom_image = 30

        test_pin_circle = 50
        test_pin_image = 30
        test_50_50 = 60
        test_next = 30
        quiz_image_height = 280

        test_timer_box = 210
        noresult_image_size = 200

        test_heading_box_width = 550
        set_4_search_padding = 120
        set_4_text_box_height = 300

        // On tablets the set_4 text-box padding is large and the button padding is 0. The phone
        // branch turns this around: 250 and 580.
        set_4_text_box_padding = 780
        set_4_text_button_padding = 0

    } else {
        // Phone values. This branch does not assign level_card_height, so it keeps whatever value
        // it had before.
        intro_image = 200
        homescreen_topbar_height_home = 120
        homescreen_textfiled_toppadding = 100
        text_size_14 = 14
        homescreen_card_height = 130
        homescreen_card_height = 150
        homescreen_card_width = 130
        icon_size = 30
        grp_scrn_top_height = 70
        grp_scrn_card_height = 100
        grp_scrn_alert_height = 400
        // Phone level cards are 100 wide, against 150 on tablets.
        level_card_width = 100
        text_size_24 = 24
        text_size_20 = 20
        text_size_18 = 18
        text_size_16 = 16
        text_size_14 = 14
        text_size_12 = 12

        home_bottom_image = 20

        test_pin_circle = 40
        test_pin_image = 20
        test_50_50 = 50
        test_next = 20
        quiz_image_height = 200

        test_timer_box = 180
        noresult_image_size = 180

        test_heading_box_width = 250
        set_4_search_padding = 125
        set_4_text_box_height = 200

        // set_4_text_button_padding gets a non-zero value only on phones.
        set_4_text_box_padding = 250
        set_4_text_button_padding = 580
    }
}

/**
 * Thin composable wrapper that passes the nav controller and activity straight to
 * splashinitialization.
 */
@Composable
fun AAnimationScreen(navController:NavHostController,mainActivity: MainActivity){
    splashinitialization(navigate = navController, mainActivity)
}

//this will declare the view module,video view or to initialize the object
suspend fun objectDeclaration(mainActivity: MainActivity,scope: CoroutineScope,navController:NavHostController,
){
    // The splash VideoView is created once per process. Later launches reuse the global instance
    // and its video path.
    if(videoView == null){
        videoView = VideoView(mainActivity)
        // Builds an android.resource URI from the package name and the raw splashvideo resource
        // id, so the video is played from the app's own resources.
        val uri = "android.resource://com.velrovan.czechbible/${R.raw.splashvideo}"
        videoView!!.setVideoPath(uri)
    }
    // Scope and activity are stored only the first time. Later calls keep the first coroutine
    // scope and the first activity.
    if(Scope == null) {
        Scope = scope
    }
    // The nav controller is always replaced. This way AnimationScreen's route check and other
    // users of navControllerrs see the current graph.
    navControllerrs = navController
    if(activity == null){
        activity = mainActivity
    }

    // Sets the splash status-bar color from a resource first. The theme color set further down
    // replaces it, unless parsing that color throws.
    mainActivity.window.statusBarColor = ContextCompat.getColor(mainActivity,
        R.color.splashscreenstatusbarcolor
    )

    // Sizes are set up before any screen reads them: quiz dimensions first, then the general and
    // mass-reading font sizes.
    bibleQuizFontSize(mainActivity)

    // Stores the system Vibrator in a global for use by the alarm code.
    vibrator = mainActivity.getSystemService(Vibrator::class.java)

    fontSize(mainActivity)

    massReadingFontSize(mainActivity)

    // The video view model is fetched only while the global is null, so a second launch in the
    // same process keeps the first instance.
    if(videoViewModule == null) {
        viewModuleDeclare(mainActivity)
    }

    // Called on every launch; the notification setup itself is done in createNotification.
    createNotification(mainActivity)

    // Any exception thrown while choosing or parsing the color is printed, and the resource color
    // set above stays in place.
    try {
    // The color is chosen in this order. Dark mode gives "#000000". An empty saved theme gives a
    // fixed fallback chosen by APPTYPE and APPTHEME (APPTYPE 1 with APPTHEME 5 gets one value,
    // APPTYPE 1 with another theme gets a second, and any other APPTYPE gets a third). Otherwise
    // the saved theme string is used as it is.
    val hexcolor = if (sharedHelper.getBoolean(mainActivity, dark)) {
        "#000000"
    } else {
        if (sharedHelper.getString(mainActivity, theme).isNullOrEmpty())
            if (APPTYPE == 1) {
                if (APPTHEME == 5) {
                    "#043153"
                } else {
                    "#3e54af"
                }
            } else {
                "#009000"
            }
        else {
            sharedHelper.getString(mainActivity, theme)
        }
    }
    // Color.parseColor accepts "#RRGGBB" and "#AARRGGBB". A saved theme in any other form throws
    // IllegalArgumentException, which the catch below handles.
    mainActivity.window.statusBarColor = Color.parseColor(hexcolor)
        } catch (e : Exception){
            e.printStackTrace()
        }

    // The global flag makes the saved recent searches load into recendSearchview only once per
    // process. Without it, every call would append the same entries again.
    if(firsttimesharedprefresncevalueassign == 0) {
        firsttimesharedprefresncevalueassign = 1
        if (sharedHelper.getBoolean(mainActivity, recentsearchListKey_is_avilable)) {
            val data = sharedHelper.getList(mainActivity, recentsearchListKey)
            recendSearchview.addAll(data)
        }
    }

    // A stored hour of 0 counts as unset and is replaced by 8. This happens before
    // scheduleDailyVerse so that the schedule reads a valid hour.
    val savedHour = sharedHelper.getInt(mainActivity, hour)
    if (savedHour == 0) {
        sharedHelper.putInt(mainActivity, hour, 8)
    }
    // The daily verse is scheduled again on every launch, using the hour just checked.
    scheduleDailyVerse(mainActivity)

    //        default theme color when none is saved yet
    if(sharedHelper.getString(mainActivity, theme).isNullOrEmpty()) {
        // Stores the same fallback color used above when no theme was saved. Later launches then
        // take the saved-theme branch and get the same color.
        sharedHelper.putString(
            mainActivity, theme, if (APPTYPE == 1) {
                if (APPTHEME == 5) {
                    "#043153"
                } else {
                    "#3e54af"
                }
            } else {
                "#009000"
            }
        )
    }
}

//picks the start screen from the onboarding state and the launch extras
fun navigationFunction(mainActivity: MainActivity,navController:NavHostController, extras: Bundle?,
                               clearReadingplanExtras: (String, String, String,String,String,
                                                        String, String, String,String,String,String) -> Unit,
                               clearBibleHomescreenExtras: (String, String, String) -> Unit,
                               clearAlarmScreenExtras: (String) -> Unit,
                               clearQuizScreenExtras: (String, String) -> Unit,
                               clearFMScreen: (String, String) -> Unit,

){
    // popUpTo(0) inclusive clears the whole back stack. The chosen start screen becomes the root,
    // and Back leaves the app instead of returning to the splash.
    val builder: NavOptionsBuilder.() -> Unit = {
        popUpTo(0) { inclusive = true }
    }

    // The onboarding flag decides everything. Until it is true, the onboard route opens and every
    // extra is ignored.
    if(sharedHelper.getBoolean(mainActivity, onboard)){
        if (extras != null) {
            // A reading-plan link needs nine keys to be present. planPublisherDetails and planday
            // are optional. This check comes first, so an intent that also carries book and
            // chapter keys opens the plan.
            if (extras["planImage"] != null && extras["planDescription"] != null && extras["planName"] !=
                null && extras["planDaysCount"] != null && extras["planPublisherSiteLink"] != null && extras["planPublisherName"] != null && extras["planid"] != null && extras["categoryId"] != null && extras["categoryTitle"] != null
            ) {
                // Copies the extras into the reading-plan globals that the plan description screen
                // reads. toString turns each Bundle value into text.
                planImage = extras["planImage"].toString()
                planDesc = extras["planDescription"].toString()
                planName = extras["planName"].toString()
                plandayCount = extras["planDaysCount"].toString()
                planSiteLink = extras["planPublisherSiteLink"].toString()
                // planPublisherDetails is not checked above. When it is absent, toString on null
                // stores the text "null".
                planPublisherDetails = extras["planPublisherDetails"].toString()
                planPublisherName = extras["planPublisherName"].toString()
                planId = extras["planid"].toString()
                categoryId = extras["categoryId"].toString()
                category_name = extras["categoryTitle"].toString()

                // A numeric planday sets the current day, so "5" gives 5. A missing or non-numeric
                // value becomes "null" or stays unparsable, and the current day is kept.
                currentday = extras["planday"].toString().toIntOrNull() ?: currentday
                // Navigation happens before the clear callback runs, and it uses the builder, so
                // the plan screen becomes the only entry.
                navController.navigate(Screen.readingplansdesc.route) {
                    builder()
                }
                // Passes back all eleven key names, including the two optional ones. The caller
                // can then remove them and stop the same plan link from being handled again.
                clearReadingplanExtras(
                    "planImage",
                    "planDescription",
                    "planName",
                    "planDaysCount",
                    "planPublisherSiteLink",
                    "planPublisherDetails",
                    "planPublisherName",
                    "planid",
                    "categoryId",
                    "categoryTitle",
                    "planday"
                )
            } else if(extras["booknum"] != null && extras["chapternum"] != null && extras["versenum"] != null) {

                // booknum and chapternum are parsed with toInt, so a non-numeric value throws a
                // NumberFormatException here.
                val booknr = extras["booknum"].toString()
                val versnr = extras["versenum"].toString()

                // The book and chapter are saved to preferences before navigating, so the home
                // screen can read the selected passage.
                sharedHelper.putInt(mainActivity, booknum_key, booknr.toInt())
                sharedHelper.putInt(mainActivity,chapternum,extras["chapternum"].toString().toInt())
                // Parses chapternum again for LibearyChapterNo. An empty string gives 0.
                var chapternum = if(extras["chapternum"].toString().isNotEmpty()) {
                    extras["chapternum"].toString().toInt() } else {
                    0
                }
                // The same chapter also goes into the global chapter number used by the library
                // screens.
                LibearyChapterNo = chapternum
                // The raw extras are put into the home route's path segments, with " /" and " / "
                // between them, in the order book, chapter, an empty segment and verse.
                navController.navigate(Screen.home.route + "/" + extras["booknum"] +" /" + extras["chapternum"] +" / " +" /" + extras["versenum"]) {
                    builder()
                }
                // Only the three key names consumed here are handed back for clearing.
                clearBibleHomescreenExtras("booknum","chapternum","versenum")
            }  else if (extras.getSerializable("alarmIsTrigger") != null) {
                // From receiver
                navController.navigate(Screen.alarmTriggerScreen.route, builder)
                // A non-null alarmIsTrigger extra, read with getSerializable, opens the alarm
                // screen. The key is handed back for clearing.
                clearAlarmScreenExtras("alarmIsTrigger")
            } else if (extras["dailyVerse"] != null) {
                // From the daily verse's notification
                navController.navigate(Screen.daily_verse.route, builder)
                // The dailyVerse key is cleared through the same callback that alarm extras use.
                clearAlarmScreenExtras("dailyVerse")
            } else {
                // A quiz link needs both quiz_id and cat_name to be non-empty. The route carries
                // only quiz_id, followed by "," then "/" and a blank segment.
                if (!extras.getString("quiz_id").isNullOrEmpty() && !extras.getString("cat_name").isNullOrEmpty()) {
                    navController.navigate(
                        Screen.pinned_ques_desc.route + "/" + extras.getString("quiz_id") + "," + "/" + " ",
                        builder
                    )

                    clearQuizScreenExtras("quiz_id", "cat_name")
                } else {
                    // Extras that match no known key lead to the home route, with the text "null"
                    // in every argument segment.
                    navController.navigate(Screen.home.route + "/" + null +" /" + null +" /" + null +" /" + null, builder)
                }
            }
        } else {
            // Without extras, APPTHEME picks the start screen: 2 opens the menu, 4 checks a
            // preference, 6 opens the theme-six home screen, and any other value opens home.
            when (APPTHEME) {
                2 -> {
                    navController.navigate(
                        Screen.menu.route,
                        builder
                    )
                }

                4 -> {
                    // With theme 4, the onetimeshowhomescreen preference decides between home and
                    // the hamburger-menu screen. An unset preference reads as false and opens the
                    // menu screen.
                    val homepageshow = sharedHelper.getBoolean(mainActivity,"onetimeshowhomescreen")
                    if(homepageshow){
                        navController.navigate(Screen.home.route + "/" + null +" /" + null +" /" + null +" /" + null, builder)
                    } else {
                        navController.navigate(
                            Screen.hambarMenuScreen.route,
                            builder
                        )
                    }
                }

                6 -> {
                    navController.navigate(
                        Screen.themesixhomeScreen.route,
                        builder
                    )
                }

                else -> {
                    // Default start route: home with four "null" segments, the same form used by
                    // the other fallbacks.
                    navController.navigate(Screen.home.route + "/" + null +" /" + null +" /" + null +" /" + null, builder)
                }
            }
        }
        // Runs after any route was chosen for an onboarded user, so the block flag is set on top
        // of the start screen. It is never called on the onboarding path.
        OpenBlockPopup(mainActivity = mainActivity)
    } else {
        // Users who have not finished onboarding always land here, and the stack is cleared the
        // same way.
        navController.navigate(
            Screen.onboard.route,
            builder
        )
    }
}

/**
 * Sets the global isBlockedpopup to true only when all four IS_BLOCKAPP_* strings are non-empty
 * and ISBLOCKED equals "1". check_API_INFO saves these values. Until a response has been stored,
 * all of them read as empty and nothing happens. This function never sets the flag back to false.
 */
fun OpenBlockPopup(mainActivity: MainActivity) {
    if (!sharedHelper.getString(mainActivity,"IS_BLOCKAPP_APPLINK").isNullOrEmpty()) {
        if (!sharedHelper.getString(mainActivity,"IS_BLOCKAPP_APP_LOGO").isNullOrEmpty()) {
            if (!sharedHelper.getString(mainActivity,"IS_BLOCKAPP_APPNAME").isNullOrEmpty()) {
                if (!sharedHelper.getString(mainActivity,"IS_BLOCKAPP_CANCEL_BUTTON").isNullOrEmpty()) {
                    if (!sharedHelper.getString(mainActivity,"ISBLOCKED")
                            .isNullOrEmpty()
                    ) {
                        if (sharedHelper.getString(
                                mainActivity,
                                "ISBLOCKED"
                            ) == "1"
                        ) {
                            // Only the exact string "1" sets the flag. Any other non-empty value,
                            // such as "0", leaves it as it was.
                            isBlockedpopup = true
                        }
                    }
                }
            }
        }
    }
}

/**
 * Asks the server for app configuration and the list of bible versions, sending what is already
 * stored so the server can reply with changes only. The callback then saves dozens of flags and
 * merges the version list. It also starts the ads request and the token upload. onResult runs only
 * after the version list has been handled, when the response carries a non-empty list.
 */
suspend fun check_API_INFO(mainActivity: MainActivity,onResult: (() -> Unit)? = null) {
    var lastfetchtimestamp = ""

    // The stored list is read only when the data-added flag is set and the list is non-empty. Its
    // first entry's last_fetched_timestamp is then sent. Every entry saved by one response gets
    // the same timestamp, so the first entry stands for the whole list. On a first run the value
    // stays "".
    val getfromuserhomescreen = sharedHelper.getBoolean(mainActivity, "BIBLEALL_DBLIST_IS_DATA_ADDED_")
    if (getfromuserhomescreen && !sharedHelper.getList_bibleAllList(mainActivity, "BIBLEALL_DBLIST_").isNullOrEmpty()) {
        lastfetchtimestamp = sharedHelper.getList_bibleAllList(mainActivity, "BIBLEALL_DBLIST_").first().last_fetched_timestamp.toString()
    }

    // Sends the stored category ids as one comma-joined string, for example "3,7". The parameter
    // name suggests this; it is empty when nothing is stored.
    var pending_delete_item = ""
    if(sharedHelper.getBoolean(mainActivity, "BIBLEALL_DBLIST_IS_DATA_ADDED_")) {
        val bibleAllList = sharedHelper.getList_bibleAllList(mainActivity , "BIBLEALL_DBLIST_")

        if(bibleAllList != null && bibleAllList.isNotEmpty()) {
            pending_delete_item = sharedHelper.getList_bibleAllList(mainActivity , "BIBLEALL_DBLIST_").map { it.bibleCategoryId }.joinToString(",")
        }
    }

    // The view model is scoped to the activity, so repeated calls reuse one instance.
    val audiobible_viewmodel = ViewModelProvider(mainActivity).get(audiobible_viewmodel::class.java)
    val packagename = "com.velrovan.czechbible"
    // The package name, the last timestamp, the stored ids and the trailing "1" are passed
    // positionally to the view model's call. The two leading arguments are empty strings.
    audiobible_viewmodel.audiobible_viewmodel("", "", packagename, lastfetchtimestamp, pending_delete_item,"1").enqueue(object : Callback<audiobible> {
        override fun onResponse(call: Call<audiobible>, response: Response<audiobible>) {
            // The ads request starts on every response, successful or not. Only a network failure,
            // which goes to onFailure, skips it.
            getAdsManager(mainActivity)
            // An HTTP error status returns before anything is saved, and updateDevice is skipped
            // too.
            if (!response.isSuccessful) {
                return
            }
            // A null body makes the !! below throw. The catch then handles it, and updateDevice
            // still runs afterwards.
            val filterresult = response.body()

            try {
                    // Preferences are written only when result is exactly "1". Any other result
                    // skips straight to updateDevice.
                    if (filterresult!!.result == "1") {
                        // Nullable server integers default to 0, so a missing feature flag is
                        // saved as disabled.
                        sharedHelper.putInt(mainActivity,"EVENTS_ENABLE",filterresult.data.is_bible_event_enabled ?: 0)
                        sharedHelper.putInt(mainActivity,"MASS_READING_ENABLE",filterresult.data.is_mass_reading_enabled ?: 0)
                        sharedHelper.putInt(mainActivity,"ISBIBLELAWENABLE",filterresult.data.is_bible_law_enabled)
                        sharedHelper.putInt(mainActivity,"BABYNAMES_ENABLE",filterresult.data.is_baby_name_enabled ?: 0)
                        sharedHelper.putString(mainActivity,"BIBLE_BOOK_LAST_ID",filterresult.data.book_category_id ?: "")
                        sharedHelper.putString(mainActivity,"BIBLECATEGORYID",filterresult.data.bibleCategoryId)
                        sharedHelper.putInt(mainActivity,"MIRACLE_PRAYER_APPID",filterresult.data.miracle_prayer_app_id)
                        sharedHelper.putInt(mainActivity,"APP_VERSION_ID",filterresult.data.app_version_id)
                        sharedHelper.putString(mainActivity,"imagecatid",filterresult.data.image_app_id)
                        sharedHelper.putString(mainActivity,"textcatid",filterresult.data.quote_app_id)
                        sharedHelper.putString(mainActivity,"videocatid",filterresult.data.video_app_id)
                        sharedHelper.putInt(mainActivity,"POPULARVERSEAPPID",filterresult.data.popular_verse_app_id)
                        sharedHelper.putInt(mainActivity,"THOUSANR_PARISES_APP_ID",filterresult.data.bible_praises_app_id)
                        sharedHelper.putString(mainActivity,"wallcatid",filterresult.data.wallpaper_cat_id)
                        sharedHelper.putString(mainActivity,"verseditid",filterresult.data.verse_editor_app_id)
                        sharedHelper.putInt(mainActivity,"readingplanisenable",filterresult.data.is_reading_plan_enabled)
                        sharedHelper.putInt(mainActivity,"commentrybibleAPPId",filterresult.data.commentry_appid)
                        sharedHelper.putInt(mainActivity,"commentrybibleisenable",filterresult.data.is_commentry_enabled)
                        sharedHelper.putString(mainActivity, "LanguageCode",filterresult.data.language_code)
                        sharedHelper.putLong(mainActivity, "GLOBAL_APP_VERSION_ID",filterresult.data.global_app_version_id)
                        sharedHelper.putString(mainActivity,"SUBSCRIPTIONISENABLE",filterresult.data.is_subscription_enabled)
                        sharedHelper.putInt(mainActivity,"PRODUCT_APP_ID",filterresult.data.product_app_id)
                        sharedHelper.putInt(mainActivity,"PRODUCT_IS_ENABLE",filterresult.data.is_product_app_enabled)
                        sharedHelper.putInt(mainActivity,"SURVEY_IS_ENABLE",filterresult.data.is_survey_enabled)
                        // data is the default audio info and maindata is the whole config block.
                        // Both are used below for audio, push, ads-row and block-app values.
                        var data = filterresult.data.bible_audio_info
                        var maindata = filterresult.data
                        sharedHelper.putString(mainActivity,audio_bible_baseurl,data.audio_basepath)
                        sharedHelper.putString(mainActivity,audio_bible_basepath_type,data.audio_basepath_type)
                        sharedHelper.putString(mainActivity,audiobibleisenable,data.is_show_mp3_audio)
                        sharedHelper.putString(mainActivity,PUSH_APP_ID,maindata.push_appid)
                        sharedHelper.putString(mainActivity,texttospeechisenable, data.is_text_to_speech_available_android)
                        sharedHelper.putString(mainActivity,texttospeechlanguagecode,data.text_to_speech_language_code_android)
                        sharedHelper.putString(mainActivity,nativeadrow,maindata.show_native_ads_row)
                        sharedHelper.putString(mainActivity,"IS_BLOCKAPP_APPLINK",maindata.alternative_app_data.app_link)
                        sharedHelper.putString(mainActivity,"IS_BLOCKAPP_APP_LOGO",maindata.alternative_app_data.app_logo)
                        sharedHelper.putString(mainActivity,"IS_BLOCKAPP_APPNAME",maindata.alternative_app_data.app_name)
                        sharedHelper.putString(mainActivity,"IS_BLOCKAPP_CANCEL_BUTTON",maindata.alternative_app_data.cancel_button)
                        sharedHelper.putString(mainActivity,"IS_BLOCKAPP_SHORT_DESCRIPTION",maindata.alternative_app_data.short_description)
                        sharedHelper.putString(mainActivity,"ISBLOCKED",maindata.is_blocked)
                        sharedHelper.putString(mainActivity,"BibleStoryAppId",maindata.questionbank_story_id)
                        sharedHelper.putString(mainActivity,"POPUP_IMAGE_APPID",maindata.popup_image_app_id)
                        sharedHelper.putString(mainActivity,"SOUND_APPID",maindata.sound_app_id)
                        sharedHelper.putString(mainActivity,"MUSIC_APP_ID",maindata.music_app_id)
                        sharedHelper.putInt(mainActivity,"MUSIC_IS_ENABLE",maindata.is_music_enabled)
                        sharedHelper.putString(mainActivity,QUIZAPPID,maindata.quiz_cat_id)
                        sharedHelper.putString(mainActivity,audio_bible_baseurl,data.audio_basepath)
                        sharedHelper.putString(mainActivity,audio_bible_basepath_type,data.audio_basepath_type)

                        // When add_format_type is "1", the voice list holds one "Audio" entry
                        // built from the main audio path and type. Otherwise it is the server's
                        // list, or an empty list when that is null.
                        val multipleAudio = if(maindata.add_format_type == "1") {
                            listOf(multiple_bible_audio_info("Audio", "1", data.audio_basepath, data.audio_basepath_type, "1", "1"))
                        } else {
                            maindata.multiple_bible_audio_info.orEmpty()
                        }

                        // Saved under AUDIO_BIBLE_VOICE_LIST, replacing the earlier list each
                        // time.
                        sharedHelper.setAudioBibleVoice(multipleAudio , mainActivity , "AUDIO_BIBLE_VOICE_LIST")

                        // The response's lastupdatedtimestamp is stored on every new or replaced
                        // entry. The next request then sends it back as lastfetchtimestamp.
                        val BibleAppList = filterresult.bibleAppList
                        val last_fetched_timestamp = filterresult.data.lastupdatedtimestamp

                        // An empty or missing version list skips the merge, the first-time save
                        // and onResult.
                        if (BibleAppList != null && BibleAppList.isNotEmpty()) {
                            val is_data_added = sharedHelper.getBoolean(mainActivity, "BIBLEALL_DBLIST_IS_DATA_ADDED_")
                                // When a list is already stored, entries are merged by
                                // bibleCategoryId. When none is stored, the full response list is
                                // saved as it is.
                                if (is_data_added) {
                                    var bible_app_list = sharedHelper.getList_bibleAllList(mainActivity, "BIBLEALL_DBLIST_")

                                    // Copies each server entry into BibleApp_StoreData, replacing
                                    // null strings with "". The update flag is 0, and the new
                                    // timestamp goes into every entry, so each item in datatobeadd
                                    // carries the current fetch time.
                                    val datatobeadd = BibleAppList?.map {

                                            BibleApp_StoreData(it.app_Audio_Basepath.orEmpty(), it.app_Audio_Basepath_Type.orEmpty(),
                                                it.bibleCategoryId.orEmpty(),
                                                it.bibleContentURL.orEmpty(), it.bibleContentURL_android.orEmpty(),
                                                it.bibleImage.orEmpty(), it.bibleShortDescription.orEmpty(),
                                                it.bibleVersion.orEmpty(),
                                                BibleAudioInfo(it.bible_audio_info.audio_basepath.orEmpty(),
                                                    it.bible_audio_info.audio_basepath_type.orEmpty(),
                                                    it.bible_audio_info.is_show_mp3_audio.orEmpty(),
                                                    it.bible_audio_info.is_text_to_speech_available_android.orEmpty(),
                                                    it.bible_audio_info.is_text_to_speech_available_ios.orEmpty(),
                                                    it.bible_audio_info.text_to_speech_identifier_ios.orEmpty(),
                                                    it.bible_audio_info.text_to_speech_language_code_android.orEmpty(),
                                                    it.bible_audio_info.text_to_speech_language_code_ios.orEmpty()),
                                                it.biblename.orEmpty(),
                                                CopyrightInfo(it.copyright_info.copyright_name.orEmpty(), it.copyright_info.copyright_url.orEmpty()),
                                                it.copyrights.orEmpty(), it.country_code.orEmpty(), it.country_name.orEmpty(), it.global_app_version_id,
                                                it.image_app_id.orEmpty(), it.ios_bible_active_status.orEmpty(),
                                                it.isPasswordProtected.orEmpty(),
                                                it.isPasswordProtected_android.orEmpty(), it.is_left_to_right.orEmpty(), it.is_music_enabled,
                                                it.is_reading_plan_enabled, it.is_show_MP3_Audio.orEmpty(), it.bible_praises_app_id,
                                                it.popular_verse_app_id, it.language_code.orEmpty(), it.language_name.orEmpty(),
                                                it.is_miraculous_story_enabled.orEmpty(), it.music_app_id.orEmpty(),
                                                it.popup_image_app_id.orEmpty(), it.questionbank_story_id.orEmpty(), it.quiz_cat_id.orEmpty(),
                                             it.quiz_story_id.orEmpty(), it.quote_app_id.orEmpty(),
                                                it.short_lang_code.orEmpty(), it.sound_app_id.orEmpty(), it.verse_editor_app_id.orEmpty(),
                                                it.video_app_id.orEmpty(),
                                                it.wallpaper_cat_id.orEmpty(), it.db_password_android.orEmpty(),
                                                it.nooftimesupdated.orEmpty(), 0, last_fetched_timestamp,
                                                it.miracle_prayer_app_id, it.app_version_id, it.multiple_bible_audio_info.orEmpty(), it.book_category_id.orEmpty(),
                                                it.is_mass_reading_enabled ?: 0, it.is_baby_name_enabled ?: 0, it.is_bible_event_enabled ?: 0, it.add_format_type.orEmpty())
                                        }

                                    if (datatobeadd != null) {
                                    for (indexall in datatobeadd) {
                                        // A stored BIBLECATEGORYVALUE of 0 means no selected
                                        // version, so the selection is not refreshed.
                                        if(sharedHelper.getInt(mainActivity,"BIBLECATEGORYVALUE") != 0) {
                                            // The stored Int is formatted as text to compare with
                                            // the String id. For example, 12 becomes "12" and
                                            // matches an entry whose bibleCategoryId is "12". The
                                            // matching entry is passed to BibleAllIdChange before
                                            // the list changes.
                                            if (java.lang.String.format("%s",sharedHelper.getInt(mainActivity,"BIBLECATEGORYVALUE")) == indexall.bibleCategoryId) {
                                                BibleAllIdChange(mainActivity,indexall)
                                            }
                                        }

                                        // Matching is by bibleCategoryId only. An id the stored
                                        // list does not contain falls to the add branch below.
                                        val indexfirst = bible_app_list.find { it.bibleCategoryId == indexall.bibleCategoryId }

                                        if (indexfirst != null) {
                                            // The stored entry's update flag is read before
                                            // removal. It decides the flag on the replacement.
                                            val updateavilable = indexfirst.isUpdateavilable
                                            // An entry is replaced only when its stored timestamp
                                            // differs from the new fetch time. An entry already
                                            // stamped with this timestamp is left alone.
                                            if(indexall.last_fetched_timestamp != indexfirst.last_fetched_timestamp) {
                                                bible_app_list.remove(indexfirst)
                                                // The replacement takes the server's fields. A
                                                // stored flag of 2 becomes 1, and any other stored
                                                // flag becomes 0. For example, an entry that held 2
                                                // is saved with 1.
                                                bible_app_list.add(BibleApp_StoreData(
                                                    indexall.app_Audio_Basepath.orEmpty(),
                                                    indexall.app_Audio_Basepath_Type.orEmpty(),
                                                    indexall.bibleCategoryId.orEmpty(),
                                                    indexall.bibleContentURL.orEmpty(),
                                                    indexall.bibleContentURL_android.orEmpty(),
                                                    indexall.bibleImage.orEmpty(), indexall.bibleShortDescription.orEmpty(),
                                                    indexall.bibleVersion.orEmpty(),
                                                    BibleAudioInfo(
                                                        indexall.bible_audio_info.audio_basepath.orEmpty(),
                                                        indexall.bible_audio_info.audio_basepath_type.orEmpty(),
                                                        indexall.bible_audio_info.is_show_mp3_audio.orEmpty(),
                                                        indexall.bible_audio_info.is_text_to_speech_available_android.orEmpty(),
                                                        indexall.bible_audio_info.is_text_to_speech_available_ios.orEmpty(),
                                                        indexall.bible_audio_info.text_to_speech_identifier_ios.orEmpty(),
                                                        indexall.bible_audio_info.text_to_speech_language_code_android.orEmpty(),
                                                        indexall.bible_audio_info.text_to_speech_language_code_ios.orEmpty()),
                                                    indexall.biblename.orEmpty(),
                                                    CopyrightInfo(
                                                        indexall.copyright_info.copyright_name.orEmpty(),
                                                        indexall.copyright_info.copyright_url.orEmpty()),
                                                    indexall.copyrights.orEmpty(),
                                                    indexall.country_code.orEmpty(), indexall.country_name.orEmpty(),
                                                    indexall.global_app_version_id,
                                                    indexall.image_app_id.orEmpty(), indexall.ios_bible_active_status.orEmpty(),
                                                    indexall.isPasswordProtected.orEmpty(),
                                                    indexall.isPasswordProtected_android.orEmpty(), indexall.is_left_to_right.orEmpty(), indexall.is_music_enabled,indexall.is_reading_plan_enabled,
                                                    indexall.is_show_MP3_Audio.orEmpty(), indexall.bible_praises_app_id,
                                                    indexall.popular_verse_app_id,
                                                    indexall.language_code.orEmpty(), indexall.language_name.orEmpty(),
                                                    indexall.is_miraculous_story_enabled.orEmpty(),
                                                    indexall.music_app_id.orEmpty(), indexall.popup_image_app_id.orEmpty(), indexall.questionbank_story_id.orEmpty(),
                                                    indexall.quiz_cat_id.orEmpty(), indexall.quiz_story_id.orEmpty(), indexall.quote_app_id.orEmpty(), indexall.short_lang_code.orEmpty(),
                                                    indexall.sound_app_id.orEmpty(), indexall.verse_editor_app_id.orEmpty(), indexall.video_app_id.orEmpty(), indexall.wallpaper_cat_id.orEmpty(),
                                                    indexall.db_password_android.orEmpty(), indexall.nooftimesupdated.orEmpty(), if (updateavilable == 2) 1 else 0,
                                                    last_fetched_timestamp, indexall.miracle_prayer_app_id, indexall.app_version_id, indexall.multiple_bible_audio_info,
                                                        indexall.book_category_id, indexall.is_mass_reading_enabled, indexall.is_baby_name_enabled, indexall.is_bible_event_enabled,
                                                        indexall.add_format_type.orEmpty())
                                                )
                                            }
                                        }
                                        else {
                                            // A version the device had not stored before is
                                            // appended with update flag 0 and the current
                                            // timestamp.
                                            bible_app_list.add(BibleApp_StoreData(
                                                indexall.app_Audio_Basepath.orEmpty(),
                                                indexall.app_Audio_Basepath_Type.orEmpty(),
                                                indexall.bibleCategoryId.orEmpty(),
                                                indexall.bibleContentURL.orEmpty(),
                                                indexall.bibleContentURL_android.orEmpty(),
                                                indexall.bibleImage.orEmpty(), indexall.bibleShortDescription.orEmpty(),
                                                indexall.bibleVersion.orEmpty(),
                                                BibleAudioInfo(indexall.bible_audio_info.audio_basepath.orEmpty(),
                                                    indexall.bible_audio_info.audio_basepath_type.orEmpty(),
                                                    indexall.bible_audio_info.is_show_mp3_audio.orEmpty(),
                                                    indexall.bible_audio_info.is_text_to_speech_available_android.orEmpty(),
                                                    indexall.bible_audio_info.is_text_to_speech_available_ios.orEmpty(),
                                                    indexall.bible_audio_info.text_to_speech_identifier_ios.orEmpty(),
                                                    indexall.bible_audio_info.text_to_speech_language_code_android.orEmpty(),
                                                    indexall.bible_audio_info.text_to_speech_language_code_ios.orEmpty()),
                                                indexall.biblename.orEmpty(),
                                                CopyrightInfo(
                                                    indexall.copyright_info.copyright_name.orEmpty(),
                                                    indexall.copyright_info.copyright_url.orEmpty()),
                                                indexall.copyrights.orEmpty(),
                                                indexall.country_code.orEmpty(), indexall.country_name.orEmpty(),
                                                indexall.global_app_version_id,
                                                indexall.image_app_id.orEmpty(), indexall.ios_bible_active_status.orEmpty(),
                                                indexall.isPasswordProtected.orEmpty(),
                                                indexall.isPasswordProtected_android.orEmpty(), indexall.is_left_to_right.orEmpty(), indexall.is_music_enabled, indexall.is_reading_plan_enabled,indexall.is_show_MP3_Audio.orEmpty(),
                                                indexall.bible_praises_app_id, indexall.popular_verse_app_id,indexall.language_code.orEmpty(), indexall.language_name.orEmpty(),
                                                indexall.is_miraculous_story_enabled.orEmpty(),
                                                indexall.music_app_id.orEmpty(), indexall.popup_image_app_id.orEmpty(), indexall.questionbank_story_id.orEmpty(),
                                                indexall.quiz_cat_id.orEmpty(), indexall.quiz_story_id.orEmpty(), indexall.quote_app_id.orEmpty(), indexall.short_lang_code.orEmpty(),
                                                indexall.sound_app_id.orEmpty(), indexall.verse_editor_app_id.orEmpty(), indexall.video_app_id.orEmpty(), indexall.wallpaper_cat_id.orEmpty(),
                                                indexall.db_password_android.orEmpty(), indexall.nooftimesupdated.orEmpty(), 0, last_fetched_timestamp, indexall.miracle_prayer_app_id,
                                                indexall.app_version_id, indexall.multiple_bible_audio_info, indexall.book_category_id,
                                                indexall.is_mass_reading_enabled, indexall.is_baby_name_enabled, indexall.is_bible_event_enabled, indexall.add_format_type.orEmpty())
                                            )
                                        }
                                    }
                                    }

                                    // deleted_id is split on commas, so "4,9" removes the entries
                                    // with ids "4" and "9". An empty deleted_id gives one empty
                                    // token, which matches only entries whose id is empty.
                                    val delete = filterresult.deleted_id.split(",")
                                    val predicate: (BibleApp_StoreData) -> Boolean = { it -> delete.any { deleteValue -> deleteValue == it.bibleCategoryId } }
                                    // Deletions are applied after the additions and replacements,
                                    // so an id that is both sent and deleted ends up removed.
                                    bible_app_list.removeIf(predicate)
                                    // The merged list replaces the stored one in a single write.
                                    sharedHelper.setList_bibleAllList(bible_app_list, mainActivity , "BIBLEALL_DBLIST_")
                                } else {
                                    //nothing stored yet, so the whole list from the API is saved
                                    val list = if (BibleAppList != null) {
                                        BibleAppList?.map {

                                            BibleApp_StoreData(it.app_Audio_Basepath.orEmpty(), it.app_Audio_Basepath_Type.orEmpty(),
                                                it.bibleCategoryId.orEmpty(),
                                                it.bibleContentURL.orEmpty(), it.bibleContentURL_android.orEmpty(),
                                                it.bibleImage.orEmpty(), it.bibleShortDescription.orEmpty(),
                                                it.bibleVersion.orEmpty(),
                                                BibleAudioInfo(it.bible_audio_info.audio_basepath.orEmpty(),
                                                    it.bible_audio_info.audio_basepath_type.orEmpty(),
                                                    it.bible_audio_info.is_show_mp3_audio.orEmpty(),
                                                    it.bible_audio_info.is_text_to_speech_available_android.orEmpty(),
                                                    it.bible_audio_info.is_text_to_speech_available_ios.orEmpty(),
                                                    it.bible_audio_info.text_to_speech_identifier_ios.orEmpty(),
                                                    it.bible_audio_info.text_to_speech_language_code_android.orEmpty(),
                                                    it.bible_audio_info.text_to_speech_language_code_ios.orEmpty()),
                                                it.biblename.orEmpty(),
                                                CopyrightInfo(it.copyright_info.copyright_name.orEmpty(), it.copyright_info.copyright_url.orEmpty()),
                                                it.copyrights.orEmpty(), it.country_code.orEmpty(), it.country_name.orEmpty(), it.global_app_version_id,
                                                it.image_app_id.orEmpty(), it.ios_bible_active_status.orEmpty(),  it.isPasswordProtected.orEmpty(), it.isPasswordProtected_android.orEmpty(), it.is_left_to_right.orEmpty(),
                                                it.is_music_enabled, it.is_reading_plan_enabled, it.is_show_MP3_Audio.orEmpty(), it.bible_praises_app_id, it.popular_verse_app_id,
                                                it.language_code.orEmpty(), it.language_name.orEmpty(), it.is_miraculous_story_enabled.orEmpty(), it.music_app_id.orEmpty(), it.popup_image_app_id.orEmpty(),
                                                it.questionbank_story_id.orEmpty(), it.quiz_cat_id.orEmpty(), it.quiz_story_id.orEmpty(), it.quote_app_id.orEmpty(), it.short_lang_code.orEmpty(),
                                                it.sound_app_id.orEmpty(), it.verse_editor_app_id.orEmpty(), it.video_app_id.orEmpty(),
                                                it.wallpaper_cat_id.orEmpty(), it.db_password_android.orEmpty(), it.nooftimesupdated.orEmpty(), 0, last_fetched_timestamp,
                                                it.miracle_prayer_app_id, it.app_version_id, it.multiple_bible_audio_info.orEmpty(),it.book_category_id.orEmpty(),
                                                it.is_mass_reading_enabled ?: 0, it.is_baby_name_enabled ?: 0, it.is_bible_event_enabled ?: 0,it.add_format_type.orEmpty())
                                        }
                                    } else {
                                        null
                                    }

                                    // Saved before the flag is set. The next run's checks read the
                                    // flag and the list together.
                                    sharedHelper.setList_bibleAllList(list as ArrayList<BibleApp_StoreData>, mainActivity , "BIBLEALL_DBLIST_")
                                    sharedHelper.putBoolean(mainActivity, "BIBLEALL_DBLIST_IS_DATA_ADDED_", true)

                                    // After the first save, the stored selection is looked up in
                                    // the fresh list, using the same Int-to-text id match as the
                                    // merge path, and BibleAllIdChange applies it.
                                    if (sharedHelper.getInt(mainActivity, "BIBLECATEGORYVALUE") != 0) {
                                        val checkValue = sharedHelper.getBoolean(mainActivity, "BIBLEALL_DBLIST_IS_DATA_ADDED_")
                                        if (checkValue) {
                                            val bible_app_list = sharedHelper.getList_bibleAllList(mainActivity, "BIBLEALL_DBLIST_")
                                            bible_app_list?.find { java.lang.String.format("%s",sharedHelper.getInt(mainActivity,"BIBLECATEGORYVALUE")) == it.bibleCategoryId }?.let {
                                                BibleAllIdChange(mainActivity,it)
                                            }
                                        }
                                    }}
                                // Called once per response that contains a non-empty version list,
                                // after the stored list was written in both paths. It is not
                                // called on failure, on a non-"1" result or on an empty list.
                                onResult?.invoke()
                            }
                        }
            } catch (ex: Exception) {
                // Any exception while saving is printed with its message. Control then goes on to
                // updateDevice, so the token upload still runs.
                ex.printStackTrace()
                println("app version id Exception " + ex.message)
            }
            // Runs after every successful HTTP response, including results other than "1", and
            // starts the push-token flow.
            updateDevice(mainActivity)
        }
        // A network failure does nothing: no retry, no onResult and no token upload.
        override fun onFailure(call: Call<audiobible>, t: Throwable) {
        }
    })
}

/**
 * Fetches the ad configuration and saves ad-unit ids and auto-ad settings to preferences.
 * check_API_INFO calls it on every response, and it calls itself again whenever its own request
 * fails.
 */
fun getAdsManager(mainActivity: MainActivity) {
    val audiobible_viewmodel = ViewModelProvider(mainActivity).get(audiobible_viewmodel::class.java)
    val packagename = "com.velrovan.czechbible"
    audiobible_viewmodel.getAds(packagename,"1") .enqueue(object : Callback<adsManager> {
            override fun onResponse(call: Call<adsManager>, response: Response<adsManager>) {
                // HTTP errors return without saving or retrying.
                if (!response.isSuccessful) {
                    return
                }
                // Only result "1" is handled. A null body makes the !! throw inside the callback.
                if (response.body()!!.result == "1") {
                    val data = response.body()!!.data

                    // Only the first element of the data list is read. All other elements are
                    // ignored.
                    val isenabledautoads = data[0].auto_ads_load
                    val auto_ads_load_duration = data[0].auto_ads_load_duration

                    // The auto-load flag and duration are saved as the raw strings received.
                    sharedHelper.putString(mainActivity,"ISENABLE_AUTO_ADSLOAD",isenabledautoads)
                    sharedHelper.putString(mainActivity,"AUTO_ADS_LOAD_DURATION",auto_ads_load_duration)
                    sharedHelper.putString(mainActivity,adsType,data[0].ad_app_type)
                    sharedHelper.putString(mainActivity,"NATIVE_VIDEO_AD_ID",data[0].ad_native_advanced_video_id)
                    sharedHelper.putString(mainActivity,RewardedAdid,data[0].ad_rewards_id)
                    sharedHelper.putString(mainActivity,BannerAdid,data[0].ad_banner_id)
                    sharedHelper.putString(mainActivity,InterstitialAdid, data[0].ad_interstitial_id)
                    sharedHelper.putString(mainActivity,OpenAdid,data[0].app_open_id)
                    sharedHelper.putString(mainActivity,"is_show_ads_biblereadingscreena",data[0].is_show_ads_biblereadingscreen)
                    sharedHelper.putString(mainActivity,"biblereadingscreen_ads_verse_intervala",data[0].biblereadingscreen_ads_verse_interval)
                    sharedHelper.putString(mainActivity,MutipleBannerId, data[0].multiple_banner_id)
                    sharedHelper.putString(mainActivity,MutipleInterstitialAdid, data[0].multiple_interstitial_id)
                    sharedHelper.putString(mainActivity,Mutiplenativeadid, data[0].multiple_native_advanced_id)
                    sharedHelper.putString(mainActivity,Nativeadid,data[0].ad_native_advanced_id)

                    try {
                        // Both values must differ from "0". The duration is in minutes and is
                        // turned into milliseconds, so "3" gives 180000. When a value is "0", the
                        // earlier duration is kept.
                        if (isenabledautoads != "0" && auto_ads_load_duration != "0") {
                            // A non-numeric duration throws NumberFormatException in toInt, and
                            // the catch below handles it.
                            AUTO_INTERTIAL_ADS_DURATION = auto_ads_load_duration.toInt() * 60000
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // A failed request starts the same request again right away, from inside its own
            // failure callback.
            override fun onFailure(call: Call<adsManager>, t: Throwable) {
                getAdsManager(mainActivity)
            }

    })
}

/**
 * Gets the push registration token when a connection exists, keeps it in deviceToken, and then
 * hands over to sendDeviceTokenWhenDue, which decides whether to upload it.
 */
fun updateDevice(mainActivity: MainActivity) {
    try {
        // Without a connection, no token is fetched and no upload happens on this launch.
        if (checkForInternet(mainActivity)) {
            // The listener runs later, on completion of the token task, so the code that follows
            // in the caller does not wait for it.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // A failed task is logged with its exception, and deviceToken keeps its
                    // earlier value.
                    Log.w(DEVICETOKEN, "Fetching FCM registration token failed", task.exception)
                    return@addOnCompleteListener
                }

                try {
                    // The token goes into the global first because sendDeviceTokenWhenDue and
                    // update_device_tokenn read it from there.
                    deviceToken = task.result
                    Log.w(DEVICETOKEN, "Fetching FCM registration token succeeded")
                    // deviceToken has just been set, so the empty-token check in
                    // sendDeviceTokenWhenDue passes.
                    sendDeviceTokenWhenDue(mainActivity)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

//sends the device token again when none was sent yet, or after two days when the token changed
fun sendDeviceTokenWhenDue(mainActivity: MainActivity) {
    // The current day as text. Both the comparison and the stored time_push_server use the
    // "dd-MM-yyyy" pattern.
    val CurrentDate = utils.CurrentDate()
    // Without a token there is nothing to send.
    if (deviceToken.isNotEmpty()) {
        // Once a send day is stored, the token is sent again only after enough days have passed
        // and the token has changed.
        if (!sharedHelper.getString(mainActivity, "time_push_server")
                .isNullOrEmpty()
        ) {
            //    if you see no mm:ss, that means the calculation is performed
            //    only in days
            val days = getCountOfDays(
                sharedHelper.getString(mainActivity, "time_push_server"),
                CurrentDate,
                "dd-MM-yyyy"
            )
            // getCountOfDays returns text, which is parsed here. Non-numeric text throws
            // NumberFormatException. When the call comes from updateDevice, its inner catch
            // handles that.
            val diffDays = days.toInt()
            // Two or more days since the stored day are needed. For example, a difference of 1
            // sends nothing.
            if (diffDays >= 2) {
                // A token equal to the last one sent is not sent again, however many days have
                // passed.
                if (!sharedHelper.getString(mainActivity, "old_device_token")
                        .equals(deviceToken)
                ) {
                    if (checkForInternet(mainActivity)) {
                        // The token is recorded as sent before the request is made, and
                        // time_push_server is left unchanged on this path.
                        sharedHelper.putString(mainActivity, "old_device_token", deviceToken)
                        update_device_tokenn(mainActivity = mainActivity)
                    }
                }
            }
        } else {
            // First send: the request is enqueued and the day is stored, but old_device_token is
            // not written here.
            if (checkForInternet(mainActivity)) {
                // Called before the day is stored. The upload is asynchronous, so the day is
                // recorded whether or not the request later succeeds.
                update_device_tokenn(mainActivity = mainActivity)
                sharedHelper.putString(mainActivity, "time_push_server", CurrentDate)
            }
        }
    }
}

//registers the device token with the push server
fun update_device_tokenn(mainActivity: MainActivity) {
    // An empty PUSH_APP_ID means check_API_INFO has not saved one yet, and nothing is sent.
    if (!sharedHelper.getString(mainActivity,PUSH_APP_ID).isNullOrEmpty()){
        if (deviceToken.isNotEmpty()) {
            // PUSH_APP_ID must be numeric for toInt. The token fills two positional arguments,
            // together with the UDID, the platform, the debug flag, the app name and the country
            // code in upper case.
            Api.audioinstance()?.sendPosts(
                sharedHelper.getString(mainActivity,PUSH_APP_ID).toString().toInt(),1,
                UDID = GetDevice_UDID(mainActivity), deviceToken, deviceToken, "android",
                printDebugmode(),mainActivity.resources.getString(R.string.app_name), "16","", "",
                "1.1.6", "en", GetCountryCodeValue(mainActivity)!!.uppercase(Locale.ROOT)
            )
                ?.enqueue(object : Callback<updateDeviceToken> {

                    // A successful response is only logged. Nothing is stored from it.
                    override fun onResponse(call: Call<updateDeviceToken>, response: Response<updateDeviceToken>) {
                        if (!response.isSuccessful) {
                            return
                        }
                        Log.d(DEVICETOKEN, "onResponse: $response")
                    }

                    // Failures are ignored. They are not retried, and old_device_token or
                    // time_push_server may already have been written.
                    override fun onFailure(call: Call<updateDeviceToken>, t: Throwable) {
                    }
                })
        }
    }
}

/**
 * Gets the video view model scoped to the activity and stores it in the global videoViewModule.
 * objectDeclaration calls this only while the global is null.
 */
fun viewModuleDeclare(mainActivity: MainActivity){
    videoViewModule = ViewModelProvider(mainActivity).get(Videoviewable::class.java)
}

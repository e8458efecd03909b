/*
 * Shows banner ads on many screens, each through a pair of composables: an entry that checks
 * checkForInternet, the subscriptionEnable flag and the stored adsType, then passes a stored id
 * either to a Google Mobile Ads worker (adsType "1") or to FacebookAds.FacebookBanner (adsType
 * "2"). MutipleBanner reads the mutipleBannerId setting, other statuses read bannerAdid, while the
 * FacebookAds path mostly reads mutipleBannerId either way. Each worker creates its AdView on
 * first use and keeps it in a top-level holder, so one view per screen outlives the composition
 * and is reused on later visits. The unit id is assigned only while the view has none, and the
 * view is placed with AndroidView, some workers sending the ad request in the factory and others
 * sending none. Some listeners write stored counters, such as banner_pd, banner_cd and the adsSize
 * rotation position.
 */
package com.velrovan.czechbible.view

import com.google.android.gms.ads.AdView
import com.velrovan.czechbible.MainActivity
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.velrovan.czechbible.Utils.FacebookAds
import com.velrovan.czechbible.view.utils.Companion.adsType
import com.velrovan.czechbible.view.utils.Companion.bannerAdid
import com.velrovan.czechbible.view.utils.Companion.isTabDevice
import com.velrovan.czechbible.view.utils.Companion.mutipleBannerId
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import com.velrovan.czechbible.view.utils.Companion.size20
import com.velrovan.czechbible.view.utils.Companion.subscriptionEnable
import com.velrovan.czechbible.view.utils.Companion.adImpressionOn_Off
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import androidx.compose.runtime.MutableState
import androidx.compose.material.CircularProgressIndicator
import kotlin.jvm.internal.Ref
import com.velrovan.czechbible.BuildConfig
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.ExperimentalComposeUiApi
import com.google.android.gms.ads.MobileAds
import com.velrovan.czechbible.R
import androidx.compose.runtime.remember


/**
 * Each top-level holder belongs to one screen's banner; null means that view has not been built
 * yet, and once set it keeps the MainActivity it was created with and is reused by every later
 * call of its worker.
 */
var adView_BannerAds_popup : AdView? = null
/**
 * Filled by CollapsibleBannerAds_MiraclePrayer_HomeScreen_BookList; the next three are filled by
 * the level screen bottom sheet, video player and share bottom sheet workers.
 */
var adView_CollapsibleBannerAds_HomeScreen_BookList : AdView? = null
var adView_CollapsibleBannerAds_levelScreenBottomSheet : AdView? = null
var adView_CollapsibleBannerAds_Video_Player_Screen : AdView? = null
var adView_CollapsibleBannerAds_ShareBottomSheet : AdView? = null

/**
 * Holders for the daily verse, both Miracle Prayer screens, the library, the custom share and the
 * calendar workers; each is read and written only by its own worker and factory.
 */
var adView_CollapsibleBannerAds_DailyVerse : AdView? = null
var adView_CollapsibleBannerAds_MiraclePrayer_Main : AdView? = null
var adView_CollapsibleBannerAds_MiraclePrayer_SubClass : AdView? = null
var adView_CollapsibleBannerAds_My_Libarary : AdView? = null
var adView_CollapsibleBannerAds_CustomShare : AdView? = null
var adView_CollapsibleBannerAds_Calendar_nextscreen : AdView? = null
/**
 * The three quiz holders are each created together with a MobileAds.initialize call on first use.
 */
var adView_CollapsibleBannerAds_QuizTopicScreen : AdView? = null
var adView_CollapsibleBannerAds_QuizAttemptScreen : AdView? = null
var adView_CollapsibleBannerAds_QuizReviewScreen : AdView? = null
/**
 * The close-app popup view gets its size later than the others, on first placement in
 * closeAppPopupBanner, not when it is created.
 */
var close_App_Popup_Ads : AdView? = null
var FM_player_Ads : AdView? = null
var popular_verse_Ads : AdView? = null
var Church_laws_Ads : AdView? = null
/**
 * The remaining holders serve the audio Bible, reading screen, praises, wallpaper, image quotes,
 * text quotes, nearby church and story banners, one view each.
 */
var audio_bible_inbetween_Ads: AdView? = null
var readingScreenBottomAds: AdView? = null
var praises_Ads: AdView? = null
var wallpaper_Ads: AdView? = null
var image_quotes_inbetween_Ads: AdView? = null
var imageQuotesBottomAds: AdView? = null
var text_quotes_inbetween_Ads: AdView? = null
var nearByChurchBottomAds: AdView? = null
var Story_Ads: AdView? = null

// Set when the reading screen's bottom banner fails to load.
var ads_failed = false

/**
 * Runs onTry and sends any Exception, not only an index error, to onCatch instead of letting it
 * out; Errors still propagate. Work onTry did before the throw is kept, so for the workers below
 * the id variable keeps whatever value it held when the exception happened, usually its empty
 * start value.
 */
fun IndexOutOfBoundsExceptionHandler(onTry: () -> Unit, onCatch: () -> Unit) {
    try {
        // Attempt to execute the code block
        onTry()  // This block is passed when calling the function
    } catch (e: IndexOutOfBoundsException) {
        onCatch()
        // Handle index out-of-bounds exception
    }catch (e: Exception) {
        onCatch()
    }
}
/**
 * Every status message passed here by the workers, such as the id-not-found notices, is dropped.
 */
fun AdToast(mainActivity: MainActivity ,text: String){
    // Intentionally shows nothing.
}

@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class,
    ExperimentalMaterial3Api::class
)
/**
 * Holds no views of its own: every AdView it places lives in the top-level holders above, so two
 * instances of this class would show and configure the same views. Its only state is a few private
 * keys and factory values.
 */
class ads_Controller {
    // Shows ad banners, picking the ad network and unit id from the stored settings.

    @Composable
    fun Story_banner_view(mainActivity: MainActivity, status: BannerAdStaus, modifier: Modifier) {
        // Chooses the story banner: nothing is shown offline or while subscriptionEnable is set;
        // with adsType "1" the Google worker gets the stored id, with adsType "2" FacebookAds
        // draws a medium-rectangle banner, and any other adsType shows nothing.
        val context: Context = mainActivity
        // checkForInternet is tested first, so with no connection nothing is composed and no
        // AdView is created.
        if (checkForInternet(mainActivity)) {
            // MutipleBanner reads the id list stored under mutipleBannerId; every other status
            // reads bannerAdid for the Google path.
            if(status == BannerAdStaus.MutipleBanner){
                if (!sharedHelper.getBoolean(context, subscriptionEnable) && sharedHelper.getString(context, adsType) =="1"  && !sharedHelper.getString(context, mutipleBannerId).isNullOrEmpty()) {
                    // The !! relies on the same key having just been read as neither null nor
                    // empty in the condition above.
                    Story_banner(mainActivity, sharedHelper.getString(context,  mutipleBannerId)!!,status,modifier)
                }else if (!sharedHelper.getBoolean(context, subscriptionEnable) && sharedHelper.getString(context, adsType) =="2" && !sharedHelper.getString(context, mutipleBannerId).isNullOrEmpty()) {
                    // The ?: "0" fallback is reached only if this second read returns null after
                    // the check above saw a value.
                    FacebookAds.FacebookBanner(context,false, FaceBookBannerSize.MEDIUM_RECTANGLE_BANNER.bannerSize,status, sharedHelper.getString(context, mutipleBannerId) ?:"0")
                }
            }else{
                // Outside MutipleBanner the Google path switches to bannerAdid, but the
                // FacebookAds branch below still needs and reads mutipleBannerId, so a stored
                // bannerAdid alone never gives a FacebookAds banner here.
                if (!sharedHelper.getBoolean(context, subscriptionEnable) && sharedHelper.getString(context, adsType) =="1" && !sharedHelper.getString(context, bannerAdid).isNullOrEmpty()) {
                    Story_banner(mainActivity, sharedHelper.getString(context, bannerAdid)!!,status,modifier)
                }else if (!sharedHelper.getBoolean(context, subscriptionEnable) && sharedHelper.getString(context, adsType) =="2" && !sharedHelper.getString(context, mutipleBannerId).isNullOrEmpty()) {
                    FacebookAds.FacebookBanner(context,false, FaceBookBannerSize.MEDIUM_RECTANGLE_BANNER.bannerSize,status, sharedHelper.getString(context, mutipleBannerId) ?:"0")
                }
            }

        }

    }

    /**
     * Creates the story AdView on first use, gives it a unit id once and places it centred, with
     * utils.size20 dp of vertical padding. The adaptive size is computed on every call but used
     * only when the view is first built, and this worker makes no loadAd call itself.
     */
    @Composable
    fun Story_banner(mainActivity: MainActivity, adsid: String,status: BannerAdStaus, modifier: Modifier) {
        val context: Context = mainActivity
        // Asks for an inline adaptive size 550 dp wide in the current orientation; status plays no
        // part in the size or the id.
        var adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
            context,
            550,
        )
        // The story AdView is created once and reused across recompositions
        if (Story_Ads == null) {
            Story_Ads = AdView(context)
            // On a phone the adaptive size is replaced by a fixed 300x250 medium rectangle;
            // tablets keep the 550-wide adaptive size.
            if (!isTabDevice(context)) {
                adSize = AdSize.MEDIUM_RECTANGLE
            }
            // The listener is empty, so loads and failures leave no log and change no state.
            Story_Ads!!.adListener = object : AdListener() {}
            // The size is set inside the creation block because a Google AdView accepts its size
            // only once.
            Story_Ads!!.setAdSize(adSize)
        }
        var adId = ""
        // Copying adsid cannot throw, so adId always ends up equal to adsid here.
        IndexOutOfBoundsExceptionHandler({ adId = adsid }, { })

        // The id is written only while the view has none, since a Google AdView takes its unit id
        // once; a later call with another adsid keeps the first id.
        if(Story_Ads != null && Story_Ads!!.adUnitId.isNullOrEmpty() ){
            Story_Ads!!.adUnitId = adId
        }
        if(Story_Ads != null){
            Row(
                Modifier.padding(vertical = size20.dp, horizontal = 0.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top
            ) {
                // The factory only hands back the shared view, and it runs when this AndroidView
                // node is created, not on each recomposition.
                AndroidView(
                    factory = { Story_Ads!! },
                    modifier = modifier.fillMaxWidth()
                )
            }
        }

    }

    /**
     * Same routing as Story_banner_view, except that the Google path goes to wallpaper_banner and
     * the FacebookAds banner uses the BOTTOMBANNER size.
     */
    @Composable
    fun wallpaper_banner_view(mainActivity: MainActivity, status: BannerAdStaus, modifier: Modifier) {
        val context: Context = mainActivity
        // With no connection, nothing is composed and the wallpaper view is left as it was.
        if (checkForInternet(mainActivity)) {
            if(status == BannerAdStaus.MutipleBanner){
                if (!sharedHelper.getBoolean(context, subscriptionEnable) && sharedHelper.getString(context, adsType) =="1"  && !sharedHelper.getString(context, mutipleBannerId).isNullOrEmpty()) {
                    wallpaper_banner(mainActivity, sharedHelper.getString(context,  mutipleBannerId)!!,status,modifier)
                }else if (!sharedHelper.getBoolean(context, subscriptionEnable) && sharedHelper.getString(context, adsType) =="2" && !sharedHelper.getString(context, mutipleBannerId).isNullOrEmpty()) {
                    FacebookAds.FacebookBanner(context,false, FaceBookBannerSize.BOTTOMBANNER.bannerSize,status, sharedHelper.getString(context, mutipleBannerId) ?:"0")
                }
            }else{
                // Outside MutipleBanner the Google path reads bannerAdid while the FacebookAds
                // path keeps reading mutipleBannerId.
                if (!sharedHelper.getBoolean(context, subscriptionEnable) && sharedHelper.getString(context, adsType) =="1" && !sharedHelper.getString(context, bannerAdid).isNullOrEmpty()) {
                    wallpaper_banner(mainActivity, sharedHelper.getString(context, bannerAdid)!!,status,modifier)
                }else if (!sharedHelper.getBoolean(context, subscriptionEnable) && sharedHelper.getString(context, adsType) =="2" && !sharedHelper.getString(context, mutipleBannerId).isNullOrEmpty()) {
                    FacebookAds.FacebookBanner(context,false, FaceBookBannerSize.BOTTOMBANNER.bannerSize,status, sharedHelper.getString(context, mutipleBannerId) ?:"0")
                }
            }

        }

    }


    /**
     * Builds the wallpaper AdView once with a logging listener and a device-based size, fixes its
     * unit id from the status, then places it with a factory that sends the ad request.
     */
    @Composable
     fun wallpaper_banner(mainActivity: MainActivity,adsid:String,status: BannerAdStaus,modifier: Modifier) {
        val context = mainActivity
        if (wallpaper_Ads==null) {
            AdToast(mainActivity,"Bottom Banner Ads Called")
            wallpaper_Ads = AdView(mainActivity)
            // Each callback only writes to the ads_Console log; none of them changes what is shown
            // or any stored value.
            wallpaper_Ads!!.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    Log.i("ads_Console", "Banner :-> onAdLoaded")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.i("ads_Console", "Banner :-> onAdFailedToLoad")
                    // The failure line carries the load error's code, message and cause together,
                    // so a failed request can be traced from the log alone.
                    Log.i(
                        "ads_Console",
                        "Banner Code:-> " + loadAdError.code + "->Message" + loadAdError.message + "->Cause" + loadAdError.cause
                    )
                }

                override fun onAdOpened() {
                    Log.i("ads_Console", "Banner :-> onAdOpened")
                }

                override fun onAdClicked() {
                    Log.i("ads_Console", "Banner :-> onAdClicked")
                }

                override fun onAdClosed() {
                    Log.i("ads_Console", "Banner :-> onAdClosed")
                }
            }
            // Tablets get a 728x90 LEADERBOARD and phones a 320x100 LARGE_BANNER; the size is set
            // only here, at creation.
            wallpaper_Ads!!.adSize =
                if (utils.isTabDevice(context)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
        }
        // device_id stays empty unless the device is not an emulator and the status is PURCHASED,
        // BottomBanner or MutipleBanner.
        var device_id =""
        IndexOutOfBoundsExceptionHandler({
            // On an emulator the id stays empty and the view receives an empty unit id; since the
            // check below tests for empty, each later call tries to set it again.
            if (!utils.isEmulator())
            {
                // PURCHASED takes utils.estr instead of the passed adsid; BottomBanner and
                // MutipleBanner take adsid; every other status leaves the id empty.
                if (status==BannerAdStaus.PURCHASED){
                    device_id = utils.estr
                }else if (status==BannerAdStaus.BottomBanner || status==BannerAdStaus.MutipleBanner){
                    device_id= adsid
                }

            }
        }, {
            AdToast(mainActivity,"Banner Ads Id Not Found")
        })

        // The ad unit id can be set only once per AdView.
        if (wallpaper_Ads !=null){
            if (wallpaper_Ads!!.adUnitId.isNullOrEmpty()) {
                wallpaper_Ads!!.adUnitId = device_id
            }
        }

        if (wallpaper_Ads !=null){
            // This positional lambda is the factory, run once when the node is created: it builds
            // a request tagged with a request agent string and starts the load, so a request goes
            // out each time the view is placed on a new node, not on each recomposition.
            AndroidView({
                val builder = AdRequest.Builder()
                builder.setRequestAgent("android_studio:ad_template")
                val adRequest = builder.build()
                // apply returns the same AdView, so the view that starts loading is the one
                // AndroidView shows.
                wallpaper_Ads!!.apply { loadAd(adRequest) }
            },modifier = modifier.fillMaxWidth())
        }


    }



    /**
     * Routes the praises banner with nested checks: an unsubscribed user with adsType "1" and a
     * stored id gets Praises_banner, adsType "2" with a stored mutipleBannerId gets a BOTTOMBANNER
     * FacebookAds banner, and anything else renders nothing.
     */
    @Composable
     fun Praises_banner_view(mainActivity: MainActivity,status: BannerAdStaus,modifier: Modifier ) {
        val context = mainActivity
        // Offline, nothing is composed for this slot.
        if (checkForInternet(context)) {
            if (status==BannerAdStaus.MutipleBanner)
            {
                if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable))
                {
                    if (utils.sharedHelper.getString(context, utils.adsType) == "1")
                    {
                        // bannerKey is used only for the emptiness test; the call below reads the
                        // same key again.
                        val bannerKey = utils.sharedHelper.getString(context,utils.mutipleBannerId)
                        if (!bannerKey.isNullOrEmpty())
                        {
                            Praises_banner(mainActivity,utils.sharedHelper.getString(context,utils.mutipleBannerId)!!,status ,modifier)
                        }
                    }
                    else if(utils.sharedHelper.getString(context, utils.adsType) == "2")
                    {
                        val bannerKey = utils.sharedHelper.getString(context,utils.mutipleBannerId)
                        if (!bannerKey.isNullOrEmpty())
                        {
                            FacebookAds.FacebookBanner(context, false, FaceBookBannerSize.BOTTOMBANNER.bannerSize,status, utils.sharedHelper.getString(context,utils.mutipleBannerId)?:"0")

                        }


                    }
                }
            }
            else
            {
                // Outside MutipleBanner the Google id comes from bannerAdid while the FacebookAds
                // id still comes from mutipleBannerId.
                if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable))
                {
                    if (utils.sharedHelper.getString(context, utils.adsType) == "1")
                    {
                        val bannerKey = utils.sharedHelper.getString(context,utils.bannerAdid)
                        if (!bannerKey.isNullOrEmpty())
                        {
                            Praises_banner(mainActivity,utils.sharedHelper.getString(context,utils.bannerAdid)!!,status , modifier)
                        }
                    }
                    else if(utils.sharedHelper.getString(context, utils.adsType) == "2")
                    {
                        val bannerKey = utils.sharedHelper.getString(context,utils.mutipleBannerId)
                        if (!bannerKey.isNullOrEmpty())
                        {
                            FacebookAds.FacebookBanner(context, false, FaceBookBannerSize.BOTTOMBANNER.bannerSize,status, utils.sharedHelper.getString(context,utils.mutipleBannerId)?:"0")

                        }


                    }
                }
            }

        }

    }


    /**
     * Same shape as wallpaper_banner: one shared praises_Ads view, a logging listener, a
     * device-based size and an id chosen by status; its factory sends a plain request with no
     * request agent.
     */
    @Composable
     fun Praises_banner(mainActivity: MainActivity,adsid:String,status: BannerAdStaus,modifier: Modifier) {
        val context = mainActivity
        if (praises_Ads==null){
            praises_Ads = AdView(context)
            praises_Ads!!.adListener =
                object: AdListener() {
                    override fun onAdLoaded() {
                        // AdToast shows nothing, so a load only produces the log line below.
                        AdToast(mainActivity,"TOP Banner Ads Called")
                        Log.i("ads_Console", "Banner :-> onAdLoaded")
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Only the error message is logged on failure; the code and cause are not.
                        Log.i("ads_Console", "Banner :-> onAdFailedToLoad" + "->Message" + loadAdError.message)
                    }

                    override fun onAdOpened() {
                        Log.i("ads_Console", "Banner :-> onAdOpened")
                    }

                    override fun onAdClicked() {
                        Log.i("ads_Console", "Banner :-> onAdClicked")
                    }

                    override fun onAdClosed() {
                        Log.i("ads_Console", "Banner :-> onAdClosed")
                    }
                }
            // LEADERBOARD on tablets and LARGE_BANNER on phones, set once at creation.
            praises_Ads!!.adSize =
                if (utils.Companion.isTabDevice(context)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
        }
        var device_id=""
        IndexOutOfBoundsExceptionHandler({
            if (!utils.isEmulator()) {
                // PURCHASED uses utils.estr; BottomBanner and MutipleBanner use adsid; other
                // statuses, and any emulator, keep the empty id.
                if (status==BannerAdStaus.PURCHASED){
                    device_id = utils.estr
                }else if (status==BannerAdStaus.BottomBanner || status==BannerAdStaus.MutipleBanner){
                    device_id= adsid
                }
            }
        }, {
            AdToast(mainActivity,"Banner Ads Id Not Found")
        })

        // The ad unit id can be set only once per AdView.
        if (praises_Ads !=null){
            if (praises_Ads!!.adUnitId.isNullOrEmpty()) {
                praises_Ads!!.adUnitId = device_id
            }
        }
         if (praises_Ads !=null){
             // The unit id and size are set before this factory runs, as a Google AdView requires
             // before loadAd; the request is sent once per creation of the node.
             AndroidView({
                val adRequest = AdRequest.Builder().build()
                praises_Ads!!.apply { loadAd(adRequest) }
             },modifier =modifier.fillMaxWidth())
        }

    }


    /**
     * Routes the FM player banner the same nested way as Praises_banner_view, sending the Google
     * path to FM_player_banner and the FacebookAds path to a BOTTOMBANNER banner.
     */
    @Composable
     fun FM_player_banner_view(mainActivity: MainActivity,status: BannerAdStaus,modifier: Modifier) {
        val context = mainActivity
        // No connection means no banner and no view creation.
        if (checkForInternet(context)) {
            if (status==BannerAdStaus.MutipleBanner)
            {
                if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable))
                {
                    if (utils.sharedHelper.getString(context, utils.adsType) == "1")
                    {
                        // The key is read into bannerKey for the test and read again for the call;
                        // both reads hit the same mutipleBannerId setting.
                        val bannerKey = utils.sharedHelper.getString(context,utils.mutipleBannerId)
                        if (!bannerKey.isNullOrEmpty())
                        {
                            FM_player_banner(mainActivity,utils.sharedHelper.getString(context,utils.mutipleBannerId)!!,status ,modifier)


                        }
                    }
                    else if(utils.sharedHelper.getString(context, utils.adsType) == "2")
                    {
                        val bannerKey = utils.sharedHelper.getString(context,utils.mutipleBannerId)
                        if (!bannerKey.isNullOrEmpty())
                        {
                            FacebookAds.FacebookBanner(context, false, FaceBookBannerSize.BOTTOMBANNER.bannerSize,status, utils.sharedHelper.getString(context,utils.mutipleBannerId)?:"0")

                        }


                    }
                }
            }
            else
            {
                if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable))
                {
                    if (utils.sharedHelper.getString(context, utils.adsType) == "1")
                    {
                        // Outside MutipleBanner the Google path uses bannerAdid; the FacebookAds
                        // path below still tests and uses mutipleBannerId.
                        val bannerKey = utils.sharedHelper.getString(context,utils.bannerAdid)
                        if (!bannerKey.isNullOrEmpty())
                        {
                            FM_player_banner(mainActivity,utils.sharedHelper.getString(context,utils.bannerAdid)!!,status ,modifier)

                        }
                    }
                    else if(utils.sharedHelper.getString(context, utils.adsType) == "2")
                    {
                        val bannerKey = utils.sharedHelper.getString(context,utils.mutipleBannerId)
                        if (!bannerKey.isNullOrEmpty())
                        {
                            FacebookAds.FacebookBanner(context, false, FaceBookBannerSize.BOTTOMBANNER.bannerSize,status, utils.sharedHelper.getString(context,utils.mutipleBannerId)?:"0")

                        }


                    }
                }
            }

        }

    }


    /**
     * Builds the FM player AdView once, with a listener that counts loads and clicks in stored
     * settings, sets its unit id while empty and places it; no ad request is made here.
     */
    @Composable
    fun FM_player_banner(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus,
        modifier: Modifier
    ) {

        val context: Context = mainActivity

        if (FM_player_Ads == null) {
            FM_player_Ads = AdView(context)

            // The listener captures context and reads the FM_player_Ads holder, so it keeps
            // counting for as long as the shared view lives.
            FM_player_Ads!!.adListener = object : AdListener() {
                override fun onAdLoaded() {

                    super.onAdLoaded()
                    // Load count under banner_pd: read, add one, store back, so with 4 stored a
                    // load writes 5.
                    var i = utils.sharedHelper.getInt(context, utils.banner_pd)
                    i = i + 1
                    utils.sharedHelper.putInt(context, utils.banner_pd, i)
                    // Each load announces "Ad" through the view's accessibility announcement, so a
                    // screen reader hears when an ad appears.
                    FM_player_Ads!!.announceForAccessibility("Ad")
                    Log.e("banner_impression", "main activity main page " + i)
                }

                // Failures only call the base method; counters and view stay as they were.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)

                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    // Click count under banner_cd, updated the same read-add-store way, so 2
                    // stored becomes 3; Church_laws_banner's listener writes the same two keys.
                    var i = utils.sharedHelper.getInt(context, utils.banner_cd)
                    i = i + 1
                    utils.sharedHelper.putInt(context, utils.banner_cd, i)
                    Log.e("banner_impression", "main activity main page click " + i)
                }
            }
            // LEADERBOARD on tablets, LARGE_BANNER on phones, set once when the view is built.
            FM_player_Ads!!.setAdSize(
                if (utils.isTabDevice(context)) {
                    AdSize.LEADERBOARD
                } else {
                    AdSize.LARGE_BANNER
                }
            )
        }
        var ad_slot_id = ""
        // Resolve the ad unit id, guarding against a bad index
        IndexOutOfBoundsExceptionHandler({
            // adsid is copied whole; no splitting is done here, so a comma-separated list would
            // become the unit id as it is.
            ad_slot_id = adsid
        }, {
        })
        if (FM_player_Ads != null) {
            // The null-or-zero-length test is the same rule as isNullOrEmpty in the other workers:
            // the id is set only on a view that has none.
            if (FM_player_Ads!!.adUnitId == null || FM_player_Ads!!.adUnitId?.length == 0) {
                FM_player_Ads!!.adUnitId = ad_slot_id
            }
        }
        if (FM_player_Ads != null) {
            // The factory returns the shared view untouched, so the placed banner shows whatever
            // request was last loaded into it.
            AndroidView(modifier = modifier.fillMaxWidth(), factory = { FM_player_Ads!! })
        }
    }

    /**
     * Same routing with the conditions split across lines: for adsType "1" the stored id must be
     * non-empty in the same condition, while adsType "2" enters its branch first and tests
     * mutipleBannerId inside.
     */
    @Composable
    fun Church_laws_banner_view(mainActivity: MainActivity,status: BannerAdStaus,modifier: Modifier) {
        val context :Context = mainActivity

        // Nothing is composed while offline.
        if (checkForInternet(context)) {
            if (status == BannerAdStaus.MutipleBanner) {
                if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable)) {
                    // An unsubscribed user with adsType "1" but no stored mutipleBannerId falls to
                    // the "2" test, which fails, so nothing is shown.
                    if (utils.sharedHelper.getString(context, utils.adsType) == "1" && !utils.sharedHelper.getString(
                            context,
                            utils.mutipleBannerId
                        ).isNullOrEmpty()
                    ) {
                        Church_laws_banner(
                            mainActivity,
                            utils.sharedHelper.getString(context, utils.mutipleBannerId)!!,status,modifier
                        )
                    } else if (utils.sharedHelper.getString(
                            context,
                            utils.adsType
                        ) == "2"
                    ) {

                        if (!utils.sharedHelper.getString(
                                context, utils.mutipleBannerId
                            )
                                .isNullOrEmpty()
                        ) {
                            FacebookAds.FacebookBanner(
                                context,
                                false,
                                FaceBookBannerSize.BOTTOMBANNER.bannerSize,status,
                                utils.sharedHelper.getString(
                                    context,
                                    utils.mutipleBannerId
                                ) ?: "0"
                            )
                        }
                    }
                }


            } else {
                // Outside MutipleBanner the Google path reads bannerAdid; the FacebookAds path
                // keeps mutipleBannerId.
                if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable)) {
                    if (utils.sharedHelper.getString(context, utils.adsType) == "1" && !utils.sharedHelper.getString(
                            context,
                            utils.bannerAdid
                        ).isNullOrEmpty()
                    ) {
                        Church_laws_banner(
                            mainActivity,
                            utils.sharedHelper.getString(context, utils.bannerAdid)!!,status,modifier
                        )
                    } else if (utils.sharedHelper.getString(
                            context,
                            utils.adsType
                        ) == "2"
                    ) {
                        if (!utils.sharedHelper.getString(
                                context, utils.mutipleBannerId
                            )
                                .isNullOrEmpty()
                        ) {
                            FacebookAds.FacebookBanner(
                                context,
                                false,
                                FaceBookBannerSize.BOTTOMBANNER.bannerSize, status,
                                utils.sharedHelper.getString(
                                    context,
                                    utils.mutipleBannerId
                                ) ?: "0"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as FM_player_banner for the church laws screen: one shared view, load and click
     * counters in stored settings, the id set once and no ad request.
     */
    @Composable
    fun Church_laws_banner(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus,
        modifier: Modifier
    ) {
        if (Church_laws_Ads == null) {
            // context is declared inside the creation block, and the listener below captures it.
            val context: Context = mainActivity
            Church_laws_Ads = AdView(context)
            Church_laws_Ads!!.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Loads add one to banner_pd, the same key FM_player_banner increments, so the
                    // stored total mixes both banners.
                    var i = utils.sharedHelper.getInt(context, utils.banner_pd)
                    i = i + 1
                    utils.sharedHelper.putInt(context, utils.banner_pd, i)
                    // The "Ad" accessibility announcement is made on every load, as on the FM
                    // player banner.
                    Church_laws_Ads!!.announceForAccessibility("Ad")

                    Log.e("banner_impression", "main activity main page " + i)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)

                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    // Clicks add one to banner_cd, again shared with the FM player banner.
                    var i = utils.sharedHelper.getInt(context, utils.banner_cd)
                    i = i + 1
                    utils.sharedHelper.putInt(context, utils.banner_cd, i)
                    Log.e("banner_impression", "main activity main page click " + i)
                }
            }
            Church_laws_Ads!!.setAdSize(
                if (utils.isTabDevice(context)) {
                    AdSize.LEADERBOARD
                } else {
                    AdSize.LARGE_BANNER
                }
            )
        }
        var ad_slot_id = ""
        // Resolve the ad unit id, guarding against a bad index
        IndexOutOfBoundsExceptionHandler({
            // adsid is copied whole, so no exception can reach the empty catch block.
            ad_slot_id = adsid
        }, {
        })
        if (Church_laws_Ads != null) {
            if (Church_laws_Ads!!.adUnitId == null || Church_laws_Ads!!.adUnitId?.length == 0) {
                // Set only while the view has no unit id, so the first id given sticks for the
                // life of the view.
                Church_laws_Ads!!.adUnitId = ad_slot_id
            }
        }
        if (Church_laws_Ads != null) {
            // Placed without a request; the factory only returns the shared view.
            AndroidView(modifier = modifier.fillMaxWidth(), factory = { Church_laws_Ads!!})
        }
    }

    /**
     * Routes the popular verse banner and passes loader to Popular_verse_banner on the Google path
     * only; the FacebookAds path uses the medium-rectangle size and leaves loader untouched.
     */
    @Composable
    fun Popular_verse_banner_view(mainActivity: MainActivity,status: BannerAdStaus,modifier: Modifier,loader: MutableState<Boolean>) {

        val context : Context = mainActivity

        // Offline, neither the spinner nor the ad is composed.
        if (checkForInternet(context)) {
            if (status == BannerAdStaus.MutipleBanner) {
                if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable)) {
                    // All of adsType "1" and a stored non-empty mutipleBannerId must hold; the
                    // subscription test sits in the enclosing if.
                    if (utils.sharedHelper.getString(context, utils.adsType) == "1" && !utils.sharedHelper.getString(
                            context,
                            utils.mutipleBannerId
                        ).isNullOrEmpty()
                    ) {
                        Popular_verse_banner(
                            mainActivity = mainActivity,
                            utils.sharedHelper.getString(context, utils.mutipleBannerId)!!,
                            status = status,
                            modifier = modifier,
                            loader = loader
                        )
                    } else if (utils.sharedHelper.getString(
                            context,
                            utils.adsType
                        ) == "2"
                    ) {
                        if (!utils.sharedHelper.getString(
                                context, utils.mutipleBannerId
                            )
                                .isNullOrEmpty()
                        ) {
                            FacebookAds.FacebookBanner(
                                context,
                                false,
                                FaceBookBannerSize.MEDIUM_RECTANGLE_BANNER.bannerSize,status,
                                utils.sharedHelper.getString(
                                    context,
                                    utils.mutipleBannerId
                                ) ?: "0"
                            )
                        }
                    }
                }


            } else {
                if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable)) {
                    // Outside MutipleBanner the Google path reads bannerAdid; FacebookAds still
                    // reads mutipleBannerId.
                    if (utils.sharedHelper.getString(context, utils.adsType) == "1" && !utils.sharedHelper.getString(
                            context,
                            utils.bannerAdid
                        ).isNullOrEmpty()
                    ) {
                        Popular_verse_banner(
                            mainActivity = mainActivity,
                            utils.sharedHelper.getString(context, utils.bannerAdid)!!,
                            status = status,
                            modifier = modifier,
                            loader = loader
                        )
                    } else if (utils.sharedHelper.getString(
                            context,
                            utils.adsType
                        ) == "2"
                    ) {
                        if (!utils.sharedHelper.getString(
                                context, utils.mutipleBannerId
                            )
                                .isNullOrEmpty()
                        ) {
                            FacebookAds.FacebookBanner(
                                context,
                                false,
                                FaceBookBannerSize.MEDIUM_RECTANGLE_BANNER.bannerSize,status,
                                utils.sharedHelper.getString(
                                    context,
                                    utils.mutipleBannerId
                                ) ?: "0"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the popular verse AdView once with a listener tied to loader, picks its unit id by
     * status, shows a spinner until loader turns true and places the view through
     * PopularVerseBannerAdLoader.
     */
    @Composable
    fun Popular_verse_banner(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus,
        modifier: Modifier,
        loader: MutableState<Boolean>
    ) {
        val context: Context = mainActivity
        // Inline adaptive size 550 dp wide, used only when the view is first built and only on
        // tablets.
        var adaptiveAdSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context,550)
        if (popular_verse_Ads == null) {
            popular_verse_Ads = AdView(context)
            // The loader state from the first call is handed to the listener; a different
            // MutableState passed on a later call does not reach it, because the view and its
            // listener are kept.
            popular_verse_Ads!!.adListener = PopularVerseBannerAdListener(loader, mainActivity)
            // Phones get a medium rectangle, tablets keep the adaptive size
            if (!utils.isTabDevice(context))
            {
                adaptiveAdSize =
                    AdSize.MEDIUM_RECTANGLE
            }
            popular_verse_Ads!!.setAdSize(adaptiveAdSize)
        }
        var selected_id = ""

        // Every listed status except MutipleBanner copies adsid unchanged; a status that is not
        // listed leaves selected_id empty, and the view then gets an empty unit id.
        IndexOutOfBoundsExceptionHandler({
            if (status == BannerAdStaus.MutipleBanner) {
                // one of the comma-separated ids, in turn
                val addId = Ref.ObjectRef<String>().apply { element = "" }
                // The chooser object is built and called at once, writing its pick into addId,
                // which the next line reads.
                PopularVerseBannerAdIdChooser(status, mainActivity, adsid, addId)()
                selected_id = addId.element
            } else if (status == BannerAdStaus.topBanner) {
                selected_id = adsid
            } else if (status == BannerAdStaus.bottomBanner) {
                selected_id = adsid
            } else if (status == BannerAdStaus.exitDialog) {
                selected_id = adsid
            } else if (status == BannerAdStaus.bottomBannerAudioBible) {
                selected_id = adsid
            } else if (status == BannerAdStaus.drwawerBanner) {
                selected_id = adsid
            }
        }, {
        })

        if (popular_verse_Ads != null) {
            // Assigned only once: an id picked on a later composition is computed but not applied,
            // because the view already holds the first one.
            if (popular_verse_Ads!!.adUnitId.isNullOrEmpty()) popular_verse_Ads!!.adUnitId = selected_id
        }
        // While loader.value is false a progress spinner row is composed above the ad row; both
        // rows show together until loader turns true.
        if (!loader.value) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = utils.size20.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                CircularProgressIndicator()
            }
        }
        if (popular_verse_Ads != null) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = utils.size20.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // PopularVerseBannerAdLoader serves as the factory for this node, and the caller's
                // modifier is widened to full width.
                AndroidView(
                    PopularVerseBannerAdLoader, modifier = modifier
                        .fillMaxWidth()
                )
            }
        }
    }

    /**
     * Reads its id list through utils.MutipleBannerId rather than utils.mutipleBannerId;
     * bannerAdid is used for the Google path outside MutipleBanner. The else-if chain sits at the
     * top level, so a non-multiple status goes straight to the adsType tests.
     */
    @Composable
    fun Audio_bible_banner_view(
        mainActivity: MainActivity,
        status: BannerAdStaus, modifier: Modifier,
    ) {
        val context: Context = mainActivity
        // Offline, nothing is composed.
        if (checkForInternet(context)) {
            if (status == BannerAdStaus.MutipleBanner) {
                // All of no subscription, adsType "1" and a stored id must hold for the Google
                // banner.
                if (!utils.sharedHelper.getBoolean(
                        context, utils.subscriptionEnable
                    ) && utils.sharedHelper.getString(context, utils.adsType) == "1" && !utils.sharedHelper.getString(
                        context, utils.MutipleBannerId
                    ).isNullOrEmpty()
                ) {
                    Audio_bible_banner(
                        mainActivity,
                        utils.sharedHelper.getString(context, utils.MutipleBannerId)!!, status, modifier
                    )
                } else if (!utils.sharedHelper.getBoolean(
                        context, utils.subscriptionEnable
                    ) && utils.sharedHelper.getString(context, utils.adsType) == "2"
                ) {
                    // The FacebookAds banner is composed only when utils.MutipleBannerId holds a
                    // value; an empty one leaves the slot blank.
                    if (!utils.sharedHelper.getString(
                            context, utils.MutipleBannerId
                        ).isNullOrEmpty()
                    ) FacebookAds.FacebookBanner(
                        context,
                        false,
                        FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                        status,
                        utils.sharedHelper.getString(context, utils.MutipleBannerId)?:"0")
                }
            } else if (!utils.sharedHelper.getBoolean(
                    context,
                    utils.subscriptionEnable
                )
                && utils.sharedHelper.getString(context, utils.adsType) == "1"
                && !utils.sharedHelper.getString(context, utils.bannerAdid).isNullOrEmpty()
            ) {
                // Non-multiple statuses with adsType "1" and a stored bannerAdid reach the Google
                // worker.
                Audio_bible_banner(
                    mainActivity,
                    utils.sharedHelper.getString(context, utils.bannerAdid)!!, status, modifier
                )
            } else if (!utils.sharedHelper.getBoolean(
                    context,
                    utils.subscriptionEnable
                )
                && utils.sharedHelper.getString(context, utils.adsType) == "2"
            ) {
                // Non-multiple statuses with adsType "2" still depend on utils.MutipleBannerId for
                // the FacebookAds id.
                if (!utils.sharedHelper.getString(
                        context, utils.MutipleBannerId
                    ).isNullOrEmpty()
                ) FacebookAds.FacebookBanner(
                    context,
                    false,
                    FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                    status,
                    utils.sharedHelper.getString(context, utils.MutipleBannerId)?:"0"
                )
            }
        }
    }

    /**
     * Creates the in-between audio Bible AdView once with an empty listener and a device-based
     * size, sets adsid as its unit id while it has none and places it; no request is made here.
     */
    @Composable
     fun Audio_bible_banner(mainActivity: MainActivity, adsid: String, status: BannerAdStaus, modifier: Modifier) {
        // The banner view is created once and reused across recompositions
        if (audio_bible_inbetween_Ads==null) {
            audio_bible_inbetween_Ads = AdView(mainActivity).apply {
                adListener=object : AdListener() {}
                adSize=if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
            }
        }
        // Copying adsid cannot fail, so adId always equals adsid.
        var adId = ""
        IndexOutOfBoundsExceptionHandler(
            { adId = adsid },
            { }
        )
        if (audio_bible_inbetween_Ads!=null){
            // Set only on a view without a unit id, so the first adsid given is the one kept.
            if (audio_bible_inbetween_Ads!!.adUnitId.isNullOrEmpty()){
                audio_bible_inbetween_Ads!!.adUnitId=adId
            }
        }
        // let only guards against null; the factory reads the holder again instead of using the
        // let value.
        audio_bible_inbetween_Ads?.let {
            AndroidView(
                modifier = modifier
                    .fillMaxWidth(),
                factory = { audio_bible_inbetween_Ads!! })
        }
    }

    /**
     * Same routing as the other entries for the image quotes banner: Google worker for adsType "1"
     * with a stored id, a BOTTOMBANNER FacebookAds banner for adsType "2" with a stored
     * mutipleBannerId, nothing otherwise.
     */
    @Composable
    fun Image_quotes_banner_view(mainActivity: MainActivity, status: BannerAdStaus, modifier: Modifier) {
        // Without a connection nothing is composed.
        if (checkForInternet(mainActivity)) {
            if (status == BannerAdStaus.MutipleBanner) {
                if (!utils.sharedHelper
                        .getBoolean(
                            mainActivity,
                            utils.subscriptionEnable
                        ) && utils.sharedHelper.getString(
                        mainActivity,
                        utils.adsType
                    ) == "1" && !utils.sharedHelper.getString(
                        mainActivity,
                        utils.mutipleBannerId
                    ).isNullOrEmpty()
                ) {
                    Image_quotes_banner(
                        mainActivity,
                        utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)!!, status, modifier
                    )
                } else if (!utils.sharedHelper
                        .getBoolean(
                            mainActivity,
                            utils.subscriptionEnable
                        ) && utils.sharedHelper.getString(mainActivity, utils.adsType) == "2"
                ) {
                    // The FacebookAds branch needs a stored mutipleBannerId; the ?: "0" only
                    // applies if the second read comes back null.
                    if (!utils.sharedHelper.getString(
                            mainActivity,
                            utils.mutipleBannerId
                        ).isNullOrEmpty()
                    ) {
                        FacebookAds.FacebookBanner(
                            mainActivity, false,
                            FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                            status,
                            utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId) ?: "0"
                        )
                    }
                }
            } else {
                // Outside MutipleBanner the Google path reads bannerAdid, while FacebookAds keeps
                // reading mutipleBannerId.
                if (!utils.sharedHelper
                        .getBoolean(
                            mainActivity,
                            utils.subscriptionEnable
                        ) && utils.sharedHelper.getString(
                        mainActivity,
                        utils.adsType
                    ) == "1" && !utils.sharedHelper.getString(
                        mainActivity,
                        utils.bannerAdid
                    ).isNullOrEmpty()
                ) {
                    Image_quotes_banner(
                        mainActivity,
                        utils.sharedHelper.getString(mainActivity, utils.bannerAdid)!!, status, modifier
                    )
                } else if (!utils.sharedHelper
                        .getBoolean(
                            mainActivity,
                            utils.subscriptionEnable
                        ) && utils.sharedHelper.getString(mainActivity, utils.adsType) == "2"
                ) {
                    if (!utils.sharedHelper.getString(
                            mainActivity,
                            utils.mutipleBannerId
                        ).isNullOrEmpty()
                    ) {
                        FacebookAds.FacebookBanner(
                            mainActivity, false,
                            FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                            status,
                            utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)
                                ?: "0"
                        )
                    }
                }
            }

        }
    }

    /**
     * Same as Audio_bible_banner for the image quotes screen: one shared view with an empty
     * listener, device-based size, adsid set once as unit id, no ad request.
     */
    @Composable
     fun Image_quotes_banner(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus,
        modifier: Modifier
    ) {
        // The banner view is created once and reused across recompositions
        if (image_quotes_inbetween_Ads==null) {
            image_quotes_inbetween_Ads = AdView(mainActivity).apply {
                adListener=object : AdListener() {}
                adSize=if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
            }
        }
        // adId always ends up as adsid, since the copy cannot throw.
        var adId = ""
        IndexOutOfBoundsExceptionHandler(
            { adId = adsid },
            { }
        )
        if (image_quotes_inbetween_Ads!=null){
            if (image_quotes_inbetween_Ads!!.adUnitId.isNullOrEmpty()){
                image_quotes_inbetween_Ads!!.adUnitId=adId
            }
        }
        // The factory returns the shared holder's view as it is.
        image_quotes_inbetween_Ads?.let {
            AndroidView(
                modifier = modifier
                    .fillMaxWidth(),
                factory = { image_quotes_inbetween_Ads!! })
        }
    }

    /**
     * Routes the text quotes banner; the FacebookAds path here uses the medium-rectangle size.
     * Subscription and adsType are tested before the id, so an unsubscribed adsType "1" user with
     * no stored id gets nothing rather than the FacebookAds branch.
     */
    @Composable
    fun Text_quotes_banner_view(mainActivity: MainActivity,status: BannerAdStaus,modifier:Modifier) {

        val context = mainActivity
        // Offline, nothing is composed.
        if(checkForInternet(context)){
            if (status == BannerAdStaus.MutipleBanner){
                if (!sharedHelper.getBoolean(context, subscriptionEnable)
                    && sharedHelper.getString(context, adsType) == "1"
                ) {
                    if (!sharedHelper.getString(
                            context,
                            mutipleBannerId
                        ).isNullOrEmpty()
                    ) {
                        Text_quotes_banner(
                            mainActivity,
                            sharedHelper.getString(context, mutipleBannerId)!!,
                            status,modifier
                        )
                    }
                }else if(!sharedHelper.getBoolean(context, subscriptionEnable) &&
                    sharedHelper.getString(context,adsType) == "2"){
                    if(!sharedHelper.getString(context,mutipleBannerId).isNullOrEmpty()){
                        FacebookAds.FacebookBanner(context,false,FaceBookBannerSize.MEDIUM_RECTANGLE_BANNER.bannerSize,status,sharedHelper.getString(context,
                            mutipleBannerId) ?: "0")
                    }
                }
            }else{
                // Outside MutipleBanner the Google path reads bannerAdid; the FacebookAds path
                // still reads mutipleBannerId.
                if (!sharedHelper.getBoolean(context, subscriptionEnable)
                    && sharedHelper.getString(context, adsType) == "1"
                ) {
                    if (!sharedHelper.getString( context, bannerAdid).isNullOrEmpty()) {
                        Text_quotes_banner(mainActivity,sharedHelper.getString(context, bannerAdid,)!!, status,modifier)
                    }
                }else if(!sharedHelper.getBoolean(context, subscriptionEnable) &&
                    sharedHelper.getString(context,adsType) == "2"){
                    if(!sharedHelper.getString(context,mutipleBannerId).isNullOrEmpty()){
                        FacebookAds.FacebookBanner(context,false,FaceBookBannerSize.MEDIUM_RECTANGLE_BANNER.bannerSize,status,sharedHelper.getString(context,mutipleBannerId,) ?: "0")
                    }
                }
            }

        }
    }

    /**
     * Builds the text quotes AdView once, with a listener that reports impressions, picks its unit
     * id from stored settings, and places it in a padded Row with a factory that sends the
     * request.
     */
    @Composable
    fun Text_quotes_banner(mainActivity: MainActivity, adsid: String,status: BannerAdStaus,modifier: Modifier) {
        val context = mainActivity
        // Inline adaptive size 500 dp wide, kept only on tablets when the view is first built.
        var adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, 500)

        if (text_quotes_inbetween_Ads == null) {
            text_quotes_inbetween_Ads = AdView(context)
            text_quotes_inbetween_Ads!!.adListener = object : AdListener() {
                // Impressions are passed to AppEvent only while the adImpressionOn_Off setting is
                // true; AppEvent itself just writes a log line.
                override fun onAdImpression() {
                    super.onAdImpression()
                    if (sharedHelper.getBoolean(context, adImpressionOn_Off)) {
                        AppEvent("adImpression", context)
                    }
                }

                override fun onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                override fun onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Code to be executed when an ad request fails.
                }

                override fun onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    Log.e("TAG", "text quotes banner onAdLoaded: ")
                }

                override fun onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }
            }
            // Phones get a fixed medium rectangle, tablets keep the adaptive size
            if (!isTabDevice(context)) {
                adSize = AdSize.MEDIUM_RECTANGLE
            }
            text_quotes_inbetween_Ads!!.setAdSize(adSize)
        }
        // The id is read again from stored settings rather than taken from adsid, so the argument
        // only matters to the caller's own checks.
        var testId = ""
        IndexOutOfBoundsExceptionHandler({
            // Reads the two subscription keys through subscriptionViewModel, the same settings
            // helper; the first branch needs a stored true status and a purchase type of
            // "Android".
            if (subscriptionViewModel.getBoolean(
                    context,
                    finalSubscriptionStatus
                ) &&
                subscriptionViewModel.getString(context, checkPurchaseType) == "Android"
            ) {
                try {
                    if (status == BannerAdStaus.MutipleBanner) {
                        testId = (sharedHelper.getString(context, mutipleBannerId) ?: "").replace("\\D+", "");
                    } else {
                        testId = sharedHelper.getString(context, bannerAdid) ?: ""
                    }
                } catch (e: Exception) {
                }
            } else if (status == BannerAdStaus.BottomBanner) {
                // Outside that branch, BottomBanner uses bannerAdid and any other status,
                // MutipleBanner included, uses mutipleBannerId as stored, with no splitting into
                // separate ids.
                testId = sharedHelper.getString(context, bannerAdid) ?: ""
            } else {
                testId = sharedHelper.getString(context, mutipleBannerId) ?: ""
            }

        },{

        })

        if (text_quotes_inbetween_Ads != null) {
            // Set once: the id chosen on the first call stays even if the settings change later.
            if (text_quotes_inbetween_Ads!!.adUnitId.isNullOrEmpty()) {
                text_quotes_inbetween_Ads!!.adUnitId = testId
            }
        }


        if (text_quotes_inbetween_Ads != null) {
            Row(modifier = Modifier.padding(20.dp)) {
                // This factory starts a load before returning the view, so a request goes out
                // whenever the node is created; the unit id is already set by then.
                AndroidView(factory = {
                    text_quotes_inbetween_Ads!!.loadAd(AdRequest.Builder().build())
                    text_quotes_inbetween_Ads!!
                }, modifier = modifier.fillMaxWidth())

            }
        }
    }


    /**
     * Uses a when: no connection shows nothing; MutipleBanner uses mutipleBannerId for both ad
     * paths; other statuses use bannerAdid for the Google banner and mutipleBannerId for
     * FacebookAds.
     */
    @Composable
    fun NearByChurchBottom_View(mainActivity: MainActivity, status: BannerAdStaus, modifier: Modifier) {
        when {
            !checkForInternet(mainActivity) -> { }
            status == BannerAdStaus.MutipleBanner -> {
                // The id is read once and reused for the test and the call, unlike the entries
                // above.
                val adid = utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)
                if (!utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) &&
                    utils.sharedHelper.getString(mainActivity, utils.adsType) == "1" && !adid.isNullOrEmpty()) {
                    NearByChurchBottom(mainActivity, adid, status, modifier)
                } else if (!utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) &&
                    utils.sharedHelper.getString(mainActivity, utils.adsType) == "2" && !adid.isNullOrEmpty()) {
                    // adid is already known to be non-empty here, so the ?: "0" never applies.
                    FacebookAds.FacebookBanner(mainActivity, false, FaceBookBannerSize.BOTTOMBANNER.bannerSize, status, adid ?: "0")
                }
            }
            else -> {
                val adid = utils.sharedHelper.getString(mainActivity, utils.bannerAdid)
                val multiAdId = utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)
                when {
                    // The inner when takes the first matching arm, so adsType "1" is tried before
                    // "2"; if neither matches, nothing is shown.
                    !utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) &&
                            utils.sharedHelper.getString(mainActivity, utils.adsType) == "1" && !adid.isNullOrEmpty() -> {
                        NearByChurchBottom(mainActivity, adid, status, modifier)
                    }
                    !utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) &&
                            utils.sharedHelper.getString(mainActivity, utils.adsType) == "2" && !multiAdId.isNullOrEmpty() -> {
                        FacebookAds.FacebookBanner(mainActivity, false, FaceBookBannerSize.BOTTOMBANNER.bannerSize, status, multiAdId ?: "0")
                    }
                }
            }
        }
    }

    /**
     * Creates the nearby church AdView once with an empty listener and device-based size, sets
     * adsid as unit id while empty, and places it through NearByChurchBottomAdLoader.
     */
    @Composable
    fun NearByChurchBottom(mainActivity: MainActivity, adsid: String, status: BannerAdStaus, modifier: Modifier) {
        if(nearByChurchBottomAds == null) {
            nearByChurchBottomAds = AdView(mainActivity).apply {
                this.adListener = object : AdListener() {}
                this.adSize = if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
            }
        }
        // _adid always equals adsid after the copy, since assigning a String cannot throw.
        var _adid = ""
        IndexOutOfBoundsExceptionHandler({
            _adid = adsid
        }, {
        })
        nearByChurchBottomAds?.let {
            // it is the shared view, so this runs once in effect: later calls find a unit id
            // already set.
            if (it.adUnitId.isNullOrEmpty()) {
                it.adUnitId = _adid
            }
        }
        // NearByChurchBottomAdLoader is the factory for the placed view.
        nearByChurchBottomAds?.let {
            AndroidView(
                factory = NearByChurchBottomAdLoader,
                modifier = modifier.fillMaxWidth()
            )
        }
    }

    /**
     * Same when-based routing as NearByChurchBottom_View, sending the Google path to
     * ImageQuotesBottom.
     */
    @Composable
    fun ImageQuotesBottom_View(mainActivity: MainActivity, status: BannerAdStaus, modifier: Modifier) {
        when {
            !checkForInternet(mainActivity) -> { }
            status == BannerAdStaus.MutipleBanner -> {
                val adid = utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)
                if (!utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) &&
                    utils.sharedHelper.getString(mainActivity, utils.adsType) == "1" && !adid.isNullOrEmpty()) {
                    ImageQuotesBottom(mainActivity, adid, status, modifier)
                } else if (!utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) &&
                    utils.sharedHelper.getString(mainActivity, utils.adsType) == "2" && !adid.isNullOrEmpty()) {
                    // adid has been checked non-empty, so the ?: "0" never applies.
                    FacebookAds.FacebookBanner(mainActivity, false, FaceBookBannerSize.BOTTOMBANNER.bannerSize, status, adid ?: "0")
                }
            }
            else -> {
                val adid = utils.sharedHelper.getString(mainActivity, utils.bannerAdid)
                val multiAdId = utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)
                // The first matching arm wins, so adsType "1" is tested before "2"; no match shows
                // nothing.
                when {
                    !utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) &&
                            utils.sharedHelper.getString(mainActivity, utils.adsType) == "1" && !adid.isNullOrEmpty() -> {
                        ImageQuotesBottom(mainActivity, adid, status, modifier)
                    }
                    !utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) &&
                            utils.sharedHelper.getString(mainActivity, utils.adsType) == "2" && !multiAdId.isNullOrEmpty() -> {
                        FacebookAds.FacebookBanner(mainActivity, false, FaceBookBannerSize.BOTTOMBANNER.bannerSize, status, multiAdId ?: "0")
                    }
                }
            }
        }
    }

    /**
     * Creates the image quotes bottom AdView once, sets adsid as its unit id while empty and
     * places it as is; no ad request is made here.
     */
    @Composable
    fun ImageQuotesBottom(mainActivity: MainActivity, adsid: String, status: BannerAdStaus, modifier: Modifier) {
        if(imageQuotesBottomAds == null) {
            imageQuotesBottomAds = AdView(mainActivity).apply {
                this.adListener = object : AdListener() {}
                this.adSize = if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
            }
        }
        var _adid = ""
        IndexOutOfBoundsExceptionHandler({
            _adid = adsid
        }, {
        })
        imageQuotesBottomAds?.let {
            // Only the first adsid reaches the view; later calls leave the id alone.
            if (it.adUnitId.isNullOrEmpty()) {
                it.adUnitId = _adid
            }
        }
        imageQuotesBottomAds?.let {
            // The factory returns the holder's view, unchanged.
            AndroidView(
                factory = { imageQuotesBottomAds!! },
                modifier = modifier.fillMaxWidth()
            )
        }
    }


    /**
     * Passes the three callbacks only to the Google path; the FacebookAds banner gets none of
     * them, so onLoad, onInitialize and onLoadFailed never fire from here when adsType is "2".
     */
    @Composable
    fun ReadingScreenBottom_View(mainActivity: MainActivity, status: BannerAdStaus, onLoad: () -> Unit, onInitialize: () -> Unit, onLoadFailed: () -> Unit) {
        var context = mainActivity

        // Offline, nothing is composed and none of the callbacks run.
        if (checkForInternet(context)){
            if (status == BannerAdStaus.MutipleBanner) {
                var BannerAdId = utils.sharedHelper.getString(context, utils.mutipleBannerId)
                // The outer BannerAdId is used only for the emptiness test; the inner declaration
                // shadows it with a non-null copy.
                if (utils.sharedHelper.getBoolean(context, utils.subscriptionEnable) == false && utils.sharedHelper.getString(context, utils.adsType) == "1" && BannerAdId.isNullOrEmpty().not()) {

                    var BannerAdId = utils.sharedHelper.getString(context, utils.mutipleBannerId)!!
                    ReadingScreenBottom(mainActivity, BannerAdId, status, onLoad, onInitialize, onLoadFailed)
                } else if (utils.sharedHelper.getBoolean(context, utils.subscriptionEnable) == false && utils.sharedHelper.getString(context, utils.adsType) == "2") {

                    var BannerAdId = utils.sharedHelper.getString(context, utils.mutipleBannerId)
                    if (BannerAdId.isNullOrEmpty().not()) {
                        // The ?: "0" only applies if this second read returns null after the check
                        // passed.
                        var BannerAdId = utils.sharedHelper.getString(context, utils.mutipleBannerId) ?: "0";
                        FacebookAds.FacebookBanner(context = context, loadAds = false, fb_BannerAd_size = FaceBookBannerSize.BOTTOMBANNER.bannerSize, status, BannerAdId)
                    }
                }

            } else {
                // Outside MutipleBanner the Google path reads bannerAdid; the FacebookAds path
                // still reads mutipleBannerId.
                var BannerAdId = utils.sharedHelper.getString(context, utils.bannerAdid)
                if (utils.sharedHelper.getBoolean(context, utils.subscriptionEnable) == false && utils.sharedHelper.getString(context, utils.adsType) == "1" && BannerAdId.isNullOrEmpty().not()) {


                    var BannerAdId = utils.sharedHelper.getString(context, utils.bannerAdid)!!
                    ReadingScreenBottom(mainActivity, BannerAdId, status, onLoad, onInitialize, onLoadFailed)
                } else if (utils.sharedHelper.getBoolean(context, utils.subscriptionEnable) == false && utils.sharedHelper.getString(context, utils.adsType) == "2") {

                    var BannerAdId = utils.sharedHelper.getString(context, utils.mutipleBannerId)
                    if (BannerAdId.isNullOrEmpty().not()) {
                        var BannerAdId = utils.sharedHelper.getString(context, utils.mutipleBannerId) ?: "0";
                        FacebookAds.FacebookBanner(context = context, loadAds = false, fb_BannerAd_size = FaceBookBannerSize.BOTTOMBANNER.bannerSize, status, BannerAdId)
                    }
                }
            }
        }
    }

    /**
     * Builds the reading screen's bottom AdView once, wiring the caller's callbacks into its
     * listener, picks the unit id and places the view with a factory that sends the request.
     */
    @Composable
    fun ReadingScreenBottom(mainActivity: MainActivity, adsid: String, status: BannerAdStaus, onLoad: () -> Unit, onInitialize: () -> Unit, onLoadFailed: () -> Unit) {

        // The banner view is created once and reused afterwards
        if (readingScreenBottomAds == null) {
            // onInitialize runs just before the first creation of the view; later calls skip this
            // whole block, the callback included.
            onInitialize(); // Call only once
            readingScreenBottomAds = AdView(mainActivity)

            // The listener keeps the onLoad and onLoadFailed of the first call; lambdas passed on
            // later calls are not attached to it.
            readingScreenBottomAds!!.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    onLoad.invoke()
                    // After onLoad, mainActivity.state is set to false on every successful load.
                    mainActivity.state.value=false

                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    onLoadFailed.invoke()
                    // A failure calls onLoadFailed and sets the top-level ads_failed flag; only
                    // this listener writes that flag.
                    ads_failed = true
                }
            }
            // LEADERBOARD on tablets and LARGE_BANNER on phones, set once.
            readingScreenBottomAds!!.adSize = if (utils.isTabDevice(mainActivity)){
                AdSize.LEADERBOARD
            }else{
                AdSize.LARGE_BANNER
            }
        }
        var ads_id = ""


        IndexOutOfBoundsExceptionHandler(
            onTry = {

                when (status) {
                    // For MutipleBanner and MutipleBanner2 the id is read from the mutipleBannerId
                    // setting and adsid is ignored; if nothing is stored, ads_id stays empty.
                    BannerAdStaus.MutipleBanner, BannerAdStaus.MutipleBanner2 -> {

                        val bannerId = utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)

                        if (!bannerId.isNullOrEmpty()) {
                            ads_id = bannerId
                        }

                    }
                    else -> {
                        // Every other status uses the passed adsid.
                        ads_id = adsid
                    }
                }

            },
            onCatch = {
                utils.sharedHelper.getString(mainActivity, utils.bannerAdid)
            }
        )

        readingScreenBottomAds?.let {

           // Set only while the view has no unit id, so the first non-empty or empty id assigned
           // is what later loads use until it is filled.
           if (it.adUnitId.isNullOrEmpty()){

               it.adUnitId = ads_id
           }

        }

            readingScreenBottomAds?.let {
                // The factory requests an ad when the node is created; the modifier is plain full
                // width because this worker takes no modifier.
                AndroidView(
                factory = {
                    readingScreenBottomAds!!.apply { loadAd(AdRequest.Builder().build()) }

                },
                modifier = Modifier
                    .fillMaxWidth()
            )
         }

    }

    /**
     * Routes the Miracle Prayer main banner: unsubscribed adsType "1" with a stored id shows the
     * Google banner, unsubscribed adsType "2" with a stored mutipleBannerId shows a BOTTOMBANNER
     * FacebookAds banner, and other cases show nothing.
     */
    @Composable
    fun CollapsibleBannerAdView_MiraclePrayer_Main(mainActivity: MainActivity, status: BannerAdStaus) {
        var context = mainActivity


        // Offline, nothing is composed.
        if (checkForInternet(context)){
        if (status == BannerAdStaus.MutipleBanner ) {
            var BannerAdId = utils.sharedHelper.getString(context, utils.mutipleBannerId)
        if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable) && utils.sharedHelper.getString(context, utils.adsType) == "1" && BannerAdId.isNullOrEmpty().not()) {

            // Shadows the outer nullable BannerAdId with a non-null copy read again from settings.
            var BannerAdId = utils.sharedHelper.getString(context, utils.mutipleBannerId)!!
            CollapsibleBannerAds_MiraclePrayer_Main(mainActivity, BannerAdId, status)
         } else if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable) && utils.sharedHelper.getString(context, utils.adsType) == "2") {

            var BannerAdId = utils.sharedHelper.getString(context, utils.mutipleBannerId)
            if (BannerAdId.isNullOrEmpty()
                    .not()
            ) {
                var BannerAdId = utils.sharedHelper.getString(context, utils.mutipleBannerId) ?: "0";
                FacebookAds.FacebookBanner(
                        context = context,
                        loadAds = false,
                        fb_BannerAd_size = FaceBookBannerSize.BOTTOMBANNER.bannerSize, status, BannerAdId
                )
              }
            }
     } else {
            // Outside MutipleBanner the Google path reads bannerAdid; the FacebookAds path still
            // needs mutipleBannerId.
            var BannerAdId = utils.sharedHelper.getString(context, utils.bannerAdid)
        if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable) && utils.sharedHelper.getString(context, utils.adsType) == "1" && BannerAdId.isNullOrEmpty().not()) {


            var BannerAdId = utils.sharedHelper.getString(context, utils.bannerAdid)!!
            CollapsibleBannerAds_MiraclePrayer_Main(mainActivity, BannerAdId, status)
        } else if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable) && utils.sharedHelper.getString(context, utils.adsType) == "2") {

            var BannerAdId = utils.sharedHelper.getString(context, utils.mutipleBannerId)
            if (BannerAdId.isNullOrEmpty()
                    .not()
            ) {
                var BannerAdId = utils.sharedHelper.getString(context, utils.mutipleBannerId) ?: "0";
                FacebookAds.FacebookBanner(
                        context = context,
                        loadAds = false,
                        fb_BannerAd_size = FaceBookBannerSize.BOTTOMBANNER.bannerSize, status, BannerAdId
                )
            }
       }
      }
      }
   }
    // Composable ad banner functions: collapsible AdMob banners and Facebook banners.

    @Composable
    fun CollapsibleBannerAds_MiraclePrayer_Main(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus
    ) {
        // Builds the shared Miracle Prayer main AdView on first call with an empty listener and a
        // LEADERBOARD or LARGE_BANNER size; status plays no part in the id.
        if (adView_CollapsibleBannerAds_MiraclePrayer_Main == null) {
            adView_CollapsibleBannerAds_MiraclePrayer_Main = AdView(mainActivity).apply {
                adListener = object : AdListener() {}
                setAdSize(if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER)
            }
        }

        var adUnitID = ""

        // Resolves the ad unit id; index errors fall back to the second block
        IndexOutOfBoundsExceptionHandler(
            { adUnitID = adsid },
            { }
        )

        // If the holder were null, the ?. read gives null, the test passes, and the ?. assignment
        // then does nothing.
        if (adView_CollapsibleBannerAds_MiraclePrayer_Main?.adUnitId.isNullOrEmpty()) {
            adView_CollapsibleBannerAds_MiraclePrayer_Main?.adUnitId = adUnitID
        }

        // The view is placed as is; this worker sends no ad request.
        adView_CollapsibleBannerAds_MiraclePrayer_Main?.let { adView ->
            AndroidView(factory = { adView }, modifier = Modifier.fillMaxWidth())
        }
    }

    /**
     * Shows a FacebookAds banner of the "BANNER" size with the given id; loadAds is passed as
     * false, like the other FacebookAds calls in this class.
     */
    @Composable
    fun banners(
        mainActivity: MainActivity,
        status: BannerAdStaus,
        adsid: String
    ) {
        FacebookAds.FacebookBanner(
            mainActivity,
            false,
            "BANNER",
            status,
            adsid
        )
    }

    /**
     * Same as banners but with the "MEDIUM_RECTANGLE" size; BannerAdView_popup uses it for the
     * popup.
     */
    @Composable
    fun bannersReactangle(
        mainActivity: MainActivity,
        status: BannerAdStaus,
        adsid: String
    ) {
        FacebookAds.FacebookBanner(
            mainActivity,
            false,
            "MEDIUM_RECTANGLE",
            status,
            adsid
        )
    }

    //will decide which Ads will show up collabsible or FaceBook Add
    @Composable
    fun CollapsibleBannerAdView_MiraclePrayer_SubClass(
        mainActivity: MainActivity,
        status: BannerAdStaus
    ) {
        // Same routing as the main Miracle Prayer entry, with every setting read through the utils
        // getter methods; offline, nothing is composed.
        if (checkForInternet(mainActivity)) {
            if (status == BannerAdStaus.MutipleBanner) {
                // All of no subscription, adsType "1" and a stored mutipleBannerId must hold for
                // the Google banner.
                if (!utils.getSharedHelper().getBoolean(
                        mainActivity,
                        utils.getSubscriptionEnable()
                    ) && utils.getSharedHelper().getString(
                        mainActivity, utils.getAdsType()
                    ) == "1" && !utils.getSharedHelper().getString(
                        mainActivity, utils.getMutipleBannerId()
                    )
                        .isNullOrEmpty()
                ) {
                    CollapsibleBannerAds_MiraclePrayer_SubClass(
                        mainActivity,
                        utils.getSharedHelper().getString(
                            mainActivity, utils.getMutipleBannerId()
                        )!!,
                        status
                    )


                } else if (!utils.getSharedHelper().getBoolean(
                        mainActivity,
                        utils.getSubscriptionEnable()
                    ) && utils.getSharedHelper().getString(
                        mainActivity, utils.getAdsType()
                    ) == "2"

                ) {
                    if (!utils.getSharedHelper().getString(
                            mainActivity, utils.getMutipleBannerId()
                        ).isNullOrEmpty()
                    ) {
                        // s falls back to "0" only if this second read returns null.
                        val s =
                            utils.getSharedHelper().getString(mainActivity, utils.getMutipleBannerId())
                                ?: "0"
                        FacebookAds.FacebookBanner(
                            mainActivity,
                            false,
                            FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                            status,
                            s
                        )

                    }
                }
            } else {
                // Outside MutipleBanner the Google path reads bannerAdid; FacebookAds still uses
                // mutipleBannerId.
                if (!utils.getSharedHelper().getBoolean(
                        mainActivity,
                        utils.getSubscriptionEnable()
                    ) && utils.getSharedHelper().getString(
                        mainActivity, utils.getAdsType()
                    ) == "1" && !utils.getSharedHelper().getString(
                        mainActivity, utils.getBannerAdid()
                    )
                        .isNullOrEmpty()
                ) {
                    CollapsibleBannerAds_MiraclePrayer_SubClass(
                        mainActivity,
                        utils.getSharedHelper().getString(
                            mainActivity, utils.getBannerAdid()
                        )!!,
                        status
                    )


                } else if (!utils.getSharedHelper().getBoolean(
                        mainActivity,
                        utils.getSubscriptionEnable()
                    ) && utils.getSharedHelper().getString(
                        mainActivity, utils.getAdsType()
                    ) == "2"

                ) {
                    if (!utils.getSharedHelper().getString(
                            mainActivity, utils.getMutipleBannerId()
                        ).isNullOrEmpty()
                    ) {
                        val s =
                            utils.getSharedHelper().getString(mainActivity, utils.getMutipleBannerId())
                                ?: "0"
                        FacebookAds.FacebookBanner(
                            mainActivity,
                            false,
                            FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                            status,
                            s
                        )

                    }
                }
            }

        }
    }

    /**
     * Same as the main Miracle Prayer worker but kept in its own holder, so the two screens never
     * share a view.
     */
    @Composable
    fun CollapsibleBannerAds_MiraclePrayer_SubClass(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus
    ) {
        if (adView_CollapsibleBannerAds_MiraclePrayer_SubClass == null) {
            adView_CollapsibleBannerAds_MiraclePrayer_SubClass = AdView(mainActivity).apply {
                adListener = object : AdListener() {}
                setAdSize(if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER)
            }
        }

        // adUnitID always ends up as adsid, since the copy cannot throw.
        var adUnitID = ""

        // Resolves the ad unit id; index errors fall back to the second block
        IndexOutOfBoundsExceptionHandler(
            { adUnitID = adsid },
            { }
        )

        // The first adsid given is kept; later ones are ignored once the view has an id.
        if (adView_CollapsibleBannerAds_MiraclePrayer_SubClass?.adUnitId.isNullOrEmpty()) {
            adView_CollapsibleBannerAds_MiraclePrayer_SubClass?.adUnitId = adUnitID
        }

        adView_CollapsibleBannerAds_MiraclePrayer_SubClass?.let { adView ->
            AndroidView(factory = { adView }, modifier = Modifier.fillMaxWidth())
        }
    }
    // Composables that show the banner ads on the home screen book list and on the daily verse
    // screen, choosing the banner by the ads type and the subscription setting.

    @Composable
    fun CollapsibleBannerAdView_MiraclePrayer_HomeScreen_BookList(
        mainActivity: MainActivity, status: BannerAdStaus
    ) {
        // Routes the home screen book list banner: Google worker for unsubscribed adsType "1" with
        // a stored id, BOTTOMBANNER FacebookAds banner for unsubscribed adsType "2" with a stored
        // mutipleBannerId, nothing offline or otherwise.
        if (checkForInternet(mainActivity)) {
            if (status == BannerAdStaus.MutipleBanner) {
                if (!sharedHelper.getBoolean(
                        mainActivity, subscriptionEnable
                    ) && sharedHelper.getString(mainActivity, adsType) == "1" && !sharedHelper.getString(
                        mainActivity, mutipleBannerId
                    ).isNullOrEmpty()
                ) {
                    // The id is read again after the test, which is what the !! below relies on.
                    val adsid = sharedHelper.getString(mainActivity, mutipleBannerId)
                    CollapsibleBannerAds_MiraclePrayer_HomeScreen_BookList(
                        mainActivity, adsid!!, status
                    )
                } else if (!sharedHelper.getBoolean(
                        mainActivity, subscriptionEnable
                    ) && sharedHelper.getString(mainActivity, adsType) == "2"
                ) {
                    val adsid = sharedHelper.getString(mainActivity, mutipleBannerId)
                    if (!adsid.isNullOrEmpty()) {
                        FacebookAds.FacebookBanner(
                            mainActivity,
                            false,
                            FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                            status,
                            sharedHelper.getString(mainActivity, mutipleBannerId) ?: "0"
                        )
                    }
                }
            } else {
                if (!sharedHelper.getBoolean(
                        mainActivity, subscriptionEnable
                    ) && sharedHelper.getString(mainActivity, adsType) == "1" && !sharedHelper.getString(
                        mainActivity, bannerAdid
                    ).isNullOrEmpty()
                ) {
                    // Outside MutipleBanner the Google path reads bannerAdid; FacebookAds keeps
                    // reading mutipleBannerId.
                    val adsid = sharedHelper.getString(mainActivity, bannerAdid)
                    CollapsibleBannerAds_MiraclePrayer_HomeScreen_BookList(
                        mainActivity, adsid!!, status
                    )
                } else if (!sharedHelper.getBoolean(
                        mainActivity, subscriptionEnable
                    ) && sharedHelper.getString(mainActivity, adsType) == "2"
                ) {
                    val adsid = sharedHelper.getString(mainActivity, mutipleBannerId)
                    if (!adsid.isNullOrEmpty()) {
                        FacebookAds.FacebookBanner(
                            mainActivity,
                            false,
                            FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                            status,
                            sharedHelper.getString(mainActivity, mutipleBannerId) ?: "0"
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the home screen book list AdView on first call with an empty listener and
     * device-based size, gives it adsid as unit id once and places it; nothing here requests an
     * ad.
     */
    @Composable
    fun CollapsibleBannerAds_MiraclePrayer_HomeScreen_BookList(
        mainActivity: MainActivity, adsid: String, status: BannerAdStaus
    ) {
        if (adView_CollapsibleBannerAds_HomeScreen_BookList == null) {
            adView_CollapsibleBannerAds_HomeScreen_BookList = AdView(mainActivity)
            adView_CollapsibleBannerAds_HomeScreen_BookList!!.adListener =
                object : AdListener() {}
            adView_CollapsibleBannerAds_HomeScreen_BookList!!.setAdSize(
                if (isTabDevice(
                        mainActivity
                    )
                ) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
            )
        }

        // adid always equals adsid after the copy below.
        var adid = ""

        IndexOutOfBoundsExceptionHandler({
            adid = adsid
        }, {})


        // let only gives the holder a non-null name for the test and the assignment.
        adView_CollapsibleBannerAds_HomeScreen_BookList?.let { nonNullAdView ->
            if (nonNullAdView.adUnitId.isNullOrEmpty()) {
                nonNullAdView.adUnitId = adid
            }
        }


        // apply runs the placement only when the holder is set; the factory reads the holder again
        // when the node is created.
        adView_CollapsibleBannerAds_HomeScreen_BookList?.apply {
            AndroidView(
                factory = { adView_CollapsibleBannerAds_HomeScreen_BookList!! },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    /**
     * Same routing as the home screen entry for the daily verse banner; offline, nothing is
     * composed.
     */
    @Composable
    fun CollapsibleBannerAdView_DailyVerse(mainActivity: MainActivity, status: BannerAdStaus) {
        if (checkForInternet(mainActivity)) {
            if (status == BannerAdStaus.MutipleBanner) {
                if (!sharedHelper.getBoolean(
                        mainActivity, subscriptionEnable
                    ) && sharedHelper.getString(mainActivity, adsType) == "1" && !sharedHelper.getString(
                        mainActivity, mutipleBannerId
                    ).isNullOrEmpty()
                ) {
                    // The !! relies on the non-empty check in the condition just above.
                    val adsid = sharedHelper.getString(mainActivity, mutipleBannerId)
                    CollapsibleBannerAds_DailyVerse(
                        mainActivity, adsid!!, status
                    )
                } else if (!sharedHelper.getBoolean(
                        mainActivity, subscriptionEnable
                    ) && sharedHelper.getString(mainActivity, adsType) == "2"
                ) {
                    val adsid = sharedHelper.getString(mainActivity, mutipleBannerId)
                    if (!adsid.isNullOrEmpty()) {
                        FacebookAds.FacebookBanner(
                            mainActivity,
                            false,
                            FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                            status,
                            sharedHelper.getString(mainActivity, mutipleBannerId) ?: "0"
                        )
                    }
                }
            } else {
                if (!sharedHelper.getBoolean(
                        mainActivity, subscriptionEnable
                    ) && sharedHelper.getString(mainActivity, adsType) == "1" && !sharedHelper.getString(
                        mainActivity, bannerAdid
                    ).isNullOrEmpty()
                ) {
                    // Outside MutipleBanner the Google path reads bannerAdid; FacebookAds keeps
                    // mutipleBannerId.
                    val adsid = sharedHelper.getString(mainActivity, bannerAdid)
                    CollapsibleBannerAds_DailyVerse(
                        mainActivity, adsid!!, status
                    )
                } else if (!sharedHelper.getBoolean(
                        mainActivity, subscriptionEnable
                    ) && sharedHelper.getString(mainActivity, adsType) == "2"
                ) {
                    val adsid = sharedHelper.getString(mainActivity, mutipleBannerId)
                    if (!adsid.isNullOrEmpty()) {
                        FacebookAds.FacebookBanner(
                            mainActivity,
                            false,
                            FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                            status,
                            sharedHelper.getString(mainActivity, mutipleBannerId) ?: "0"
                        )
                    }
                }
            }
        }
    }

    // Composables that show the collapsible banner ads for the daily verse and the calendar screens.

    @Composable
    fun CollapsibleBannerAds_DailyVerse(mainActivity: MainActivity, adsid: String, bannerAdStaus: BannerAdStaus) {
        // Filled in by the handler below with the ad unit id to use
        val adUnitId = Ref.ObjectRef<String>()
        // Starts each call empty; for MutipleBanner the rotation fills it with one id from the
        // list, for other statuses it gets adsid whole.
        adUnitId.element = ""

        // The listener's only callback calls AdToast, which shows nothing.
        if (adView_CollapsibleBannerAds_DailyVerse == null) {
            adView_CollapsibleBannerAds_DailyVerse = AdView(mainActivity)
            adView_CollapsibleBannerAds_DailyVerse!!.adListener = dailyVerseAdListener(mainActivity)

            adView_CollapsibleBannerAds_DailyVerse!!.adSize = if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
        }

        // The rotation runs on every call, so the shared adsSize counter advances each time this
        // composable runs, even though only the first id picked reaches the view; any exception
        // resets the counter to 0.
        IndexOutOfBoundsExceptionHandler(
            onTry = dailyVerseBody(bannerAdStaus, mainActivity, adsid, adUnitId),
            onCatch = dailyVerseOnError(mainActivity)
        )
        // Set once: the id chosen on the first call stays for the life of the view.
        if ((adView_CollapsibleBannerAds_DailyVerse != null) && (adView_CollapsibleBannerAds_DailyVerse!!.adUnitId.isNullOrEmpty())) {
            adView_CollapsibleBannerAds_DailyVerse!!.adUnitId = adUnitId.element
        }

        if (adView_CollapsibleBannerAds_DailyVerse != null) {
            // dailyVerseFactory loads an ad and detaches the view from any old parent each time a
            // node is created.
            AndroidView(
                factory = dailyVerseFactory,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    /**
     * Same routing for the calendar's next screen, with the adsType compared through equals;
     * offline, nothing is composed.
     */
    @Composable
    fun CollapsibleBannerAdView_Calendar_nextscreen(mainActivity: MainActivity, bannerAdStaus: BannerAdStaus) {
        if (checkForInternet(mainActivity)) {
            if (bannerAdStaus == BannerAdStaus.MutipleBanner) {
                // All of no subscription, adsType "1" and a stored mutipleBannerId must hold for
                // the Google banner.
                if (!utils.getSharedHelper().getBoolean(mainActivity, utils.getSubscriptionEnable()) && utils.getSharedHelper().getString(mainActivity, utils.getAdsType())
                        .equals("1") && !utils.getSharedHelper().getString(mainActivity, utils.getMutipleBannerId())
                        .isNullOrEmpty()
                ) {
                    CollapsibleBannerAds_Calendar_nextscreen(mainActivity,utils.getSharedHelper().getString(mainActivity, utils.getMutipleBannerId())!!,bannerAdStaus)
                } else {
                    // The FacebookAds test repeats the subscription check and needs adsType "2"
                    // and a stored mutipleBannerId in one condition.
                    if (!utils.getSharedHelper().getBoolean(mainActivity, utils.getSubscriptionEnable()) && utils.getSharedHelper().getString(mainActivity, utils.getAdsType())
                            .equals("2") && !utils.getSharedHelper().getString(mainActivity, utils.getMutipleBannerId())
                            .isNullOrEmpty()
                    ) {
                        FacebookAds.FacebookBanner(mainActivity, false, FaceBookBannerSize.BOTTOMBANNER.bannerSize,bannerAdStaus,utils.getSharedHelper().getString(mainActivity, utils.getMutipleBannerId())?:"0")
                    }
                }
            } else {
                // Outside MutipleBanner the Google path reads bannerAdid; the FacebookAds path
                // still reads mutipleBannerId.
                if (!utils.getSharedHelper().getBoolean(mainActivity, utils.getSubscriptionEnable()) && utils.getSharedHelper().getString(mainActivity, utils.getAdsType())
                        .equals("1") && !utils.getSharedHelper().getString(mainActivity, utils.getBannerAdid()).isNullOrEmpty()
                ) {
                    CollapsibleBannerAds_Calendar_nextscreen(mainActivity, utils.getSharedHelper().getString(mainActivity, utils.getBannerAdid())!!,bannerAdStaus)
                } else {
                    if (!utils.getSharedHelper().getBoolean(mainActivity, utils.getSubscriptionEnable()) && utils.getSharedHelper().getString(mainActivity, utils.getAdsType())
                            .equals("2") && !utils.getSharedHelper().getString(mainActivity, utils.getMutipleBannerId())
                            .isNullOrEmpty()
                    ) {
                        FacebookAds.FacebookBanner(mainActivity, false, FaceBookBannerSize.BOTTOMBANNER.bannerSize,bannerAdStaus,utils.getSharedHelper().getString(mainActivity, utils.getMutipleBannerId())?:"0")
                    }
                }
            }
        }
    }

    /**
     * Same as CollapsibleBannerAds_DailyVerse for the calendar's next screen, with its own holder,
     * listener and factory.
     */
    @Composable
    fun CollapsibleBannerAds_Calendar_nextscreen(mainActivity: MainActivity, adsid: String, bannerAdStaus: BannerAdStaus) {
        // Filled in by the handler below with the ad unit id to use
        val adUnitId = Ref.ObjectRef<String>()
        // Each call starts with an empty id that the rotation below fills in.
        adUnitId.element = ""

        if (adView_CollapsibleBannerAds_Calendar_nextscreen == null) {
            adView_CollapsibleBannerAds_Calendar_nextscreen = AdView(mainActivity)
            adView_CollapsibleBannerAds_Calendar_nextscreen!!.adListener = calendarNextAdListener(mainActivity)

            adView_CollapsibleBannerAds_Calendar_nextscreen!!.adSize = if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
        }

        // Uses the same rotation and the same adsSize counter as the daily verse banner, so the
        // two screens advance one shared position: with ids "A,B" and the counter at 0, daily
        // verse takes A and the calendar then takes B.
        IndexOutOfBoundsExceptionHandler(
            onTry = calendarNextBody(bannerAdStaus, mainActivity, adsid, adUnitId),
            onCatch = calendarNextOnError(mainActivity)
        )
        if ((adView_CollapsibleBannerAds_Calendar_nextscreen != null) && (adView_CollapsibleBannerAds_Calendar_nextscreen!!.adUnitId.isNullOrEmpty())) {
            // Only the first id chosen is applied, as with the daily verse view.
            adView_CollapsibleBannerAds_Calendar_nextscreen!!.adUnitId = adUnitId.element
        }

        if (adView_CollapsibleBannerAds_Calendar_nextscreen != null) {
            // calendarNextFactory loads an ad and detaches the view from any earlier parent on
            // each new node.
            AndroidView(
                factory = calendarNextFactory,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
    // Composables that place banner ads, picking a multiple-banner or single-banner ad id
    // and an AdMob or Facebook banner.



    @Composable
    fun CollapsibleBannerAdView_My_Libarary(
        mainActivity: MainActivity,
        status: BannerAdStaus) {

        // The cast only changes the static type for the calls below; the !! on utils.sharedHelper
        // throws if the helper is null.
        var context = mainActivity as Context
        if (checkForInternet(context)) {

            if (status == BannerAdStaus.MutipleBanner) {
                // ?.isNotEmpty() == true is true only for a stored, non-empty id, the same test as
                // !isNullOrEmpty() elsewhere.
                if (!utils.sharedHelper!!.getBoolean(context, utils.subscriptionEnable) &&
                    utils.sharedHelper!!.getString(context, utils.adsType) == "1" &&
                    utils.sharedHelper!!.getString(
                        context,
                        utils.mutipleBannerId
                    )?.isNotEmpty() == true
                ) {
                    CollapsibleBannerAds_My_Libarary(
                        mainActivity,
                        utils.sharedHelper!!.getString(context, utils.mutipleBannerId)!!,
                        status
                    )
                } else if (!utils.sharedHelper!!.getBoolean(
                        context,
                        utils.subscriptionEnable
                    )!! &&
                    utils.sharedHelper!!.getString(
                        context,
                        utils.adsType
                    ) == "2"
                ) {
                    if (utils.sharedHelper!!.getString(context, utils.mutipleBannerId)
                            ?.isNotEmpty() == true
                    ) {
                        var fb_id = utils.sharedHelper!!.getString(
                            context,
                            utils.mutipleBannerId
                        )
                        // Reached only if the second read returns null after the check passed.
                        if (fb_id == null) {
                            fb_id = "0"
                        }

                        FacebookAds.FacebookBanner(context,false,FaceBookBannerSize.BOTTOMBANNER.bannerSize, screen = status, adsid =
                            fb_id)
                    }
                }
            } else {

                // == false is the same test as ! here, for the Boolean that getBoolean returns.
                if (utils.sharedHelper!!.getBoolean(context, utils.subscriptionEnable) == false
                    && utils.sharedHelper!!.getString(context, utils.adsType) == "1"
                    && utils.sharedHelper!!.getString(
                        context,
                        utils.bannerAdid
                    )?.isNotEmpty() == true
                ) {
                    CollapsibleBannerAds_My_Libarary(
                        mainActivity,
                        utils.sharedHelper!!.getString(context, utils.bannerAdid)!!,
                        status
                    )
                } else if (utils.sharedHelper!!.getBoolean(context, utils.subscriptionEnable) == false
                    && utils.sharedHelper!!.getString(context, utils.adsType) == "2"
                ) {
                    if (utils.sharedHelper!!.getString(context, utils.mutipleBannerId)
                            ?.isNotEmpty() == true
                    ) {
                        var fb_id = utils.sharedHelper!!.getString(context, utils.mutipleBannerId)
                        if (fb_id == null) {
                            fb_id = "0"
                        }

                        // fb_id has just been given a non-null value, so the !! cannot throw.
                        FacebookAds.FacebookBanner(context,false,FaceBookBannerSize.BOTTOMBANNER.bannerSize, screen = status, adsid =
                            fb_id!!)
                    }
                }

            }
        }
    }

    /**
     * Builds the library AdView once with a listener that reports failures, picks the unit id by
     * status and places the view with a factory that sends the request.
     */
    @Composable
    fun CollapsibleBannerAds_My_Libarary(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus
    ) {

        if (adView_CollapsibleBannerAds_My_Libarary == null) {
            adView_CollapsibleBannerAds_My_Libarary = AdView(mainActivity)
            adView_CollapsibleBannerAds_My_Libarary!!.adListener =
                object : AdListener() {
                    override fun onAdLoaded() {

                        super.onAdLoaded()
                    }

                    // Failures are printed to standard output and, in debug builds, also logged
                    // with the error message and code.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Code to be executed when an ad request fails.
                        println("ad--" + adError)
                        if (BuildConfig.DEBUG) {
                            Log.d(
                                "Ads",
                                "Collapse banner Onfailer--- " + adError.message + " ----error code---" + adError.code
                            )
                        }

                    }

                    override fun onAdOpened() {

                        super.onAdOpened()
                    }

                    override fun onAdClicked() {

                        super.onAdClicked()
                    }

                    override fun onAdClosed() {

                        super.onAdClosed()
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                    }
                }
            adView_CollapsibleBannerAds_My_Libarary!!.setAdSize(
                if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
            )
        }

        var adUnitID = ""

        // Of all the listed statuses only FeaturedAnnualWorldTour copies adsid; every other one,
        // MutipleBanner and BottomBanner included, leaves adUnitID empty, and the view is then
        // given an empty id.
        IndexOutOfBoundsExceptionHandler({
            when (status) {
                BannerAdStaus.Intro -> {
                }
                BannerAdStaus.Login -> {}
                BannerAdStaus.Forgot_password -> {}
                BannerAdStaus.Home_Screen -> {}
                BannerAdStaus.FeaturedAnnualWorldTour -> {
                    adUnitID = adsid
                }
                BannerAdStaus.Annual_World_Tour -> {}
                BannerAdStaus.Collections -> {}

                BannerAdStaus.Plane_Ticket_Wallet_Screen -> {}
                BannerAdStaus.Profile_Screen -> {}
                BannerAdStaus.Edit_Profile_Screem -> {}
                BannerAdStaus.Change_Password -> {}
                BannerAdStaus.Develper_Hard_Screen -> {}
                BannerAdStaus.Swap_Request_Screen -> {}
                BannerAdStaus.Public_Swap_Request -> {}
                BannerAdStaus.Transparent_map -> {}
                BannerAdStaus.Profile_Edit_Screen -> {}
                BannerAdStaus.Profile_Details_Screen -> {}
                BannerAdStaus.Photo_Upload_Screen -> {}
                BannerAdStaus.MutipleBanner -> {}
                BannerAdStaus.BottomBanner -> {}
                BannerAdStaus.Video_Player -> {}
                BannerAdStaus.Swap_Chat_window -> {}
                BannerAdStaus.Favourite_City_Search -> {}
                BannerAdStaus.Create_Auction -> {}
                BannerAdStaus.Delete_Account -> {}
                BannerAdStaus.Language_Screen -> {}
                BannerAdStaus.Chat_Screen -> {}
                BannerAdStaus.ChangeLanguageSettings -> {}
                BannerAdStaus.DeveloperHardSettings -> {}
                BannerAdStaus.UnitAdjustmentSettings -> {}
                BannerAdStaus.My_Library -> {}
                BannerAdStaus.L_Membership -> {}
                BannerAdStaus.L_Membership_Membership_B -> {}
                BannerAdStaus.Settings -> {}
                BannerAdStaus.Feedback -> {}
                BannerAdStaus.CollapsibleBanner -> {}
                else -> {}
            }
        }, {
        })

        //Set Bannerr Id
        if (adView_CollapsibleBannerAds_My_Libarary!=null) {
            // The id is written only while the view has none, so for the empty case the next call
            // tries again.
            if (adView_CollapsibleBannerAds_My_Libarary!!.adUnitId.isNullOrEmpty()) {
                adView_CollapsibleBannerAds_My_Libarary!!.adUnitId = adUnitID
            }
        }

        if (adView_CollapsibleBannerAds_My_Libarary!=null) {

            // The factory starts a load before returning the view, once per node creation.
            AndroidView(
                modifier = Modifier
                    .fillMaxWidth(),
                factory = { context ->
                    adView_CollapsibleBannerAds_My_Libarary!!.also {
                        adView_CollapsibleBannerAds_My_Libarary!!.loadAd(
                            AdRequest.Builder().build()
                        )
                    }
                }
            )
        }
    }

    /**
     * Same routing as the library entry for the video player banner, including the !! on
     * utils.sharedHelper and the "0" fallback for a null FacebookAds id.
     */
    @Composable
    fun CollapsibleBannerAdView_Video_Player_Screen(
        mainActivity: MainActivity,
        status: BannerAdStaus) {

        var context = mainActivity as Context
        if (checkForInternet(context)) {

            if (status == BannerAdStaus.MutipleBanner) {
                // All three tests must hold for the Google banner: no subscription, adsType "1"
                // and a stored non-empty mutipleBannerId.
                if (!utils.sharedHelper!!.getBoolean(context, utils.subscriptionEnable) &&
                    utils.sharedHelper!!.getString(context, utils.adsType) == "1" &&
                    utils.sharedHelper!!.getString(
                        context,
                        utils.mutipleBannerId
                    )?.isNotEmpty() == true
                ) {
                    CollapsibleBannerAds_Video_Player_Screen(
                        mainActivity,
                        utils.sharedHelper!!.getString(context, utils.mutipleBannerId)!!,
                        status
                    )
                } else if (!utils.sharedHelper!!.getBoolean(
                        context,
                        utils.subscriptionEnable
                    )!! &&
                    utils.sharedHelper!!.getString(
                        context,
                        utils.adsType
                    ) == "2"
                ) {
                    if (utils.sharedHelper!!.getString(context, utils.mutipleBannerId)
                            ?.isNotEmpty() == true
                    ) {
                        var fb_id = utils.sharedHelper!!.getString(
                            context,
                            utils.mutipleBannerId
                        )
                        if (fb_id == null) {
                            fb_id = "0"
                        }

                        FacebookAds.FacebookBanner(context,false,FaceBookBannerSize.BOTTOMBANNER.bannerSize, screen = status, adsid =
                            fb_id)
                    }
                }
            } else {

                // Outside MutipleBanner the Google path reads bannerAdid; the FacebookAds path
                // keeps reading mutipleBannerId.
                if (utils.sharedHelper!!.getBoolean(context, utils.subscriptionEnable) == false
                    && utils.sharedHelper!!.getString(context, utils.adsType) == "1"
                    && utils.sharedHelper!!.getString(
                        context,
                        utils.bannerAdid
                    )?.isNotEmpty() == true
                ) {
                    CollapsibleBannerAds_Video_Player_Screen(
                        mainActivity,
                        utils.sharedHelper!!.getString(context, utils.bannerAdid)!!,
                        status
                    )
                } else if (utils.sharedHelper!!.getBoolean(context, utils.subscriptionEnable) == false
                    && utils.sharedHelper!!.getString(context, utils.adsType) == "2"
                ) {
                    if (utils.sharedHelper!!.getString(context, utils.mutipleBannerId)
                            ?.isNotEmpty() == true
                    ) {
                        var fb_id = utils.sharedHelper!!.getString(context, utils.mutipleBannerId)
                        if (fb_id == null) {
                            fb_id = "0"
                        }

                        FacebookAds.FacebookBanner(context,false,FaceBookBannerSize.BOTTOMBANNER.bannerSize, screen = status, adsid =
                            fb_id!!)
                    }
                }

            }
        }
    }

    /**
     * Builds the video player AdView once with a logging listener, looks up its unit id in stored
     * ad settings using adsid as the key, sets it once and places the view; no ad request is made
     * here.
     */
    @Composable
    fun CollapsibleBannerAds_Video_Player_Screen(mainActivity: MainActivity,
                                    adsid: String,
                                    status: BannerAdStaus
    )
    {

            // ?: run creates the view only when the holder is null; the ?. calls inside act on the
            // view just stored.
            adView_CollapsibleBannerAds_Video_Player_Screen?: kotlin.run {
                adView_CollapsibleBannerAds_Video_Player_Screen = AdView(mainActivity)
                adView_CollapsibleBannerAds_Video_Player_Screen?.adListener = object :
                    AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                    }

                    // Failure and close events are logged under the Constatns.ADVIEW tag; loads
                    // only call the base method.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        Log.d(Constatns.ADVIEW, "Failed to load" + loadAdError.message)
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        Log.i(Constatns.ADVIEW, "Ad Closed. :::: ");
                    }
                }
                adView_CollapsibleBannerAds_Video_Player_Screen?.adSize = if(utils.isTabDevice(mainActivity)){AdSize.LEADERBOARD}else{AdSize.LARGE_BANNER}

            }

            // AdId is nullable: a missing settings entry or a null field leaves it null, and that
            // null is what gets assigned below.
            var AdId: String? = ""
        IndexOutOfBoundsExceptionHandler({
            // For MutipleBanner the source depends on adsType, read again here: "1" uses
            // AdSettings.getInstance(), "0" uses getOfflineInstance(), "3" picks between them by
            // the switch_isOfflineSwitchEnable flag, "2" takes the stored offlineAdsId; other
            // values leave AdId empty.
            if(status == BannerAdStaus.MutipleBanner){
                val type = utils.sharedHelper.getString(mainActivity,utils.adsType)
                if(type == "1"){
                    val adSettings = AdSettings.getInstance()
                    val adSettingsData = adSettings.loadAdSettings()
                    if(adSettingsData!=null){
                        // adsid is used as the key into the loaded settings map, and the
                        // CollapasiableAd_Video_Player_Screen field of that entry becomes the id.
                        AdId = adSettingsData[adsid]?.CollapasiableAd_Video_Player_Screen
                    }
                }else if(type == "0"){
                    val adSettings = AdSettings.getOfflineInstance()
                    val adSettingsData = adSettings.loadAdSettings(mainActivity)
                    if(adSettingsData!=null){
                        AdId = adSettingsData[adsid]?.CollapasiableAd_Video_Player_Screen
                    }
                }else if(type == "3"){
                    if(utils.sharedHelper.getBoolean(mainActivity,Constatns.switch_isOfflineSwitchEnable)){
                        val adSettings = AdSettings.getOfflineInstance()
                        val adSettingsData = adSettings.loadAdSettings(mainActivity)
                        if(adSettingsData!=null){
                            AdId = adSettingsData[adsid]?.CollapasiableAd_Video_Player_Screen
                        }

                    }else{
                        val adSettings = AdSettings.getInstance()
                        val adSettingsData = adSettings.loadAdSettings()
                        if(adSettingsData!=null){
                            AdId = adSettingsData[adsid]?.CollapasiableAd_Video_Player_Screen
                        }

                    }
                }else if(type == "2"){
                    AdId = utils.sharedHelper.getString(mainActivity, utils.offlineAdsId)

                }

            }else{
                // Non-multiple statuses always use the getInstance() settings, whatever adsType
                // holds.
                val adSettings = AdSettings.getInstance()
                val adSettingsData = adSettings.loadAdSettings()
                if(adSettingsData!=null){
                    AdId = adSettingsData[adsid]?.CollapasiableAd_Video_Player_Screen
                }
            }
        },{
        })
            // Set once, while the view has no unit id.
            if (adView_CollapsibleBannerAds_Video_Player_Screen?.adUnitId.isNullOrEmpty()){

                adView_CollapsibleBannerAds_Video_Player_Screen?.adUnitId = AdId
            }

            if (adView_CollapsibleBannerAds_Video_Player_Screen != null){
            // The factory returns the shared view without loading it.
            AndroidView(factory = { adView_CollapsibleBannerAds_Video_Player_Screen!! }, modifier = Modifier.fillMaxWidth())
        }
    }
    //Banner Ads For BottomSheet
    @Composable
    fun NormalBannerAdView_ShareBottomSheet(
        mainActivity: MainActivity,
        status: BannerAdStaus
    ) {
        // Checks adsType "2" first and shows the FacebookAds "BANNER" through banners, with
        // mutipleBannerId for MutipleBanner and bannerAdid otherwise. Any other adsType reaches
        // the Google path only when it is "1"; offline, nothing is composed.
        if(checkForInternet(mainActivity)) {

            if (utils.sharedHelper.getString(mainActivity, utils.adsType) == "2") {
                if (status ==  BannerAdStaus.MutipleBanner) {
                    if (!utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) ) {

                        // The empty then-branch means a missing id shows nothing.
                        if (utils.sharedHelper.getString(
                                mainActivity,
                                utils.mutipleBannerId
                            ).isNullOrEmpty()) {

                        } else {
                            banners(mainActivity,status, utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)!!)
                        }
                    }
                }

                else{
                    if (!utils.sharedHelper.getBoolean( mainActivity, utils.subscriptionEnable)) {
                        if (utils.sharedHelper.getString( mainActivity, utils.bannerAdid).isNullOrEmpty()
                        ) {
                        } else {
                            banners(mainActivity,status, utils.sharedHelper.getString( mainActivity, utils.bannerAdid)!!)
                        }
                    }
                }
            }
            else {

                // The Google path needs no subscription, adsType "1" and a stored id for the
                // status, mutipleBannerId or bannerAdid.
                if (status == BannerAdStaus.MutipleBanner) {
                    if (!utils.sharedHelper.getBoolean( mainActivity, utils.subscriptionEnable)) {
                        if (utils.sharedHelper.getString( mainActivity, utils.adsType) == "1") {
                            if (utils.sharedHelper.getString(
                                    mainActivity,
                                    utils.mutipleBannerId
                                ).isNullOrEmpty()
                            ) {
                            } else {


                                NormalBannerAds_ShareBottomSheet(
                                    mainActivity,
                                    utils.sharedHelper.getString(
                                        mainActivity,
                                        utils.mutipleBannerId
                                    )!!, status
                                )
                            }
                        }
                    }

                } else {

                    if (!utils.sharedHelper.getBoolean( mainActivity, utils.subscriptionEnable)) {
                        if (utils.sharedHelper.getString( mainActivity, utils.adsType) == "1") {
                            if (utils.sharedHelper.getString( mainActivity, utils.bannerAdid).isNullOrEmpty()) {
                            } else {


                                NormalBannerAds_ShareBottomSheet(
                                    mainActivity,
                                    utils.sharedHelper.getString( mainActivity, utils.bannerAdid)!!, status
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Builds the share bottom sheet AdView once, picks a settings key from adsid through a
     * rotating chooser, looks up the unit id in stored ad settings, sets it once and places the
     * view through NormalBannerShareBottomSheetAdLoader.
     */
    @Composable
    fun NormalBannerAds_ShareBottomSheet(mainActivity: MainActivity,
                                    adsid: String,
                                    status: BannerAdStaus
    ) {
        // ?: run builds the view only while the holder is null, with a device-based size.
        adView_CollapsibleBannerAds_ShareBottomSheet?: kotlin.run {
            adView_CollapsibleBannerAds_ShareBottomSheet = AdView(mainActivity)
            adView_CollapsibleBannerAds_ShareBottomSheet?.adListener = NormalBannerShareBottomSheetAdListener(mainActivity)
            adView_CollapsibleBannerAds_ShareBottomSheet?.adSize = if(utils.isTabDevice(mainActivity)){
                AdSize.LEADERBOARD
            }else{
                AdSize.LARGE_BANNER
            }
        }

        // AdId ends up as the CollapasiableAd_ShareBottomSheet field of the entry under the chosen
        // key, the offlineAdsId string for adsType "2", or null if the entry or field is missing.
        var AdId: String? = ""
        // The settings key is taken in turn from the comma-separated ids; a failure resets the turn.
        val key = Ref.ObjectRef<String>().apply { element = "" }
        IndexOutOfBoundsExceptionHandler({
            // The chooser runs for every status, before the branch on status; the key it leaves in
            // key is the map key for every lookup below.
            NormalBannerShareBottomSheetAdIdChooser(status, mainActivity, adsid, key)()
            if(status == BannerAdStaus.MutipleBanner){
                val type = utils.sharedHelper.getString(mainActivity,utils.adsType)
                // adsType "1" uses AdSettings.getInstance(), "0" getOfflineInstance(), and "3"
                // picks between them by the switch_isOfflineSwitchEnable flag.
                if(type == "1"){
                    val adSettings = AdSettings.getInstance()
                    val adSettingsData = adSettings.loadAdSettings()
                    if(adSettingsData!=null){
                        AdId = adSettingsData[key.element]?.CollapasiableAd_ShareBottomSheet
                    }
                }else if(type == "0"){
                    val adSettings = AdSettings.getOfflineInstance()
                    val adSettingsData = adSettings.loadAdSettings(mainActivity)
                    if(adSettingsData!=null){
                        AdId = adSettingsData[key.element]?.CollapasiableAd_ShareBottomSheet
                    }
                }else if(type == "3"){
                    if(utils.sharedHelper.getBoolean(mainActivity,Constatns.switch_isOfflineSwitchEnable)){
                        val adSettings = AdSettings.getOfflineInstance()
                        val adSettingsData = adSettings.loadAdSettings(mainActivity)
                        if(adSettingsData!=null){
                            AdId = adSettingsData[key.element]?.CollapasiableAd_ShareBottomSheet
                        }

                    }else{
                        val adSettings = AdSettings.getInstance()
                        val adSettingsData = adSettings.loadAdSettings()
                        if(adSettingsData!=null){
                            AdId = adSettingsData[key.element]?.CollapasiableAd_ShareBottomSheet
                        }

                    }
                }else if(type == "2"){
                    // adsType "2" ignores key and takes the stored offlineAdsId.
                    AdId = utils.sharedHelper.getString(mainActivity, utils.offlineAdsId)

                }

            }else{
                // Non-multiple statuses always use the getInstance() settings.
                val adSettings = AdSettings.getInstance()
                val adSettingsData = adSettings.loadAdSettings()
                if(adSettingsData!=null){
                    AdId = adSettingsData[key.element]?.CollapasiableAd_ShareBottomSheet
                }
            }
        }, NormalBannerShareBottomSheetResetCounter(mainActivity))
        // Only the first id found reaches the view.
        if (adView_CollapsibleBannerAds_ShareBottomSheet?.adUnitId.isNullOrEmpty()){

            adView_CollapsibleBannerAds_ShareBottomSheet?.adUnitId = AdId
        }

        if (adView_CollapsibleBannerAds_ShareBottomSheet != null){
            // NormalBannerShareBottomSheetAdLoader is the factory for the placed view.
            AndroidView(factory = NormalBannerShareBottomSheetAdLoader, modifier = Modifier.fillMaxWidth())
        }
    }

    //Banner Ads For Custom Share
    @Composable
    fun NormalBannerAdView_CustomShare(
        mainActivity: MainActivity,
        status: BannerAdStaus
    ) {
        // Same routing as the share bottom sheet entry: adsType "2" shows the FacebookAds "BANNER"
        // with mutipleBannerId or bannerAdid by status, and adsType "1" shows the Google banner;
        // offline, nothing is composed.
        if(checkForInternet(mainActivity)) {

            if (utils.sharedHelper.getString(mainActivity, utils.adsType) == "2") {
                if (status ==  BannerAdStaus.MutipleBanner) {
                    if (!utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) ) {

                        // An empty id leaves this slot blank.
                        if (utils.sharedHelper.getString(
                                mainActivity,
                                utils.mutipleBannerId
                            ).isNullOrEmpty()) {

                        } else {
                            banners(mainActivity,status, utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)!!)
                        }
                    }
                }

                else{
                    if (!utils.sharedHelper.getBoolean( mainActivity, utils.subscriptionEnable)) {
                        if (utils.sharedHelper.getString( mainActivity, utils.bannerAdid).isNullOrEmpty()
                        ) {
                        } else {
                            banners(mainActivity,status, utils.sharedHelper.getString( mainActivity, utils.bannerAdid)!!)
                        }
                    }
                }
            }
            else {

                // The Google path needs no subscription, adsType "1" and a stored id for the
                // status.
                if (status == BannerAdStaus.MutipleBanner) {
                    if (!utils.sharedHelper.getBoolean( mainActivity, utils.subscriptionEnable)) {
                        if (utils.sharedHelper.getString( mainActivity, utils.adsType) == "1") {
                            if (utils.sharedHelper.getString(
                                    mainActivity,
                                    utils.mutipleBannerId
                                ).isNullOrEmpty()
                            ) {
                            } else {


                                NormalBannerAds_CustomShare(
                                    mainActivity,
                                    utils.sharedHelper.getString(
                                        mainActivity,
                                        utils.mutipleBannerId
                                    )!!, status
                                )
                            }
                        }
                    }

                } else {

                    if (!utils.sharedHelper.getBoolean( mainActivity, utils.subscriptionEnable)) {
                        if (utils.sharedHelper.getString( mainActivity, utils.adsType) == "1") {
                            if (utils.sharedHelper.getString( mainActivity, utils.bannerAdid).isNullOrEmpty()) {
                            } else {


                                NormalBannerAds_CustomShare(
                                    mainActivity,
                                    utils.sharedHelper.getString( mainActivity, utils.bannerAdid)!!, status
                                )
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds the custom share AdView once, picks its unit id from adsid in turn, sets it once and
     * places it through NormalBannerCustomShareAdLoader.
     */
    @Composable
    fun NormalBannerAds_CustomShare(mainActivity: MainActivity, adsid: String, status: BannerAdStaus) {
        if (adView_CollapsibleBannerAds_CustomShare == null) {
            adView_CollapsibleBannerAds_CustomShare = AdView(mainActivity).apply {
                adListener = NormalBannerCustomShareAdListener(mainActivity)
                adSize = if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
            }
        }
        // This stays empty unless ads are enabled: no subscription, adsType "1", and a stored id
        // for the chosen status. The id used is taken in turn from the comma-separated adsid.
        var fimpadid = ""
        val key = Ref.ObjectRef<String>().apply { element = "" }

        // If the block throws, the turn is reset, and fimpadid keeps its current value.
        IndexOutOfBoundsExceptionHandler({
            // The settings are checked again inside, so the chooser runs only when ads are enabled
            // for this status; the key it picks becomes the unit id directly, with no settings
            // lookup.
            if (status == BannerAdStaus.MutipleBanner) {
                if (!utils.sharedHelper.getBoolean(
                        mainActivity,
                        utils.subscriptionEnable
                    ) && utils.sharedHelper.getString(
                        mainActivity,
                        utils.adsType
                    ) == "1" && !utils.sharedHelper.getString(
                        mainActivity,
                        utils.mutipleBannerId
                    ).isNullOrEmpty()
                ) {
                    NormalBannerCustomShareAdIdChooser(status, mainActivity, adsid, key)()
                    fimpadid = key.element
                }
            } else {
                if (!utils.sharedHelper.getBoolean(
                        mainActivity,
                        utils.subscriptionEnable
                    ) && utils.sharedHelper.getString(
                        mainActivity,
                        utils.adsType
                    ) == "1" && !utils.sharedHelper.getString(
                        mainActivity,
                        utils.bannerAdid
                    ).isNullOrEmpty()
                ) {
                    NormalBannerCustomShareAdIdChooser(status, mainActivity, adsid, key)()
                    fimpadid = key.element
                }
            }
        }, NormalBannerCustomShareResetCounter(mainActivity))

        // Set once: a key picked on a later call does not replace the first.
        if (adView_CollapsibleBannerAds_CustomShare?.adUnitId.isNullOrEmpty()) {
            adView_CollapsibleBannerAds_CustomShare?.adUnitId = fimpadid
        }

        if (adView_CollapsibleBannerAds_CustomShare != null) {
            // NormalBannerCustomShareAdLoader is the factory for the placed view.
            AndroidView(
                factory = NormalBannerCustomShareAdLoader,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    /**
     * Only the Google path exists for the close-app popup: adsType "2" or any value other than "1"
     * shows nothing. AdsIsLoaded is handed through to the worker's listener.
     */
    @Composable
    fun CloseApp_Popup_Ads_View(
        mainActivity: MainActivity,
        status: BannerAdStaus,
        AdsIsLoaded: MutableState<Boolean>
    ) {
        // Offline, nothing is composed and AdsIsLoaded keeps its value.
        if (checkForInternet(mainActivity)) {
            if (status == BannerAdStaus.MutipleBanner) {
                if (!utils.sharedHelper.getBoolean(
                        mainActivity,
                        utils.subscriptionEnable
                    ) && utils.sharedHelper.getString(
                        mainActivity,
                        utils.adsType
                    ) == "1"
                ) {
                    // A missing mutipleBannerId leaves the popup without a banner.
                    if (!utils.sharedHelper.getString(
                            mainActivity,
                            utils.mutipleBannerId
                        ).isNullOrEmpty()
                    ) {
                        CloseApp_Popup_Ads(
                            mainActivity,
                            utils.sharedHelper.getString(
                                mainActivity,
                                utils.mutipleBannerId
                            )!!, status, AdsIsLoaded
                        )
                    }
                }
            } else {
                if (!utils.sharedHelper.getBoolean(
                        mainActivity,
                        utils.subscriptionEnable
                    ) && utils.sharedHelper.getString(
                        mainActivity,
                        utils.adsType
                    ) == "1"
                ) {
                    // Non-multiple statuses need a stored bannerAdid.
                    if (!utils.sharedHelper.getString(
                            mainActivity,
                            utils.bannerAdid
                        ).isNullOrEmpty()
                    ) {
                        Log.d("Banner Ad", "Banner Ads Bottom")
                        CloseApp_Popup_Ads(
                            mainActivity,
                            utils.sharedHelper.getString(
                                mainActivity,
                                utils.bannerAdid
                            )!!, status, AdsIsLoaded
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the close-app popup AdView once with a listener that reports load state into
     * AdsIsLoaded, then hands the view to closeAppPopupBanner for its id, size and placement.
     */
    @Composable
    fun CloseApp_Popup_Ads(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus,
        AdsIsLoaded: MutableState<Boolean>
    ) {
        // No size is set here; closeAppPopupBanner picks it on first placement.
        if (close_App_Popup_Ads == null) {
            close_App_Popup_Ads = AdView(mainActivity)
            close_App_Popup_Ads!!.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Log.d("App Ads", "Multiple Banner Ads Loaded")
                    // Sets AdsIsLoaded to true on load and false on failure; the state object is
                    // the one from the first call, as the listener stays with the view.
                    AdsIsLoaded.value = true
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    AdsIsLoaded.value = false
                    Log.e("App Ads", "Multiple Banner Ads Failed To Load = ${loadAdError.message}")
                }
            }
        }
        close_App_Popup_Ads?.let {
            // let passes a non-null view to the helper, which sets the id and size and places it.
            closeAppPopupBanner(it, status, mainActivity, adsid)
        }
    }

    /**
     * For adsType "2" shows a medium-rectangle FacebookAds banner through bannersReactangle, with
     * mutipleBannerId for MutipleBanner and bannerAdid otherwise; any other adsType shows the
     * Google popup banner only when it is "1".
     */
    @Composable
    fun BannerAdView_popup(
        mainActivity: MainActivity,
        status: BannerAdStaus,
    ) {
        // Offline, nothing is composed.
        if (checkForInternet(mainActivity)) {
            if (utils.sharedHelper.getString(mainActivity, utils.adsType) == "2") {
                if (status == BannerAdStaus.MutipleBanner) {
                    if (!utils.sharedHelper.getBoolean(
                            mainActivity,
                            utils.subscriptionEnable
                        ) && !utils.sharedHelper.getString(
                            mainActivity,
                            utils.mutipleBannerId
                        ).isNullOrEmpty()
                    ) {
                        bannersReactangle(
                            mainActivity, status,
                            utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)!!
                        )
                    }
                } else {
                    if (!utils.sharedHelper.getBoolean(
                            mainActivity,
                            utils.subscriptionEnable
                        ) && !utils.sharedHelper.getString(
                            mainActivity,
                            utils.bannerAdid
                        ).isNullOrEmpty()
                    ) {
                        bannersReactangle(
                            mainActivity, status,
                            utils.sharedHelper.getString(mainActivity, utils.bannerAdid)!!
                        )
                    }
                }
            } else {
                // The Google path needs no subscription, adsType "1" and a stored id for the
                // status.
                if (status == BannerAdStaus.MutipleBanner) {
                    if (!utils.sharedHelper.getBoolean(
                            mainActivity,
                            utils.subscriptionEnable
                        ) && utils.sharedHelper.getString(
                            mainActivity,
                            utils.adsType
                        ) == "1"
                    ) {
                        if (!utils.sharedHelper.getString(
                                mainActivity,
                                utils.mutipleBannerId
                            ).isNullOrEmpty()
                        ) {
                            banner_Popup(
                                mainActivity, utils.sharedHelper.getString(
                                    mainActivity,
                                    utils.mutipleBannerId
                                )!!, status
                            )
                        }
                    }
                } else {
                    if (!utils.sharedHelper.getBoolean(
                            mainActivity,
                            utils.subscriptionEnable
                        ) && utils.sharedHelper.getString(
                            mainActivity,
                            utils.adsType
                        ) == "1"
                    ) {
                        if (!utils.sharedHelper.getString(
                                mainActivity,
                                utils.bannerAdid
                            ).isNullOrEmpty()
                        ) {
                            banner_Popup(
                                mainActivity,
                                utils.sharedHelper.getString(mainActivity, utils.bannerAdid)!!, status
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds the popup AdView once with a logging listener and a fixed size, sets its id once and
     * places it inside a fresh LinearLayout; no ad request is made here.
     */
    @Composable
    fun banner_Popup(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus,
    ) {
        if (adView_BannerAds_popup == null) {
            adView_BannerAds_popup = AdView(mainActivity).apply {
                adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        Log.d("App Ads", "Multiple Banner Ads Loaded")
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        Log.e("App Ads", "Multiple Banner Ads Failed To Load = ${loadAdError.message}")
                    }
                }
                // The popup always uses a 300x250 medium rectangle, tablets included.
                adSize = AdSize.MEDIUM_RECTANGLE
            }
        }
        var fimpadid = ""

        // The settings are checked again inside; when they no longer allow ads, fimpadid stays
        // empty and the view gets an empty id.
        IndexOutOfBoundsExceptionHandler({
            if (status == BannerAdStaus.MutipleBanner) {
                if (!utils.sharedHelper.getBoolean(
                        mainActivity,
                        utils.subscriptionEnable
                    ) && utils.sharedHelper.getString(
                        mainActivity,
                        utils.adsType
                    ) == "1" && !utils.sharedHelper.getString(
                        mainActivity,
                        utils.mutipleBannerId
                    ).isNullOrEmpty()
                ) {
                    fimpadid = adsid
                }
            } else {
                if (!utils.sharedHelper.getBoolean(
                        mainActivity,
                        utils.subscriptionEnable
                    ) && utils.sharedHelper.getString(
                        mainActivity,
                        utils.adsType
                    ) == "1" && !utils.sharedHelper.getString(
                        mainActivity,
                        utils.bannerAdid
                    ).isNullOrEmpty()
                ) {
                    fimpadid = adsid
                }
            }
        }, {
            // On an exception only an error line naming the activity class is logged.
            Log.e("App Ads", "Banner Ad Id Error in ${mainActivity.localClassName}")
        })

        // Set once, while the view has no id.
        if (adView_BannerAds_popup?.adUnitId.isNullOrEmpty()) {
            adView_BannerAds_popup?.adUnitId = fimpadid
        }

        if (adView_BannerAds_popup != null) {
            // The shared view is wrapped in a new vertical LinearLayout each time a node is
            // created.
            AndroidView(
                factory = { context ->
                    val layout = LinearLayout(context)
                    layout.orientation = LinearLayout.VERTICAL

                    adView_BannerAds_popup?.let {
                        // Detach from any previous parent before reusing the shared AdView
                        (it.parent as? ViewGroup)?.removeView(it)

                        // addView throws if the view still has a parent, which the removal above
                        // prevents.
                        layout.addView(it)
                    }

                    layout
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }


    /**
     * Splits the tests into named flags: adsEnabled (no subscription), adsAvailable (adsType "1")
     * and a non-empty id; all three must hold for the Google banner, and otherwise unsubscribed
     * adsType "2" with a stored mutipleBannerId shows FacebookAds.
     */
    @Composable
    fun CollapsibleBannerAdView_QuizTopicScreen(mainActivity: MainActivity, status: BannerAdStaus) {
        if (checkForInternet(mainActivity)) {
            if (status == BannerAdStaus.MutipleBanner){
                val adsEnabled =
                    !sharedHelper.getBoolean(mainActivity,subscriptionEnable)
                val adsAvailable =
                    sharedHelper.getString(mainActivity,adsType) == "1"
                val adsID_Not_Empyt =
                    !sharedHelper.getString(mainActivity,mutipleBannerId)
                        .isNullOrEmpty()
                if (adsEnabled && adsAvailable && adsID_Not_Empyt) {
                    val adsID = sharedHelper.getString(mainActivity,mutipleBannerId)
                    CollapsibleBannerAds_QuizTopicScreen(mainActivity,adsID!!,status)
                }else {
                    if (!sharedHelper.getBoolean(
                            mainActivity,
                            subscriptionEnable
                        ) && sharedHelper.getString(mainActivity,
                            adsType) == "2") {
                        val adsID_Check = sharedHelper.getString(mainActivity,mutipleBannerId)
                        if (!adsID_Check.isNullOrEmpty()){
                            // The ?: "0" only applies if this second read returns null after the
                            // check passed.
                            val adsid = sharedHelper.getString(mainActivity,mutipleBannerId) ?: "0"
                            FacebookAds.FacebookBanner(mainActivity,false, FaceBookBannerSize.BOTTOMBANNER.bannerSize,status,adsid)
                        }
                    }
                }
            }else {
                // Outside MutipleBanner the flags test bannerAdid, while the FacebookAds path
                // still reads mutipleBannerId.
                val adsEnabled =
                    !sharedHelper.getBoolean(mainActivity,subscriptionEnable)
                val adsAvailable =
                    sharedHelper.getString(mainActivity,adsType) == "1"
                val adsID_Not_Empyt =
                    !sharedHelper.getString(mainActivity,bannerAdid).isNullOrEmpty()
                if (adsEnabled && adsAvailable && adsID_Not_Empyt) {
                    val adsID = sharedHelper.getString(mainActivity,bannerAdid)
                    CollapsibleBannerAds_QuizTopicScreen(mainActivity, adsID!!,status)
                } else {

                    if (!sharedHelper.getBoolean(
                            mainActivity,
                            subscriptionEnable
                        ) && sharedHelper.getString(mainActivity,
                            adsType) == "2") {
                        val adsID_Check = sharedHelper.getString(mainActivity,mutipleBannerId)
                        if (!adsID_Check.isNullOrEmpty()){
                            val adsid = sharedHelper.getString(mainActivity,mutipleBannerId) ?: "0"
                            FacebookAds.FacebookBanner(mainActivity,false, FaceBookBannerSize.BOTTOMBANNER.bannerSize,status,adsid)
                        }
                    }
                }

            }


        }
    }

    /**
     * Builds the quiz topic AdView once with a listener that logs every event, sets adsid as its
     * unit id while empty and places it without a request.
     */
    @Composable
    fun CollapsibleBannerAds_QuizTopicScreen(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus
    ) {
        if (adView_CollapsibleBannerAds_QuizTopicScreen == null) {
            // MobileAds.initialize runs just before the first creation of this view, with an empty
            // completion callback; later calls skip it along with the creation.
            MobileAds.initialize(mainActivity) {}
            adView_CollapsibleBannerAds_QuizTopicScreen = AdView(mainActivity)
            adView_CollapsibleBannerAds_QuizTopicScreen!!.adListener = object : AdListener() {
                // Each callback writes a debug line through PrintMSG under the "App Ads" tag, then
                // calls the base method.
                override fun onAdClosed() {
                    PrintMSG("Ad is  Closed")
                    super.onAdClosed()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    PrintMSG("Ad failed to load: ${adError.message}")
                    PrintMSG("Ad failed to loadC: ${adError.cause}")
                    super.onAdFailedToLoad(adError)
                }

                override fun onAdLoaded() {
                    PrintMSG("Ad onAdLoaded")
                    super.onAdLoaded()
                }

                override fun onAdOpened() {
                    PrintMSG("Ad is  onAdOpened")
                    super.onAdOpened()
                }
            }
            // LEADERBOARD on tablets, LARGE_BANNER on phones, set once.
            if (isTabDevice(mainActivity)) {
                adView_CollapsibleBannerAds_QuizTopicScreen!!.setAdSize(AdSize.LEADERBOARD)
            } else {
                adView_CollapsibleBannerAds_QuizTopicScreen!!.setAdSize(AdSize.LARGE_BANNER)
            }
        }

        // Ad unit id picked for the current banner type
        var bannerAdsId = ""
        // Both branches copy adsid, so the status makes no difference to the id.
        IndexOutOfBoundsExceptionHandler(onTry = {
            if (status == BannerAdStaus.MutipleBanner) {
                bannerAdsId = adsid
            } else {
                bannerAdsId = adsid
            }
        }, onCatch = {
            PrintMSG("banner ad id not found", TAG = mainActivity.localClassName)
        })

        if (adView_CollapsibleBannerAds_QuizTopicScreen != null) {
            if (adView_CollapsibleBannerAds_QuizTopicScreen!!.adUnitId
                    .isNullOrEmpty()
            ) adView_CollapsibleBannerAds_QuizTopicScreen!!.adUnitId = bannerAdsId
        }

        if (adView_CollapsibleBannerAds_QuizTopicScreen != null) {
            // The factory returns the shared view unchanged.
            AndroidView(
                modifier = Modifier.fillMaxWidth(),
                factory = { adView_CollapsibleBannerAds_QuizTopicScreen!! },
            )
        }
    }

    /**
     * Same flag-based routing as the quiz topic entry, sending the Google path to the quiz attempt
     * worker.
     */
    @Composable
    fun CollapsibleBannerAdView_QuizAttemptScreen(mainActivity: MainActivity, status: BannerAdStaus) {
        if (checkForInternet(mainActivity)) {
            if (status == BannerAdStaus.MutipleBanner){
                val adsEnabled =
                    !sharedHelper.getBoolean(mainActivity,subscriptionEnable)
                val adsAvailable =
                    sharedHelper.getString(mainActivity,adsType) == "1"
                val adsID_Not_Empyt =
                    !sharedHelper.getString(mainActivity,mutipleBannerId)
                        .isNullOrEmpty()
                // All three flags must hold for the Google banner.
                if (adsEnabled && adsAvailable && adsID_Not_Empyt) {
                    val adsID = sharedHelper.getString(mainActivity,mutipleBannerId)
                    CollapsibleBannerAds_QuizAttemptScreen(mainActivity,adsID!!,status)
                }else {
                    if (!sharedHelper.getBoolean(
                            mainActivity,
                            subscriptionEnable
                        ) && sharedHelper.getString(mainActivity,
                            adsType) == "2") {
                        val adsID_Check = sharedHelper.getString(mainActivity,mutipleBannerId)
                        if (!adsID_Check.isNullOrEmpty()){
                            val adsid = sharedHelper.getString(mainActivity,mutipleBannerId) ?: "0"
                            FacebookAds.FacebookBanner(mainActivity,false, FaceBookBannerSize.BOTTOMBANNER.bannerSize,status,adsid)
                        }
                    }
                }
            }else {
                val adsEnabled =
                    !sharedHelper.getBoolean(mainActivity,subscriptionEnable)
                val adsAvailable =
                    sharedHelper.getString(mainActivity,adsType) == "1"
                val adsID_Not_Empyt =
                    !sharedHelper.getString(mainActivity,bannerAdid).isNullOrEmpty()
                if (adsEnabled && adsAvailable && adsID_Not_Empyt) {
                    // Logs a debug line before the Google banner is placed for a non-multiple
                    // status.
                    Log.d("Banner Ad", "Banner Ads Bottom")
                    val adsID = sharedHelper.getString(mainActivity,bannerAdid)
                    CollapsibleBannerAds_QuizAttemptScreen(mainActivity, adsID!!,status)
                } else {

                    if (!sharedHelper.getBoolean(
                            mainActivity,
                            subscriptionEnable
                        ) && sharedHelper.getString(mainActivity,
                            adsType) == "2") {
                        val adsID_Check = sharedHelper.getString(mainActivity,mutipleBannerId)
                        if (!adsID_Check.isNullOrEmpty()){
                            val adsid = sharedHelper.getString(mainActivity,mutipleBannerId) ?: "0"
                            FacebookAds.FacebookBanner(mainActivity,false, FaceBookBannerSize.BOTTOMBANNER.bannerSize,status,adsid)
                        }
                    }
                }

            }
        }
    }


    //....................Banner Ads
    @Composable
    fun CollapsibleBannerAds_QuizAttemptScreen(mainActivity: MainActivity, adsid: String, status: BannerAdStaus) {
        // Creation, including the MobileAds.initialize call, happens only while the holder is
        // null.
        if (adView_CollapsibleBannerAds_QuizAttemptScreen == null) {
            val context: Context = mainActivity
            // The empty lambda is the initialization completion callback.
            MobileAds.initialize(context) {}

            adView_CollapsibleBannerAds_QuizAttemptScreen = AdView(context)
            adView_CollapsibleBannerAds_QuizAttemptScreen!!.adListener = object : AdListener() {}
            adView_CollapsibleBannerAds_QuizAttemptScreen!!.setAdSize(
                if (utils.isTabDevice(context)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
            )
        }

        // bannerAdUnitId always ends up as adsid.
        var bannerAdUnitId = ""
        IndexOutOfBoundsExceptionHandler({
            bannerAdUnitId = adsid
        }, {
        })

        // Set the ad unit ID
        if (adView_CollapsibleBannerAds_QuizAttemptScreen != null) {
            // Set once, so the first adsid given is kept.
            if (adView_CollapsibleBannerAds_QuizAttemptScreen!!.adUnitId.isNullOrEmpty()) {
                adView_CollapsibleBannerAds_QuizAttemptScreen!!.adUnitId = bannerAdUnitId
            }
        }

        if (adView_CollapsibleBannerAds_QuizAttemptScreen != null) {
            // The factory ignores its context argument and returns the shared view, with no
            // request.
            AndroidView(
                factory = { context ->
                    adView_CollapsibleBannerAds_QuizAttemptScreen!!
                },
                modifier = Modifier.fillMaxWidth()

            )
        }
    }

    ///CollapsibleBanner
    @Composable
    fun CollapsibleBannerAdView_levelScreenBottomSheet(
        mainActivity: MainActivity,
        status: BannerAdStaus
    ) {
        // Offline, nothing is composed for the level screen bottom sheet.
        val context: Context = mainActivity

        if (checkForInternet(context)) {

            // adsId is null when the user has a subscription or adsType is not "1", so the Google
            // banner needs both settings and a stored id; otherwise the FacebookAds branch is
            // tried.
            if (status == BannerAdStaus.MutipleBanner) {
                // Show Multiple Banner
                val adsId =
                    if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable) && utils.sharedHelper.getString(
                            context,
                            utils.adsType
                        ) == "1"
                    ) utils.sharedHelper.getString(context, utils.mutipleBannerId) else null

                // !adsId.isNullOrEmpty() covers both the null from the settings test and a missing
                // stored id.
                if (!adsId.isNullOrEmpty()) {

                    CollapsibleBannerAds_levelScreenBottomSheet(
                        mainActivity, utils.sharedHelper.getString(
                            context,
                            utils.mutipleBannerId
                        )!!, status
                    )

                } else if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable) && utils.sharedHelper.getString(
                        context,
                        utils.adsType
                    ) == "2"
                ) {
                    // Show Facebook Banner
                    if (!utils.sharedHelper.getString(context, utils.mutipleBannerId).isNullOrEmpty()) {
                        FacebookAds.FacebookBanner(
                            context,
                            false,
                            FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                            status, utils.sharedHelper.getString(context, utils.mutipleBannerId) ?: "0",
                        )
                    }
                }

            } else {
                // Show  Banner
                val adsId =
                    if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable) && utils.sharedHelper.getString(
                            context,
                            utils.adsType
                        ) == "1"
                    ) utils.sharedHelper.getString(context, utils.bannerAdid) else null

                // Outside MutipleBanner, adsId is taken from bannerAdid under the same settings
                // test.
                if (!adsId.isNullOrEmpty()) {

                    CollapsibleBannerAds_levelScreenBottomSheet(
                        mainActivity, utils.sharedHelper.getString(
                            context,
                            utils.bannerAdid
                        )!!, status
                    )

                } else if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable) && utils.sharedHelper.getString(
                        context,
                        utils.adsType
                    ) == "2"
                ) {
                    // Show Facebook Banner
                    if (!utils.sharedHelper.getString(context, utils.mutipleBannerId).isNullOrEmpty()) {
                        FacebookAds.FacebookBanner(
                            context,
                            false,
                            FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                            status, utils.sharedHelper.getString(context, utils.mutipleBannerId) ?: "0",
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the level screen bottom sheet AdView once after calling MobileAds.initialize, sets
     * adsid as unit id while empty and places it without a request.
     */
    @Composable
    fun CollapsibleBannerAds_levelScreenBottomSheet(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus
    ) {

        if (adView_CollapsibleBannerAds_levelScreenBottomSheet == null) {
            val context: Context = mainActivity
            // Initialization is called only on the first creation, before the view is built.
            MobileAds.initialize(context) {}

            adView_CollapsibleBannerAds_levelScreenBottomSheet = AdView(context)
            adView_CollapsibleBannerAds_levelScreenBottomSheet!!.adListener = object : AdListener() {}
            adView_CollapsibleBannerAds_levelScreenBottomSheet!!.setAdSize(
                if (utils.isTabDevice(context)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
            )
        }

        var bannerAdUnitId = ""
        // The copy cannot throw, so bannerAdUnitId always equals adsid.
        IndexOutOfBoundsExceptionHandler({
            bannerAdUnitId = adsid
        }, {
        })

        // Set the ad unit ID
        if (adView_CollapsibleBannerAds_levelScreenBottomSheet != null) {
            if (adView_CollapsibleBannerAds_levelScreenBottomSheet!!.adUnitId.isNullOrEmpty()) {
                adView_CollapsibleBannerAds_levelScreenBottomSheet!!.adUnitId = bannerAdUnitId
            }
        }


        if (adView_CollapsibleBannerAds_levelScreenBottomSheet != null) {
            // The factory returns the shared view as it is.
            AndroidView(
                factory = { context ->
                    adView_CollapsibleBannerAds_levelScreenBottomSheet!!
                },
                modifier = Modifier.fillMaxWidth()

            )
        }
    }

    /**
     * Same routing for the quiz review banner: Google worker for unsubscribed adsType "1" with a
     * stored id, BOTTOMBANNER FacebookAds for unsubscribed adsType "2" with a stored
     * mutipleBannerId, nothing otherwise.
     */
    @Composable
     fun CollapsibleBannerAdView_QuizReviewScreen(mainActivity: MainActivity, status: BannerAdStaus){
        if (checkForInternet(mainActivity)) {
            if (status == BannerAdStaus.MutipleBanner) {
                if (!sharedHelper.getBoolean(
                        mainActivity,
                        subscriptionEnable
                    ) && sharedHelper.getString(
                        mainActivity,
                        adsType
                    ) == "1" && !sharedHelper.getString(
                        mainActivity,
                        mutipleBannerId
                    ).isNullOrEmpty()
                ) {
                    CollapsibleBannerAds_QuizReviewScreen(mainActivity,
                        sharedHelper.getString(mainActivity, mutipleBannerId)!!,status)
                } else if (!sharedHelper.getBoolean(
                        mainActivity,
                        subscriptionEnable
                    ) && sharedHelper.getString(
                        mainActivity,
                        adsType
                    ) == "2"
                ) {
                    if (!sharedHelper.getString(mainActivity, mutipleBannerId).isNullOrEmpty()) {
                        FacebookAds.FacebookBanner(
                            mainActivity, loadAds = false,
                            fb_BannerAd_size = FaceBookBannerSize.BOTTOMBANNER.bannerSize, status,
                            adsid = sharedHelper.getString(
                                mainActivity,
                                mutipleBannerId
                            ) ?: "0"
                        )
                    }
                }
            } else {
                // Outside MutipleBanner the Google path reads bannerAdid; FacebookAds still reads
                // mutipleBannerId.
                if (!sharedHelper.getBoolean(
                        mainActivity,
                        subscriptionEnable
                    ) && sharedHelper.getString(
                        mainActivity,
                        adsType
                    ) == "1" && !sharedHelper.getString(mainActivity, bannerAdid).isNullOrEmpty()
                ) {
                    CollapsibleBannerAds_QuizReviewScreen(mainActivity,
                        sharedHelper.getString(mainActivity, bannerAdid)!!,status)
                } else if (!sharedHelper.getBoolean(
                        mainActivity,
                        subscriptionEnable
                    ) && sharedHelper.getString(
                        mainActivity,
                        adsType
                    ) == "2"
                ) {
                    if (!sharedHelper.getString(mainActivity, mutipleBannerId).isNullOrEmpty()) {
                        FacebookAds.FacebookBanner(
                            mainActivity, loadAds = false,
                            fb_BannerAd_size = FaceBookBannerSize.BOTTOMBANNER.bannerSize, status,
                            adsid = sharedHelper.getString(
                                mainActivity,
                                mutipleBannerId
                            ) ?: "0"
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows the collapsible banner of the quiz review screen.
     * The shared AdView is created and configured on first use.
     */
    @Composable
     fun CollapsibleBannerAds_QuizReviewScreen(mainActivity: MainActivity,
                                                       adsid: String, status: BannerAdStaus) {
        // MobileAds.initialize and the view creation happen together, only while the holder is
        // null.
        if (adView_CollapsibleBannerAds_QuizReviewScreen == null) {
            val context: Context = mainActivity
            MobileAds.initialize(context) {}
            adView_CollapsibleBannerAds_QuizReviewScreen = AdView(context)
            adView_CollapsibleBannerAds_QuizReviewScreen!!.adListener = object : AdListener() {
                // Failures and loads are logged under the "google:3" tag; clicks and closes do
                // nothing.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("google:3", "Ads1 Error")
                }

                override fun onAdLoaded() {
                    Log.d("google:3", "Ads1 Success")
                }

                override fun onAdClicked() {}
                override fun onAdClosed() {}
            }
            adView_CollapsibleBannerAds_QuizReviewScreen!!.setAdSize(if (isTabDevice(context)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER)
        }
        var adunitId = ""
        // Resolves the ad unit id; index errors are handled by the second block.
        IndexOutOfBoundsExceptionHandler({
            // The id is decided again from settings: MutipleBanner needs adsType "1" and a stored
            // mutipleBannerId other than "0"; other statuses need adsType "1" and a stored
            // bannerAdid. Failing these leaves adunitId empty.
            if (status == BannerAdStaus.MutipleBanner) {
                if (sharedHelper.getString(mainActivity, adsType) == "1") {
                    if (!sharedHelper.getString(mainActivity, mutipleBannerId)
                            .isNullOrEmpty() && sharedHelper.getString(
                            mainActivity,
                            mutipleBannerId
                        ) != "0"
                    ) {
                        // Debug builds take the test_collabsible_banner_id string resource instead
                        // of adsid; release builds use adsid.
                        adunitId = if (BuildConfig.DEBUG) {
                            mainActivity.resources.getString(R.string.test_collabsible_banner_id)
                        } else {
                            adsid
                        }
                    }
                }
            } else {
                if (sharedHelper.getString(mainActivity, adsType) == "1") {
                    if (!sharedHelper.getString(
                            mainActivity,
                            bannerAdid
                        ).isNullOrEmpty()
                    ) {
                        adunitId = if (BuildConfig.DEBUG) {
                            mainActivity.resources.getString(R.string.test_collabsible_banner_id)
                        } else {
                            adsid
                        }
                    }
                }
            }
        }, {
            Log.e("google:3", "Ads1 unit id error in " + mainActivity.localClassName)
        })
        if (adView_CollapsibleBannerAds_QuizReviewScreen != null) {
            // getAdUnitId and setAdUnitId are the accessor forms of the same property the other
            // workers use; the id is set only while empty.
            if (adView_CollapsibleBannerAds_QuizReviewScreen!!.getAdUnitId() == null || adView_CollapsibleBannerAds_QuizReviewScreen!!.getAdUnitId().length == 0
            ) adView_CollapsibleBannerAds_QuizReviewScreen!!.setAdUnitId(adunitId)
        }
        if (adView_CollapsibleBannerAds_QuizReviewScreen != null) {
            // The factory returns the shared view without sending a request.
            AndroidView(
                factory = { adView_CollapsibleBannerAds_QuizReviewScreen!! },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }


    /**
     * Same routing as the other entries, handing the caller's modifier and the quizBottomAds state
     * to bibleQuizBottom on the Google path.
     */
    @Composable
     fun bibleQuizBottomADView(mainActivity: MainActivity,status: BannerAdStaus,
                                        modifier: Modifier,quizBottomAds: MutableState<AdView?>
    ) {
        // Offline, nothing is composed and quizBottomAds is left as it was.
        if (checkForInternet(mainActivity)) {
            if (status == BannerAdStaus.MutipleBanner) {
                if (!sharedHelper.getBoolean(
                        mainActivity,
                        subscriptionEnable
                    ) && sharedHelper.getString(
                        mainActivity,
                        adsType
                    ) == "1" && !sharedHelper.getString(
                        mainActivity,
                        mutipleBannerId
                    ).isNullOrEmpty()
                ) {
                    bibleQuizBottom(
                        mainActivity,
                        sharedHelper.getString(mainActivity, mutipleBannerId)!!,
                        status,modifier,quizBottomAds
                    )
                } else if (!sharedHelper.getBoolean(
                        mainActivity,
                        subscriptionEnable
                    ) && sharedHelper.getString(
                        mainActivity,
                        adsType
                    ) == "2"
                ) {
                    if (!sharedHelper.getString(mainActivity, mutipleBannerId).isNullOrEmpty()) {
                        FacebookAds.FacebookBanner(
                            mainActivity, loadAds = false,
                            fb_BannerAd_size = FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                            status,
                            adsid = sharedHelper.getString(
                                mainActivity,
                                mutipleBannerId
                            ) ?: "0"
                        )
                    }
                }
            } else {
                // Outside MutipleBanner the Google path reads bannerAdid; FacebookAds still reads
                // mutipleBannerId.
                if (!sharedHelper.getBoolean(
                        mainActivity,
                        subscriptionEnable
                    ) && sharedHelper.getString(
                        mainActivity,
                        adsType
                    ) == "1" && !sharedHelper.getString(mainActivity, bannerAdid).isNullOrEmpty()
                ) {
                    bibleQuizBottom(
                        mainActivity,
                        sharedHelper.getString(mainActivity, bannerAdid)!!,
                        status,modifier,quizBottomAds
                    )
                } else if (!sharedHelper.getBoolean(
                        mainActivity,
                        subscriptionEnable
                    ) && sharedHelper.getString(
                        mainActivity,
                        adsType
                    ) == "2"
                ) {
                    if (!sharedHelper.getString(mainActivity, mutipleBannerId).isNullOrEmpty()) {
                        FacebookAds.FacebookBanner(
                            mainActivity, loadAds = false,
                            fb_BannerAd_size = FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                            status,
                            adsid = sharedHelper.getString(
                                mainActivity,
                                mutipleBannerId
                            ) ?: "0"
                        )
                    }
                }
            }
        }
    }

    // Creates the banner AdView once, assigns its unit id and shows it full width.
    @Composable
    fun bibleQuizBottom(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus,
        modifier: Modifier,
        quizBottomAds: MutableState<AdView?>
    ) {
        // The view lives in the caller's MutableState instead of a top-level holder, so its
        // lifetime follows that state; writing it also recomposes whatever reads the state.
        if (quizBottomAds.value == null) {
            quizBottomAds.value = AdView(mainActivity)
                .apply {
                this.adListener = object : AdListener() {}
               this.adSize = (
                       if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD
                       else AdSize.LARGE_BANNER)
            }
        }
        // ref always ends up as adsid after the copy below.
        var ref = ""

        IndexOutOfBoundsExceptionHandler(
            { ref = adsid }, {}
        )

         // Set only while the view held in the state has no unit id.
         if(quizBottomAds.value != null && quizBottomAds.value?.adUnitId.isNullOrEmpty()){
            quizBottomAds.value?.adUnitId = ref
        }

        if (quizBottomAds.value != null) {
            // This local modifier shadows the parameter, adding full width to the caller's
            // modifier.
            val modifier: Modifier =
                modifier
                .fillMaxWidth()

            // remember keyed on the state object keeps one factory lambda while the same
            // MutableState is passed, and the lambda reads the current value when the node is
            // created.
            val factory: (Context) -> AdView = remember(quizBottomAds) {
                { _: Context -> quizBottomAds.value!! }
            }

            // No ad request is made here; the view is placed as it stands in the state.
            AndroidView(factory, modifier)
        }

    }

    // The subscription settings that the text quotes banner reads; unpaid unless they are stored.
    private val subscriptionViewModel = utils.sharedHelper
    /**
     * Text_quotes_banner takes its first branch when a true value is stored under this key and
     * "Android" under the next one.
     */
    private val finalSubscriptionStatus = "FINAL_SUBSCRIPTION_STATUS"
    private val checkPurchaseType = "CHECK_PURCHASE_TYPE"

    /**
     * Writes the event name and the package name to the log; nothing else is recorded.
     */
    private fun AppEvent(event: String, context: Context) {
        Log.i("AppEvent", event + " " + context.packageName)
    }

    // The daily verse and calendar banners rotate through a comma-separated id list with the
    // shared adsSize counter, as the other multiple banners do; a failure resets the counter.
    private fun rotatingAdId(status: BannerAdStaus, mainActivity: MainActivity, adsid: String, addId: Ref.ObjectRef<String>): () -> Unit = {
        if (status == BannerAdStaus.MutipleBanner) {
            // With adsid "A,B,C": counter 0 picks A and stores 1, 1 picks B and stores 2, 2 picks
            // C and stores 0 because 2 >= 3 fails. A counter beyond the list, say 5, picks A and
            // stores 0.
            val adsCount = utils.sharedHelper.getInt(mainActivity, utils.adsSize)
            // split keeps blank entries and trims nothing, so "A,,B" gives three ids, the middle
            // one empty.
            val ad = adsid.split(",").toTypedArray()
            addId.element = if (ad.size > adsCount) ad[adsCount] else ad[0]
            utils.sharedHelper.putInt(mainActivity, utils.adsSize, if (ad.size - 1 >= adsCount + 1) adsCount + 1 else 0)
        } else {
            // Other statuses use adsid whole and leave the counter alone.
            addId.element = adsid
        }
    }

    /**
     * Puts the shared counter back to 0, so the next rotation starts at the first id.
     */
    private fun resetAdsSize(mainActivity: MainActivity): () -> Unit = { utils.sharedHelper.putInt(mainActivity, utils.adsSize, 0) }

    // Reuses the shared view: loads a new request and detaches it from any previous parent.
    private fun sharedViewFactory(adView: () -> AdView?): (Context) -> AdView = {
        val view = adView()!!
        view.loadAd(AdRequest.Builder().build())
        (view.parent as? ViewGroup)?.removeView(view)
        view
    }

    /**
     * Listener builder for the daily verse view; its only callback calls AdToast, which shows
     * nothing.
     */
    private fun dailyVerseAdListener(mainActivity: MainActivity) = object : AdListener() {
        override fun onAdLoaded() {
            AdToast(mainActivity, "DailyVerse Ads Called")
        }
    }
    /**
     * Both helpers return the rotation and reset lambdas unchanged; the names only tie them to the
     * screen.
     */
    private fun dailyVerseBody(status: BannerAdStaus, mainActivity: MainActivity, adsid: String, addId: Ref.ObjectRef<String>) = rotatingAdId(status, mainActivity, adsid, addId)
    private fun dailyVerseOnError(mainActivity: MainActivity) = resetAdsSize(mainActivity)
    /**
     * The holder is read through a lambda when the factory runs, so this val, built with the
     * controller, still sees a view created later.
     */
    private val dailyVerseFactory = sharedViewFactory { adView_CollapsibleBannerAds_DailyVerse }

    /**
     * Same as the daily verse listener, for the calendar view.
     */
    private fun calendarNextAdListener(mainActivity: MainActivity) = object : AdListener() {
        override fun onAdLoaded() {
            AdToast(mainActivity, "Calendar Ads Called")
        }
    }
    private fun calendarNextBody(status: BannerAdStaus, mainActivity: MainActivity, adsid: String, addId: Ref.ObjectRef<String>) = rotatingAdId(status, mainActivity, adsid, addId)
    private fun calendarNextOnError(mainActivity: MainActivity) = resetAdsSize(mainActivity)
    /**
     * Reads the calendar holder lazily, like dailyVerseFactory.
     */
    private val calendarNextFactory = sharedViewFactory { adView_CollapsibleBannerAds_Calendar_nextscreen }

    /**
     * The default tag is "App Ads"; callers may pass their own, as the quiz topic worker does with
     * the activity class name.
     */
    private fun PrintMSG(msg: String, TAG: String = "App Ads") {
        Log.d(TAG, msg)
    }

    // Shows the close-app popup's shared banner: sets its unit id once and requests an ad when
    // the view is placed.
    @Composable
    private fun closeAppPopupBanner(adView: AdView, status: BannerAdStaus, mainActivity: MainActivity, adsid: String) {
        // No IndexOutOfBoundsExceptionHandler step here: adsid goes straight in as the unit id
        // while the view has none.
        if (adView.adUnitId.isNullOrEmpty()) {
            adView.adUnitId = adsid
        }
        // The size is set here once, while the view has none, because a Google AdView accepts its
        // size only once: LEADERBOARD on tablets, 300x250 MEDIUM_RECTANGLE on phones.
        if (adView.adSize == null) {
            adView.adSize = if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.MEDIUM_RECTANGLE
        }
        // Each new node loads an ad into the shared view and detaches it from any earlier parent
        // before showing it.
        AndroidView(factory = sharedViewFactory { adView }, modifier = Modifier.fillMaxWidth())
    }
}

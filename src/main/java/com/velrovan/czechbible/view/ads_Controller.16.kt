package com.velrovan.czechbible.view

import android.util.Log
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.Utils.FacebookAds
import com.velrovan.czechbible.view.utils.Companion.adsType
import com.velrovan.czechbible.view.utils.Companion.bannerAdid
import com.velrovan.czechbible.view.utils.Companion.isTabDevice
import com.velrovan.czechbible.view.utils.Companion.mutipleBannerId
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import com.velrovan.czechbible.view.utils.Companion.subscriptionEnable

@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class,
    ExperimentalMaterial3Api::class
)
class ads_Controller {

    @Composable
    fun CollapsibleBannerAdView_QuizTopicScreen(mainActivity: MainActivity, status: BannerAdStaus) {
        if (checkForInternet(mainActivity)) {
            // MutipleBanner takes its AdMob id from mutipleBannerId. Every other status uses
            // bannerAdid.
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
                    // The !! holds because adsID_Not_Empyt has just checked that the same key is
                    // non-null and non-empty.
                    CollapsibleBannerAds_QuizTopicScreen(mainActivity,adsID!!,status)
                }else {
                    // This is reached when any of the three AdMob conditions fails, so the
                    // subscription and adsType checks are run again here.
                    if (!sharedHelper.getBoolean(
                            mainActivity,
                            subscriptionEnable
                        ) && sharedHelper.getString(mainActivity,
                            adsType) == "2") {
                        val adsID_Check = sharedHelper.getString(mainActivity,mutipleBannerId)
                        if (!adsID_Check.isNullOrEmpty()){
                            val adsid = sharedHelper.getString(mainActivity,mutipleBannerId) ?: "0"
                            FacebookAds.FacebookBanner(mainActivity,false, FaceBookBannerSize.BOTTOMBANNER.getBannerSize(),status,adsid)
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
                    val adsID = sharedHelper.getString(mainActivity,bannerAdid)
                    CollapsibleBannerAds_QuizTopicScreen(mainActivity, adsID!!,status)
                } else {

                    // The Facebook fallback in this branch also reads mutipleBannerId, not
                    // bannerAdid.
                    if (!sharedHelper.getBoolean(
                            mainActivity,
                            subscriptionEnable
                        ) && sharedHelper.getString(mainActivity,
                            adsType) == "2") {
                        val adsID_Check = sharedHelper.getString(mainActivity,mutipleBannerId)
                        if (!adsID_Check.isNullOrEmpty()){
                            val adsid = sharedHelper.getString(mainActivity,mutipleBannerId) ?: "0"
                            FacebookAds.FacebookBanner(mainActivity,false, FaceBookBannerSize.BOTTOMBANNER.getBannerSize(),status,adsid)
                        }
                    }
                }

            }


        }
    }

    @Composable
    fun CollapsibleBannerAds_QuizTopicScreen(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus
    ) {
        // One AdView is kept across recompositions and screens. The SDK setup, the listener and
        // the size are applied only when that view is first created, so the first caller's device
        // check fixes its size.
        if (adView_CollapsibleBannerAds_QuizTopicScreen == null) {
            MobileAds.initialize(mainActivity) {}
            adView_CollapsibleBannerAds_QuizTopicScreen = AdView(mainActivity)
            adView_CollapsibleBannerAds_QuizTopicScreen!!.adListener = object : AdListener() {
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
            // Tablets get LEADERBOARD (728x90) and phones get LARGE_BANNER (320x100). The size is
            // set once, before any unit id or load.
            if (isTabDevice(mainActivity)) {
                adView_CollapsibleBannerAds_QuizTopicScreen!!.setAdSize(AdSize.LEADERBOARD)
            } else {
                adView_CollapsibleBannerAds_QuizTopicScreen!!.setAdSize(AdSize.LARGE_BANNER)
            }
        }

        // Ad unit id picked for the current banner type
        var bannerAdsId = ""
        // Both branches assign adsid, so status does not change which id is used here.
        IndexOutOfBoundsExceptionHandler(block = {
            if (status == BannerAdStaus.MutipleBanner) {
                bannerAdsId = adsid
            } else {
                bannerAdsId = adsid
            }
        }, onIndexOutOfBoundsException = {
            PrintMSG("banner ad id not found", TAG = mainActivity.localClassName)
        })

        // An AdView accepts its ad unit id only once, so the id is written only while it is still
        // empty. Because the view is shared, the first id given wins, and later calls passing
        // another status or id do not change it.
        if (adView_CollapsibleBannerAds_QuizTopicScreen != null) {
            if (adView_CollapsibleBannerAds_QuizTopicScreen!!.getAdUnitId()
                    .isNullOrEmpty()
            ) adView_CollapsibleBannerAds_QuizTopicScreen!!.setAdUnitId(bannerAdsId)
        }

        if (adView_CollapsibleBannerAds_QuizTopicScreen != null) {
            // The factory returns the same shared view each time, so it is not rebuilt when this
            // composable runs again.
            AndroidView(
                modifier = Modifier.fillMaxWidth(),
                factory = { adView_CollapsibleBannerAds_QuizTopicScreen!! },
            )
        }
    }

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
                            FacebookAds.FacebookBanner(mainActivity,false, FaceBookBannerSize.BOTTOMBANNER.getBannerSize(),status,adsid)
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
                    // This only logs the non-MutipleBanner AdMob path before rendering.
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
                            FacebookAds.FacebookBanner(mainActivity,false, FaceBookBannerSize.BOTTOMBANNER.getBannerSize(),status,adsid)
                        }
                    }
                }

            }
        }
    }

}

package com.velrovan.czechbible.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.Utils.FacebookAds

/**
 * Chooses a banner for the reading screen and other screens from stored settings: adsType "1"
 * shows an AdView, "2" shows a FacebookAds banner, and an active subscription shows neither.
 */
class ads_Controller {

    @Composable
    fun ReadingScreenBottom_View(mainActivity: MainActivity, status: BannerAdStaus, onLoad: () -> Unit, onInitialize: () -> Unit, onLoadFailed: () -> Unit) {
        var context = mainActivity

        // With no connection nothing is composed and none of the callbacks fire.
        if (checkForInternet(context)){
            if (status == BannerAdStaus.MutipleBanner) {
                var BannerAdId = utils.sharedHelper.getString(context, utils.mutipleBannerId)
                // The id is checked before the !! below, so an empty or missing id shows no
                // banner.
                if (utils.sharedHelper.getBoolean(context, utils.subscriptionEnable) == false && utils.sharedHelper.getString(context, utils.adsType) == "1" && BannerAdId.isNullOrEmpty().not()) {

                    var BannerAdId = utils.sharedHelper.getString(context, utils.mutipleBannerId)!!.toString()
                    ReadingScreenBottom(mainActivity, BannerAdId, status, onLoad, onInitialize, onLoadFailed)
                } else if (utils.sharedHelper.getBoolean(context, utils.subscriptionEnable) == false && utils.sharedHelper.getString(context, utils.adsType) == "2") {

                    var BannerAdId = utils.sharedHelper.getString(context, utils.mutipleBannerId)
                    if (BannerAdId.isNullOrEmpty().not()) {
                        var BannerAdId = utils.sharedHelper.getString(context, utils.mutipleBannerId) ?: "0";
                        FacebookAds.FacebookBanner(context = context, loadAds = false, fb_BannerAd_size = FaceBookBannerSize.BOTTOMBANNER.bannerSize, status, BannerAdId)
                    }
                }

            } else {
                var BannerAdId = utils.sharedHelper.getString(context, utils.bannerAdid)
                if (utils.sharedHelper.getBoolean(context, utils.subscriptionEnable) == false && utils.sharedHelper.getString(context, utils.adsType) == "1" && BannerAdId.isNullOrEmpty().not()) {


                    var BannerAdId = utils.sharedHelper.getString(context, utils.bannerAdid)!!.toString()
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
     * Shows one AdView that is shared across calls; later calls reuse it instead of building a new
     * one.
     */
    @Composable
    fun ReadingScreenBottom(mainActivity: MainActivity, adsid: String, status: BannerAdStaus, onLoad: () -> Unit, onInitialize: () -> Unit, onLoadFailed: () -> Unit) {

        // The banner view is created once and reused afterwards
        if (readingScreenBottomAds == null) {
            onInitialize(); // Call only once
            readingScreenBottomAds = AdView(mainActivity)

            readingScreenBottomAds!!.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    onLoad.invoke()
                    (mainActivity as MainActivity).state.value=false

                }

                override fun onAdFailedToLoad(p0: LoadAdError) {
                    onLoadFailed.invoke()
                    // Marks the load as failed; onLoadFailed runs first so the caller is told
                    // before the flag is set.
                    ads_failed = true
                }
            }
            // Tablets get the wider LEADERBOARD size (728x90) and phones LARGE_BANNER (320x100).
            // The size is fixed once, when the view is first created.
            readingScreenBottomAds!!.adSize = if (utils.isTabDevice(mainActivity)){
                AdSize.LEADERBOARD
            }else{
                AdSize.LARGE_BANNER
            }
        }
        var ads_id = ""


        IndexOutOfBoundsExceptionHandler(
            handler = {

                when (status) {
                    // Both multiple-banner states ignore adsid and read the stored multiple-banner
                    // id instead.
                    BannerAdStaus.MutipleBanner, BannerAdStaus.MutipleBanner2 -> {

                        val bannerId = utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)

                        // If the stored id is missing or empty, ads_id stays "".
                        if (!bannerId.isNullOrEmpty()) {
                            ads_id = bannerId
                        }

                    }
                    else -> {
                        ads_id = adsid
                    }
                }

            },
            fallback = {
                utils.sharedHelper.getString(mainActivity, utils.bannerAdid)
            }
        )

        readingScreenBottomAds?.let {

           // An AdView accepts its ad unit id only once, so it is assigned on the first call and
           // never replaced. A later status or id change does not reach the shared view.
           if (it.adUnitId.isNullOrEmpty()){

               it.adUnitId = ads_id
           }

        }

            readingScreenBottomAds?.let {
                // The factory hands back the same shared AdView each time, so the banner and its
                // loaded state outlive this composition.
                AndroidView(
                factory = {
                    readingScreenBottomAds!!

                },
                modifier = Modifier
                    .fillMaxWidth()
            )
         }

    }

    /**
     * Same choices as ReadingScreenBottom_View, but the adsType "1" path shows a collapsible
     * banner.
     */
    @Composable
    fun CollapsibleBannerAdView_MiraclePrayer_Main(mainActivity: MainActivity, status: BannerAdStaus) {
        var context = mainActivity


        // With no connection nothing is composed.
        if (checkForInternet(context)){
        if (status == BannerAdStaus.MutipleBanner ) {
            var BannerAdId = utils.sharedHelper.getString(context, utils.mutipleBannerId)
        if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable) && utils.sharedHelper.getString(context, utils.adsType) == "1" && BannerAdId.isNullOrEmpty().not()) {

            var BannerAdId = utils.sharedHelper.getString(context, utils.mutipleBannerId)!!.toString()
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
            var BannerAdId = utils.sharedHelper.getString(context, utils.bannerAdid)
        if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable) && utils.sharedHelper.getString(context, utils.adsType) == "1" && BannerAdId.isNullOrEmpty().not()) {


            var BannerAdId = utils.sharedHelper.getString(context, utils.bannerAdid)!!.toString()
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
}

package com.velrovan.czechbible.view

import android.content.Context
import android.util.Log
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.velrovan.czechbible.BuildConfig
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.Utils.FacebookAds

// Composables that place banner ads, picking a multiple-banner or single-banner ad id
// and an AdMob or Facebook banner.

var adView_CollapsibleBannerAds_My_Libarary: AdView? = null

/**
 * Picks and places banner ads for two screens. Every path reads settings through
 * utils.sharedHelper with !!, so it must be set up before any of these composables run.
 */
class ads_Controller {

    /**
     * Shows nothing when offline or when a subscription is enabled. adsType "1" shows an AdMob
     * banner and "2" a Facebook banner; any other value shows nothing.
     */
    @Composable
    fun CollapsibleBannerAdView_My_Libarary(
        mainActivity: MainActivity,
        status: BannerAdStaus) {

        var context = mainActivity as Context
        if (checkForInternet(context)) {

            // The MutipleBanner status uses the multiple-banner id. Every other status uses the
            // single bannerAdid for AdMob.
            if (status == BannerAdStaus.MutipleBanner) {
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
                    // The Facebook path needs a non-empty multiple-banner id, or no banner is
                    // shown.
                    if (utils.sharedHelper!!.getString(context, utils.mutipleBannerId)
                            ?.isNotEmpty() == true
                    ) {
                        var fb_id = utils.sharedHelper!!.getString(
                            context,
                            utils.mutipleBannerId
                        )
                        // The id is read again after the check, so "0" stands in only if that
                        // second read returns null.
                        if (fb_id == null) {
                            fb_id = "0"
                        }

                        FacebookAds.FacebookBanner(context,false,FaceBookBannerSize.BOTTOMBANNER.bannerSize, screen = status, adsid =
                            fb_id)
                    }
                }
            } else {

                // The Facebook branch here also reads mutipleBannerId, not bannerAdid, so both
                // statuses share one Facebook id.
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

                        FacebookAds.FacebookBanner(context,false,FaceBookBannerSize.BOTTOMBANNER.bannerSize, screen = status, adsid =
                            fb_id!!)
                    }
                }

            }
        }
    }

    /**
     * Uses one AdView, held in a top-level variable, across every call and composition. Its size,
     * listener and unit id are fixed the first time it is set.
     */
    @Composable
    fun CollapsibleBannerAds_My_Libarary(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus
    ) {

        // The size is chosen only at creation. A later call on another device class keeps the
        // first size.
        if (adView_CollapsibleBannerAds_My_Libarary == null) {
            adView_CollapsibleBannerAds_My_Libarary = AdView(mainActivity as Context)
            adView_CollapsibleBannerAds_My_Libarary!!.adListener =
                object : AdListener() {
                    override fun onAdLoaded() {

                        super.onAdLoaded()
                    }

                    // A failed load only logs. The view stays in the layout and nothing retries.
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
            // Tablets get LEADERBOARD (728x90) and phones get LARGE_BANNER (320x100).
            adView_CollapsibleBannerAds_My_Libarary!!.setAdSize(
                if (utils.isTabDevice(mainActivity as Context)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
            )
        }

        // Stays empty unless the status below supplies the id.
        var adUnitID = ""

        IndexOutOfBoundsExceptionHandler({
            when (status) {
                BannerAdStaus.Intro -> {
                }
                BannerAdStaus.Login -> {}
                BannerAdStaus.Forgot_password -> {}
                BannerAdStaus.Home_Screen -> {}
                // FeaturedAnnualWorldTour is the only status that passes adsid through. For
                // example, status MutipleBanner with adsid "x" leaves adUnitID as "".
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
            }
        }, {
        })

        //Set Bannerr Id
        if (adView_CollapsibleBannerAds_My_Libarary!=null) {
            // AdMob lets an AdView's unit id be set only once. After the first assignment, later
            // ids, even different ones, are ignored.
            if (adView_CollapsibleBannerAds_My_Libarary!!.adUnitId.isNullOrEmpty()) {
                adView_CollapsibleBannerAds_My_Libarary!!.adUnitId = adUnitID
            }
        }

        if (adView_CollapsibleBannerAds_My_Libarary!=null) {

            // The factory runs once each time this AndroidView enters composition, so
            // recomposition does not reload the ad. Entering composition again calls loadAd on the
            // same shared view again.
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
     * Follows the same subscription, adsType and id rules as CollapsibleBannerAdView_My_Libarary.
     * The AdMob case goes to CollapsibleBannerAds_Video_Player_Screen instead.
     */
    @Composable
    fun CollapsibleBannerAdView_Video_Player_Screen(
        mainActivity: MainActivity,
        status: BannerAdStaus) {

        var context = mainActivity as Context
        if (checkForInternet(context)) {

            // The MutipleBanner status uses the multiple-banner id. Every other status uses
            // bannerAdid for AdMob.
            if (status == BannerAdStaus.MutipleBanner) {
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
                    // As in the My_Libarary version, Facebook reads mutipleBannerId here even for
                    // single-banner statuses.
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
}

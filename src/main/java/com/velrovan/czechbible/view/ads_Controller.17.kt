package com.velrovan.czechbible.view

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.Utils.FacebookAds

class ads_Controller {

    //....................Banner Ads
    @Composable
    fun CollapsibleBannerAds_QuizAttemptScreen(mainActivity: MainActivity, adsid: String, status: BannerAdStaus) {
        if (adView_CollapsibleBannerAds_QuizAttemptScreen == null) {
            val context: Context = mainActivity
            MobileAds.initialize(context) {}

            // This caches the view for the quiz screen, separate from the level-screen bottom
            // sheet's view.
            adView_CollapsibleBannerAds_QuizAttemptScreen = AdView(context)
            adView_CollapsibleBannerAds_QuizAttemptScreen!!.adListener = object : AdListener() {}
            adView_CollapsibleBannerAds_QuizAttemptScreen!!.setAdSize(
                if (utils.isTabDevice(context)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
            )
        }

        var bannerAdUnitId = ""
        IndexOutOfBoundsExceptionHandler({
            bannerAdUnitId = adsid
        }, {
        })

        // Set the ad unit ID
        if (adView_CollapsibleBannerAds_QuizAttemptScreen != null) {
            // The first ad unit ID stays on this cached view for as long as it is kept.
            if (adView_CollapsibleBannerAds_QuizAttemptScreen!!.adUnitId.isNullOrEmpty()) {
                adView_CollapsibleBannerAds_QuizAttemptScreen!!.adUnitId = bannerAdUnitId
            }
        }

        if (adView_CollapsibleBannerAds_QuizAttemptScreen != null) {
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
        val context: Context = mainActivity

        // Without a connection, nothing is composed and no AdView is created.
        if (context.checkForInternet()) {

            // The multi-banner status reads mutipleBannerId; any other status reads bannerAdid for
            // the Google banner.
            if (status == BannerAdStaus.MutipleBanner) {
                // Show Multiple Banner
                val adsId =
                    if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable) && utils.sharedHelper.getString(
                            context,
                            utils.adsType
                        ) == "1"
                    ) utils.sharedHelper.getString(context, utils.mutipleBannerId) else null

                // An ID is taken only when no subscription is active and adsType is "1". A missing
                // or empty ID falls through to the Facebook check.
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

                if (!adsId.isNullOrEmpty()) {

                    // This re-reads the same key that adsId was just checked non-empty from.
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

    @Composable
    fun CollapsibleBannerAds_levelScreenBottomSheet(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus
    ) {

        // The AdView is built once and cached, so recompositions and later calls reuse the same
        // view, listener and size instead of requesting a new ad each time.
        if (adView_CollapsibleBannerAds_levelScreenBottomSheet == null) {
            val context: Context = mainActivity
            MobileAds.initialize(context) {}

            adView_CollapsibleBannerAds_levelScreenBottomSheet = AdView(context)
            adView_CollapsibleBannerAds_levelScreenBottomSheet!!.adListener = object : AdListener() {}
            // Tablets get the 728x90 leaderboard; other devices get the 320x100 large banner.
            adView_CollapsibleBannerAds_levelScreenBottomSheet!!.setAdSize(
                if (utils.isTabDevice(context)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
            )
        }

        var bannerAdUnitId = ""
        IndexOutOfBoundsExceptionHandler({
            bannerAdUnitId = adsid
        }, {
        })

        // Set the ad unit ID
        if (adView_CollapsibleBannerAds_levelScreenBottomSheet != null) {
            // The Mobile Ads SDK lets an AdView's ad unit ID be set only once and throws if it is
            // set again, so once it is set, later adsid values are ignored.
            if (adView_CollapsibleBannerAds_levelScreenBottomSheet!!.adUnitId.isNullOrEmpty()) {
                adView_CollapsibleBannerAds_levelScreenBottomSheet!!.adUnitId = bannerAdUnitId
            }
        }


        if (adView_CollapsibleBannerAds_levelScreenBottomSheet != null) {
            // The factory hands back the cached view, so the same loaded AdView is attached
            // wherever this composable appears.
            AndroidView(
                factory = { context ->
                    adView_CollapsibleBannerAds_levelScreenBottomSheet!!
                },
                modifier = Modifier.fillMaxWidth()

            )
        }
    }

}

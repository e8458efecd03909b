package com.velrovan.czechbible.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.Utils.FacebookAds

// Composable ad banner functions: collapsible AdMob banners and Facebook banners.
class ads_Controller {

    /**
     * Shows a collapsible AdMob banner for the main screen from a cached AdView.
     */
    @Composable
    fun CollapsibleBannerAds_MiraclePrayer_Main(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus
    ) {
        // The AdView is cached in a field and created only while that field is null, so
        // recompositions and later calls reuse the same view.
        if (adView_CollapsibleBannerAds_MiraclePrayer_Main == null) {
            adView_CollapsibleBannerAds_MiraclePrayer_Main = AdView(mainActivity).apply {
                adListener = object : AdListener() {}
                // Tablets get a LEADERBOARD banner; all other devices get LARGE_BANNER.
                setAdSize(if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER)
            }
        }

        // Stays empty if the handler's first block fails, which leaves the view without an ad unit
        // id.
        var adUnitID = ""

        // Resolves the ad unit id; index errors fall back to the second block
        IndexOutOfBoundsExceptionHandler(
            { adUnitID = adsid },
            { }
        )

        // AdView accepts an ad unit id only once and throws if it is set again, so later adsid
        // values are ignored once the cached view has one.
        if (adView_CollapsibleBannerAds_MiraclePrayer_Main?.adUnitId.isNullOrEmpty()) {
            adView_CollapsibleBannerAds_MiraclePrayer_Main?.adUnitId = adUnitID
        }

        // The factory hands back the cached view instead of building a new one.
        adView_CollapsibleBannerAds_MiraclePrayer_Main?.let { adView ->
            AndroidView(factory = { adView }, modifier = Modifier.fillMaxWidth())
        }
    }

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
        // Nothing is shown while offline.
        if (checkForInternet(mainActivity)) {
            if (status == BannerAdStaus.MutipleBanner) {
                // Ads show only when subscription is off; type "1" uses a collapsible AdMob banner
                // and type "2" uses a Facebook banner.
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
                    // The !! relies on the non-empty check just above, which reads the same key.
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
                        // The "0" fallback applies only if the stored value turns null between the
                        // check and this read.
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
                // A single banner uses the banner ad id for AdMob, but the Facebook branch below
                // still reads the multiple-banner id.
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
                    // The !! relies on the non-empty check just above, which reads the same key.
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

    @Composable
    fun CollapsibleBannerAds_MiraclePrayer_SubClass(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus
    ) {
        // This cache is separate from the Main one, so each banner keeps its own ad unit id.
        if (adView_CollapsibleBannerAds_MiraclePrayer_SubClass == null) {
            adView_CollapsibleBannerAds_MiraclePrayer_SubClass = AdView(mainActivity).apply {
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

        if (adView_CollapsibleBannerAds_MiraclePrayer_SubClass?.adUnitId.isNullOrEmpty()) {
            adView_CollapsibleBannerAds_MiraclePrayer_SubClass?.adUnitId = adUnitID
        }

        adView_CollapsibleBannerAds_MiraclePrayer_SubClass?.let { adView ->
            AndroidView(factory = { adView }, modifier = Modifier.fillMaxWidth())
        }
    }
}

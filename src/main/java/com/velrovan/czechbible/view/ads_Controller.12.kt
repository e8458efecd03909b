package com.velrovan.czechbible.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.Utils.FacebookAds
import kotlin.jvm.internal.Ref

// Composables that show the collapsible banner ads for the daily verse and the calendar screens.
class ads_Controller {

    @Composable
    fun CollapsibleBannerAds_DailyVerse(mainActivity: MainActivity, adsid: String, bannerAdStaus: BannerAdStaus) {
        // Filled in by the handler below with the ad unit id to use
        val adUnitId = Ref.ObjectRef<String>()
        // Stays empty unless dailyVerseBody writes an id into it, and an empty value is then
        // written to the view as is.
        adUnitId.element = ""

        // The AdView lives in a shared field, so it survives recomposition. Its listener and size
        // are set only when it is first created.
        if (adView_CollapsibleBannerAds_DailyVerse == null) {
            adView_CollapsibleBannerAds_DailyVerse = AdView(mainActivity)
            adView_CollapsibleBannerAds_DailyVerse!!.adListener = dailyVerseAdListener(mainActivity)

            // Tablets get a LEADERBOARD banner and other devices a LARGE_BANNER.
            adView_CollapsibleBannerAds_DailyVerse!!.adSize = if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
        }

        IndexOutOfBoundsExceptionHandler(
            tryFun = dailyVerseBody(bannerAdStaus, mainActivity, adsid, adUnitId),
            catchFun = dailyVerseOnError(mainActivity)
        )
        // An AdView takes its ad unit id only once, so it is assigned only while still empty.
        // Later calls with a different adsid keep the first id.
        if ((adView_CollapsibleBannerAds_DailyVerse != null) && (adView_CollapsibleBannerAds_DailyVerse!!.adUnitId.isNullOrEmpty())) {
            adView_CollapsibleBannerAds_DailyVerse!!.adUnitId = adUnitId.element
        }

        if (adView_CollapsibleBannerAds_DailyVerse != null) {
            AndroidView(
                factory = dailyVerseFactory,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    /**
     * Shows nothing offline or when the subscription flag is set. Ads type "1" uses the AdMob
     * collapsible banner and "2" uses the Facebook banner.
     */
    @Composable
    fun CollapsibleBannerAdView_Calendar_nextscreen(mainActivity: MainActivity, bannerAdStaus: BannerAdStaus) {
        if (checkForInternet(mainActivity)) {
            // MutipleBanner reads the multiple-banner id for AdMob; any other status reads the
            // banner id.
            if (bannerAdStaus == BannerAdStaus.MutipleBanner) {
                if (!utils.getSharedHelper().getBoolean(mainActivity, utils.getSubscriptionEnable()) && utils.getSharedHelper().getString(mainActivity, utils.getAdsType())
                        .equals("1") && !utils.getSharedHelper().getString(mainActivity, utils.getMutipleBannerId())
                        .isNullOrEmpty()
                ) {
                    CollapsibleBannerAds_Calendar_nextscreen(mainActivity,utils.getSharedHelper().getString(mainActivity, utils.getMutipleBannerId())!!,bannerAdStaus)
                } else {
                    if (!utils.getSharedHelper().getBoolean(mainActivity, utils.getSubscriptionEnable()) && utils.getSharedHelper().getString(mainActivity, utils.getAdsType())
                            .equals("2") && !utils.getSharedHelper().getString(mainActivity, utils.getMutipleBannerId())
                            .isNullOrEmpty()
                    ) {
                        FacebookAds.FacebookBanner(mainActivity, false, FaceBookBannerSize.BOTTOMBANNER.bannerSize,bannerAdStaus,utils.getSharedHelper().getString(mainActivity, utils.getMutipleBannerId())?:"0")
                    }
                }
            } else {
                if (!utils.getSharedHelper().getBoolean(mainActivity, utils.getSubscriptionEnable()) && utils.getSharedHelper().getString(mainActivity, utils.getAdsType())
                        .equals("1") && !utils.getSharedHelper().getString(mainActivity, utils.getBannerAdid()).isNullOrEmpty()
                ) {
                    CollapsibleBannerAds_Calendar_nextscreen(mainActivity, utils.getSharedHelper().getString(mainActivity, utils.getBannerAdid())!!,bannerAdStaus)
                } else {
                    // In both branches the Facebook banner reads the multiple-banner id.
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

    @Composable
    fun CollapsibleBannerAds_Calendar_nextscreen(mainActivity: MainActivity, adsid: String, bannerAdStaus: BannerAdStaus) {
        // Filled in by the handler below with the ad unit id to use
        val adUnitId = Ref.ObjectRef<String>()
        adUnitId.element = ""

        // Same single shared AdView pattern as the daily verse banner, kept in its own field so
        // the two screens never share a view.
        if (adView_CollapsibleBannerAds_Calendar_nextscreen == null) {
            adView_CollapsibleBannerAds_Calendar_nextscreen = AdView(mainActivity)
            adView_CollapsibleBannerAds_Calendar_nextscreen!!.adListener = calendarNextAdListener(mainActivity)

            adView_CollapsibleBannerAds_Calendar_nextscreen!!.adSize = if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
        }

        IndexOutOfBoundsExceptionHandler(
            tryFun = calendarNextBody(bannerAdStaus, mainActivity, adsid, adUnitId),
            catchFun = calendarNextOnError(mainActivity)
        )
        // Only the first id given to this view takes effect.
        if ((adView_CollapsibleBannerAds_Calendar_nextscreen != null) && (adView_CollapsibleBannerAds_Calendar_nextscreen!!.adUnitId.isNullOrEmpty())) {
            adView_CollapsibleBannerAds_Calendar_nextscreen!!.adUnitId = adUnitId.element
        }

        if (adView_CollapsibleBannerAds_Calendar_nextscreen != null) {
            AndroidView(
                factory = calendarNextFactory,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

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
import com.velrovan.czechbible.view.utils.Companion.adsType
import com.velrovan.czechbible.view.utils.Companion.bannerAdid
import com.velrovan.czechbible.view.utils.Companion.isTabDevice
import com.velrovan.czechbible.view.utils.Companion.mutipleBannerId
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import com.velrovan.czechbible.view.utils.Companion.subscriptionEnable

// Composables that show the banner ads on the home screen book list and on the daily verse
// screen, choosing the banner by the ads type and the subscription setting.
class ads_Controller {

    /**
     * Picks the home screen book list banner. The ads type "1" uses the collapsible AdView and "2"
     * uses FacebookAds. Nothing is shown when subscriptionEnable is true, when neither type
     * matches, or when the needed id is missing.
     */
    @Composable
    fun CollapsibleBannerAdView_MiraclePrayer_HomeScreen_BookList(
        mainActivity: MainActivity, status: BannerAdStaus
    ) {
        // Without a connection nothing is composed, so no ad slot takes space.
        if (checkForInternet(mainActivity)) {
            // MutipleBanner reads mutipleBannerId; every other status reads bannerAdid for the ads
            // type "1" path.
            if (status == BannerAdStaus.MutipleBanner) {
                if (!sharedHelper.getBoolean(
                        mainActivity, subscriptionEnable
                    ) && sharedHelper.getString(mainActivity, adsType) == "1" && !sharedHelper.getString(
                        mainActivity, mutipleBannerId
                    ).isNullOrEmpty()
                ) {
                    val adsid = sharedHelper.getString(mainActivity, mutipleBannerId)
                    // The condition above already rejected a null or empty id, so the !! here
                    // cannot meet null.
                    CollapsibleBannerAds_MiraclePrayer_HomeScreen_BookList(
                        mainActivity, adsid!!, status
                    )
                } else if (!sharedHelper.getBoolean(
                        mainActivity, subscriptionEnable
                    ) && sharedHelper.getString(mainActivity, adsType) == "2"
                ) {
                    // Even with the ads type "2", no banner is composed when this id is null or
                    // empty.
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
                    val adsid = sharedHelper.getString(mainActivity, bannerAdid)
                    CollapsibleBannerAds_MiraclePrayer_HomeScreen_BookList(
                        mainActivity, adsid!!, status
                    )
                } else if (!sharedHelper.getBoolean(
                        mainActivity, subscriptionEnable
                    ) && sharedHelper.getString(mainActivity, adsType) == "2"
                ) {
                    // Both branches pass mutipleBannerId to FacebookBanner, whatever the status.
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
     * Shows one shared AdView. Because it is reused, the size and ad unit id come from the first
     * call that builds it.
     */
    @Composable
    fun CollapsibleBannerAds_MiraclePrayer_HomeScreen_BookList(
        mainActivity: MainActivity, adsid: String, status: BannerAdStaus
    ) {
        // The view is built only while the field is null, so later recompositions reuse it instead
        // of making a new AdView each time.
        if (adView_CollapsibleBannerAds_HomeScreen_BookList == null) {
            adView_CollapsibleBannerAds_HomeScreen_BookList = AdView(mainActivity)
            adView_CollapsibleBannerAds_HomeScreen_BookList!!.adListener =
                object : AdListener() {}
            // The size is set once, at creation. Tablets get LEADERBOARD and other devices
            // LARGE_BANNER.
            adView_CollapsibleBannerAds_HomeScreen_BookList!!.setAdSize(
                if (isTabDevice(
                        mainActivity
                    )
                ) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
            )
        }

        // If the handler below swallows an error, adid stays "" and the ad unit id check further
        // down runs again on the next call.
        var adid = ""

        IndexOutOfBoundsExceptionHandler({
            adid = adsid
        }, {})


        // An AdView accepts its ad unit id only once. Later calls with a different id or status
        // keep the first id.
        adView_CollapsibleBannerAds_HomeScreen_BookList?.let { nonNullAdView ->
            if (nonNullAdView.adUnitId.isNullOrEmpty()) {
                nonNullAdView.adUnitId = adid
            }
        }


        adView_CollapsibleBannerAds_HomeScreen_BookList?.apply {
            // The factory runs when this AndroidView enters composition and hands back the
            // existing shared view.
            AndroidView(
                factory = { adView_CollapsibleBannerAds_HomeScreen_BookList!! },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    /**
     * Same selection rules as the home screen book list, but it composes
     * CollapsibleBannerAds_DailyVerse.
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

}

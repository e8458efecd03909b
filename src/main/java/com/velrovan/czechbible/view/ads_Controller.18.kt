package com.velrovan.czechbible.view

import android.content.Context
import android.util.Log
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.velrovan.czechbible.BuildConfig
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.Utils.FacebookAds
import com.velrovan.czechbible.view.utils.Companion.adsType
import com.velrovan.czechbible.view.utils.Companion.bannerAdid
import com.velrovan.czechbible.view.utils.Companion.isTabDevice
import com.velrovan.czechbible.view.utils.Companion.mutipleBannerId
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import com.velrovan.czechbible.view.utils.Companion.subscriptionEnable

class ads_Controller {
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
                            mainActivity, isLarge = false,
                            bannerSize = FaceBookBannerSize.BOTTOMBANNER.bannerSize, status,
                            FacebookBannerId = sharedHelper.getString(
                                mainActivity,
                                mutipleBannerId
                            ) ?: "0"
                        )
                    }
                }
            } else {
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
                            mainActivity, isLarge = false,
                            bannerSize = FaceBookBannerSize.BOTTOMBANNER.bannerSize, status,
                            FacebookBannerId = sharedHelper.getString(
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
        if (adView_CollapsibleBannerAds_QuizReviewScreen == null) {
            val context: Context = mainActivity
            MobileAds.initialize(context) {}
            adView_CollapsibleBannerAds_QuizReviewScreen = AdView(context)
            adView_CollapsibleBannerAds_QuizReviewScreen!!.adListener = object : AdListener() {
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
            if (status == BannerAdStaus.MutipleBanner) {
                if (sharedHelper.getString(mainActivity, adsType) == "1") {
                    if (!sharedHelper.getString(mainActivity, mutipleBannerId)
                            .isNullOrEmpty() && sharedHelper.getString(
                            mainActivity,
                            mutipleBannerId
                        ) != "0"
                    ) {
                        adunitId = if (BuildConfig.DEBUG) {
                            mainActivity!!.resources.getString(R.string.test_collabsible_banner_id)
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
                            mainActivity!!.resources.getString(R.string.test_collabsible_banner_id)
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
            if (adView_CollapsibleBannerAds_QuizReviewScreen!!.getAdUnitId() == null || adView_CollapsibleBannerAds_QuizReviewScreen!!.getAdUnitId().length == 0
            ) adView_CollapsibleBannerAds_QuizReviewScreen!!.setAdUnitId(adunitId)
        }
        if (adView_CollapsibleBannerAds_QuizReviewScreen != null) {
            AndroidView(
                factory = { adView_CollapsibleBannerAds_QuizReviewScreen!! },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }


    @Composable
     fun bibleQuizBottomADView(mainActivity: MainActivity,status: BannerAdStaus,
                                        modifier: Modifier,NearByChurchBottomAds: MutableState<AdView?>
    ) {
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
                        status,modifier,NearByChurchBottomAds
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
                            mainActivity, isLarge = false,
                            bannerSize = FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                            status,
                            FacebookBannerId = sharedHelper.getString(
                                mainActivity,
                                mutipleBannerId
                            ) ?: "0"
                        )
                    }
                }
            } else {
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
                        status,modifier,NearByChurchBottomAds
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
                            mainActivity, isLarge = false,
                            bannerSize = FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                            status,
                            FacebookBannerId = sharedHelper.getString(
                                mainActivity,
                                mutipleBannerId
                            ) ?: "0"
                        )
                    }
                }
            }
        }
    }

}

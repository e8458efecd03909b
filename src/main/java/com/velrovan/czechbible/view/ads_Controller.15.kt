package com.velrovan.czechbible.view

import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.velrovan.czechbible.MainActivity

/**
 * Each banner composable keeps one AdView in a field outside the composition and reuses it, so an
 * ad that has already loaded survives recomposition and navigation.
 */
object ads_Controller {

    @Composable
    fun NormalBannerAds_CustomShare(mainActivity: MainActivity, adsid: String, status: BannerAdStaus) {
        // The AdView is built only once, with mainActivity as its context. Its listener and size
        // are fixed at that point and are never replaced on later calls.
        if (adView_CollapsibleBannerAds_CustomShare == null) {
            adView_CollapsibleBannerAds_CustomShare = AdView(mainActivity).apply {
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
                // The ad size can be set only once on an AdView, so it is chosen at creation:
                // LEADERBOARD (728x90) on tablets, LARGE_BANNER (320x100) otherwise.
                adSize = if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
            }
        }
        // This stays empty unless ads are enabled: no subscription, adsType "1", and a stored id
        // for the chosen status. Note that the stored id is only checked here; the value actually
        // used is the adsid argument.
        var fimpadid = ""

        // If the block throws, the error lambda only logs, and fimpadid keeps its current value.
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
            Log.e("App Ads", "Banner Ad Id Error in ${mainActivity.localClassName}")
        })

        // An AdView accepts its ad unit id only once, and setting it again throws. So the id is
        // written only while it is still empty. The first non-empty id wins for the life of this
        // AdView, even if later calls pass a different adsid.
        if (adView_CollapsibleBannerAds_CustomShare?.adUnitId.isNullOrEmpty()) {
            adView_CollapsibleBannerAds_CustomShare?.adUnitId = fimpadid
        }

        if (adView_CollapsibleBannerAds_CustomShare != null) {
            // The factory runs once for each place this composable enters the tree. Because the
            // AdView is shared, it moves to the newest placement.
            AndroidView(
                factory = { context ->
                    val layout = LinearLayout(context)
                    layout.orientation = LinearLayout.VERTICAL

                    adView_CollapsibleBannerAds_CustomShare?.let {
                        // Detach from any previous parent before reusing the shared AdView
                        (it.parent as? ViewGroup)?.removeView(it)

                        // A View can have only one parent. Without the removal above, this addView
                        // would throw when the composable is shown again.
                        layout.addView(it)
                    }

                    layout
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    @Composable
    fun CloseApp_Popup_Ads_View(
        mainActivity: MainActivity,
        status: BannerAdStaus,
        AdsIsLoaded: MutableState<Boolean>
    ) {
        // When there is no connection, nothing is composed, so AdsIsLoaded is left untouched.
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
                    if (!utils.sharedHelper.getString(
                            mainActivity,
                            utils.mutipleBannerId
                        ).isNullOrEmpty()
                    ) {
                        // The !! relies on the preference not changing between the emptiness check
                        // and this second read. The same applies to the other !! reads below.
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

    @Composable
    fun CloseApp_Popup_Ads(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus,
        AdsIsLoaded: MutableState<Boolean>
    ) {
        // The listener is attached only when the view is first created. It therefore updates the
        // AdsIsLoaded passed on that first call, not any state given on later calls.
        if (close_App_Popup_Ads == null) {
            close_App_Popup_Ads = AdView(mainActivity)
            close_App_Popup_Ads!!.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Log.d("App Ads", "Multiple Banner Ads Loaded")
                    // AdsIsLoaded lets the caller show the close-app popup content only after an
                    // ad has loaded. A failed load sets it back to false.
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
            androidviewwebview(it, status, mainActivity, adsid)
        }
    }

    @Composable
    fun BannerAdView_popup(
        mainActivity: MainActivity,
        status: BannerAdStaus,
    ) {
        if (checkForInternet(mainActivity)) {
            // adsType "2" routes to bannersReactangle with no adsType "1" check. Any value other
            // than "1" or "2" shows no banner at all.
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
                        // The subscription flag suppresses the ad in every branch.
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


    @Composable
    fun banner_Popup(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus,
    ) {
        // The popup banner has its own shared AdView, so it can be shown next to the bottom banner
        // without both needing the same parent.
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
                // MEDIUM_RECTANGLE (300x250) is used on every device here, unlike the tablet check
                // in NormalBannerAds_CustomShare.
                adSize = AdSize.MEDIUM_RECTANGLE
            }
        }
        var fimpadid = ""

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
            Log.e("App Ads", "Banner Ad Id Error in ${mainActivity.localClassName}")
        })

        // This is the same set-once rule as the bottom banner: the first non-empty id sticks to
        // this AdView.
        if (adView_BannerAds_popup?.adUnitId.isNullOrEmpty()) {
            adView_BannerAds_popup?.adUnitId = fimpadid
        }

        if (adView_BannerAds_popup != null) {
            AndroidView(
                factory = { context ->
                    val layout = LinearLayout(context)
                    layout.orientation = LinearLayout.VERTICAL

                    adView_BannerAds_popup?.let {
                        // Detach from any previous parent before reusing the shared AdView
                        (it.parent as? ViewGroup)?.removeView(it)

                        layout.addView(it)
                    }

                    layout
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

}

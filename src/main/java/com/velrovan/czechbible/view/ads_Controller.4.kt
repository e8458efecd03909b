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
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.Utils.FacebookAds

/**
 * Each banner here is one shared AdView, created on first composition and reused on later ones, so
 * its listener, size and unit id are set up only once.
 */
class ads_Controller {

    @Composable
    fun FM_player_banner(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus,
        modifier: Modifier
    ) {

        val context: Context = mainActivity

        // Only a null instance is built and configured; once it exists, later calls skip straight
        // to the unit id check and display.
        if (FM_player_Ads == null) {
            FM_player_Ads = AdView(context)

            FM_player_Ads!!.adListener = object : AdListener() {
                override fun onAdLoaded() {

                    super.onAdLoaded()
                    // Counts every successful load in the stored banner_pd total. For example, a
                    // stored 4 becomes 5 and is logged.
                    var i = utils.sharedHelper.getInt(context, utils.banner_pd)
                    i = i + 1
                    utils.sharedHelper.putInt(context, utils.banner_pd, i)
                    // Tells screen-reader users that the newly shown content is an ad.
                    FM_player_Ads!!.announceForAccessibility("Ad")
                    Log.e("banner_impression", "main activity main page " + i)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)

                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    // Counts clicks separately in banner_cd, in the same way as loads.
                    var i = utils.sharedHelper.getInt(context, utils.banner_cd)
                    i = i + 1
                    utils.sharedHelper.putInt(context, utils.banner_cd, i)
                    Log.e("banner_impression", "main activity main page click " + i)
                }
            }
            // Tablets get the wider leaderboard format (728x90) and phones get the large banner
            // (320x100). The size is fixed at creation, so rotating or resizing never changes it.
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
            ad_slot_id = adsid
        }, {
        })
        if (FM_player_Ads != null) {
            // The unit id is written only while it is still empty. The first id passed in sticks,
            // and a different adsid on later calls is ignored. The library also allows an AdView's
            // unit id to be set only once.
            if (FM_player_Ads!!.adUnitId == null || FM_player_Ads!!.adUnitId.length == 0) {
                FM_player_Ads!!.adUnitId = ad_slot_id
            }
        }
        if (FM_player_Ads != null) {
            // The factory returns the shared instance each time this enters composition, so the
            // same loaded ad view is shown again rather than a new one.
            AndroidView(modifier = modifier.fillMaxWidth(), factory = { FM_player_Ads!! })
        }
    }

    @Composable
    fun Church_laws_banner_view(mainActivity: MainActivity,status: BannerAdStaus,modifier: Modifier) {
        val context :Context = mainActivity

        // With no connection nothing is composed, and no ad slot is reserved.
        if (checkForInternet(context)) {
            // MutipleBanner pages take the mutipleBannerId slot. Other statuses use bannerAdid for
            // the Google ad. In both branches, the Facebook path reads mutipleBannerId.
            if (status == BannerAdStaus.MutipleBanner) {
                // Subscribers never see a banner. This is checked before the ad type is read.
                if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable)) {
                    // An adsType of "1" selects the Google banner and "2" selects the Facebook
                    // banner. Any other value, or a missing id, shows nothing.
                    if (utils.sharedHelper.getString(context, utils.adsType) == "1" && !utils.sharedHelper.getString(
                            context,
                            utils.mutipleBannerId
                        ).isNullOrEmpty()
                    ) {
                        // The !! holds because the same key was just checked to be non-empty.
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
                            // Here the Facebook banner uses the bottom banner size, unlike the
                            // medium rectangle used for popular verses.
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

    @Composable
    fun Church_laws_banner(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus,
        modifier: Modifier
    ) {
        // Like the player banner, this view is created once and then reused with its first unit id
        // and size.
        if (Church_laws_Ads == null) {
            val context: Context = mainActivity
            Church_laws_Ads = AdView(context)
            Church_laws_Ads!!.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    var i = utils.sharedHelper.getInt(context, utils.banner_pd)
                    i = i + 1
                    utils.sharedHelper.putInt(context, utils.banner_pd, i)
                    Church_laws_Ads!!.announceForAccessibility("Ad")

                    Log.e("banner_impression", "main activity main page " + i)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)

                }

                override fun onAdClicked() {
                    super.onAdClicked()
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
            ad_slot_id = adsid
        }, {
        })
        if (Church_laws_Ads != null) {
            // The unit id is set only while empty, so this slot keeps the first id it receives.
            if (Church_laws_Ads!!.adUnitId == null || Church_laws_Ads!!.adUnitId.length == 0) {
                Church_laws_Ads!!.adUnitId = ad_slot_id
            }
        }
        if (Church_laws_Ads != null) {
            AndroidView(modifier = modifier.fillMaxWidth(), factory = { Church_laws_Ads!!})
        }
    }

    @Composable
    fun Popular_verse_banner_view(mainActivity: MainActivity,status: BannerAdStaus,modifier: Modifier,loader: MutableState<Boolean>) {

        val context : Context = mainActivity

        // This mirrors Church_laws_banner_view. It differs in passing the loader state to the
        // Google banner and using a medium rectangle for the Facebook banner.
        if (checkForInternet(context)) {
            if (status == BannerAdStaus.MutipleBanner) {
                if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable)) {
                    if (utils.sharedHelper.getString(context, utils.adsType) == "1" && !utils.sharedHelper.getString(
                            context,
                            utils.mutipleBannerId
                        ).isNullOrEmpty()
                    ) {
                        // The loader is handed through unchanged for the banner to update.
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
                // For non-MutipleBanner statuses, the Google branch checks bannerAdid, but the
                // Facebook branch below still requires mutipleBannerId.
                if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable)) {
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
}

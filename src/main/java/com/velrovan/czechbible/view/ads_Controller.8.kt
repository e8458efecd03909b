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

class ads_Controller {

    /**
     * Picks the nearby-church banner from the stored ad type: "1" draws a Google AdView, "2" a
     * Facebook banner, and any other value draws nothing.
     */
    @Composable
    fun NearByChurchBottom_View(mainActivity: MainActivity, status: BannerAdStaus, modifier: Modifier) {
        when {
            // Without a network connection nothing is drawn.
            !checkForInternet(mainActivity) -> { }
            // In multiple-banner mode, the same mutipleBannerId serves both ad networks.
            status == BannerAdStaus.MutipleBanner -> {
                val adid = utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)
                if (!utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) &&
                    utils.sharedHelper.getString(mainActivity, utils.adsType) == "1" && !adid.isNullOrEmpty()) {
                    NearByChurchBottom(mainActivity, adid, status, modifier)
                } else if (!utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) &&
                    utils.sharedHelper.getString(mainActivity, utils.adsType) == "2" && !adid.isNullOrEmpty()) {
                    FacebookAds.FacebookBanner(mainActivity, false, FaceBookBannerSize.BOTTOMBANNER.bannerSize, status, adid ?: "0")
                }
            }
            else -> {
                val adid = utils.sharedHelper.getString(mainActivity, utils.bannerAdid)
                val multiAdId = utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)
                // Outside multiple-banner mode, the AdView path reads bannerAdid while the "2"
                // path reads mutipleBannerId, so each network needs its own stored id.
                when {
                    // Ads show only while no subscription is enabled. A missing or empty id for
                    // the chosen type shows nothing.
                    !utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) &&
                            utils.sharedHelper.getString(mainActivity, utils.adsType) == "1" && !adid.isNullOrEmpty() -> {
                        NearByChurchBottom(mainActivity, adid, status, modifier)
                    }
                    !utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) &&
                            utils.sharedHelper.getString(mainActivity, utils.adsType) == "2" && !multiAdId.isNullOrEmpty() -> {
                        FacebookAds.FacebookBanner(mainActivity, false, FaceBookBannerSize.BOTTOMBANNER.bannerSize, status, multiAdId ?: "0")
                    }
                }
            }
        }
    }

    @Composable
    fun NearByChurchBottom(mainActivity: MainActivity, adsid: String, status: BannerAdStaus, modifier: Modifier) {
        // The view is built once and then reused across recompositions, so the same AdView
        // instance is kept.
        if(nearByChurchBottomAds == null) {
            nearByChurchBottomAds = AdView(mainActivity).apply {
                this.adListener = object : AdListener() {}
                // Tablets get a 728x90 leaderboard and other devices a 320x100 large banner.
                this.adSize = if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
            }
        }
        var _adid = ""
        IndexOutOfBoundsExceptionHandler({
            _adid = adsid
        }, {
        })
        nearByChurchBottomAds?.let {
            // An AdView accepts its ad unit id only once, so a cached view keeps the first id it
            // received even if the stored id later changes.
            if (it.adUnitId.isNullOrEmpty()) {
                it.adUnitId = _adid
            }
        }
        nearByChurchBottomAds?.let {
            // The factory hands back the cached view, so recomposition never builds a second
            // AdView.
            AndroidView(
                factory = { nearByChurchBottomAds!! },
                modifier = modifier.fillMaxWidth()
            )
        }
    }

    /**
     * Same selection as NearByChurchBottom_View, for the image-quotes screen.
     */
    @Composable
    fun ImageQuotesBottom_View(mainActivity: MainActivity, status: BannerAdStaus, modifier: Modifier) {
        when {
            !checkForInternet(mainActivity) -> { }
            status == BannerAdStaus.MutipleBanner -> {
                val adid = utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)
                if (!utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) &&
                    utils.sharedHelper.getString(mainActivity, utils.adsType) == "1" && !adid.isNullOrEmpty()) {
                    ImageQuotesBottom(mainActivity, adid, status, modifier)
                } else if (!utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) &&
                    utils.sharedHelper.getString(mainActivity, utils.adsType) == "2" && !adid.isNullOrEmpty()) {
                    FacebookAds.FacebookBanner(mainActivity, false, FaceBookBannerSize.BOTTOMBANNER.bannerSize, status, adid ?: "0")
                }
            }
            else -> {
                val adid = utils.sharedHelper.getString(mainActivity, utils.bannerAdid)
                val multiAdId = utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)
                when {
                    !utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) &&
                            utils.sharedHelper.getString(mainActivity, utils.adsType) == "1" && !adid.isNullOrEmpty() -> {
                        ImageQuotesBottom(mainActivity, adid, status, modifier)
                    }
                    !utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) &&
                            utils.sharedHelper.getString(mainActivity, utils.adsType) == "2" && !multiAdId.isNullOrEmpty() -> {
                        FacebookAds.FacebookBanner(mainActivity, false, FaceBookBannerSize.BOTTOMBANNER.bannerSize, status, multiAdId ?: "0")
                    }
                }
            }
        }
    }

    /**
     * Same as NearByChurchBottom, but backed by its own cached view, imageQuotesBottomAds.
     */
    @Composable
    fun ImageQuotesBottom(mainActivity: MainActivity, adsid: String, status: BannerAdStaus, modifier: Modifier) {
        if(imageQuotesBottomAds == null) {
            imageQuotesBottomAds = AdView(mainActivity).apply {
                this.adListener = object : AdListener() {}
                this.adSize = if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
            }
        }
        var _adid = ""
        IndexOutOfBoundsExceptionHandler({
            _adid = adsid
        }, {
        })
        imageQuotesBottomAds?.let {
            if (it.adUnitId.isNullOrEmpty()) {
                it.adUnitId = _adid
            }
        }
        imageQuotesBottomAds?.let {
            AndroidView(
                factory = { imageQuotesBottomAds!! },
                modifier = modifier.fillMaxWidth()
            )
        }
    }

}

package com.velrovan.czechbible.Utils

import android.content.Context
import android.util.Log
import androidx.compose.runtime.Composable
import com.velrovan.czechbible.view.BannerAdStaus

/**
 * Facebook (Audience Network) banners for adsType "2". That SDK is not in this build, so a banner
 * is never filled: the request is logged as a no-fill and nothing is drawn, leaving the screen's
 * content as it is.
 */
object FacebookAds {
    @Composable
    fun FacebookBanner(context: Context, loadAds: Boolean, fb_BannerAd_size: String, screen: BannerAdStaus, adsid: String) {
        Log.i("FacebookAds", "$fb_BannerAd_size banner $adsid for $screen: no fill")
    }
}

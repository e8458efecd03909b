// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): the version
// the app's code is written for (LoadAdError, onAdFailedToLoad(LoadAdError)) is not served here
// (19.0.1 lacks it, 25.5.0 misses play-services-ads-api). Only the members the app calls; every
// request answers no-fill, as the ad service would offline.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.gms.ads.interstitial.InterstitialAd

open class AdError(val code: Int, val message: String, val domain: String) {
    @get:JvmName("causeOf")
    val cause: AdError? get() = null

    fun getCause(): AdError? = cause
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    companion object {
        const val ERROR_CODE_NO_FILL = 3
        fun noFill() = LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")
    }
}

open class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

class AdRequest private constructor() {
    class Builder {
        fun setRequestAgent(agent: String) = this
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val LARGE_BANNER = AdSize(320, 100)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)
        @JvmField val LEADERBOARD = AdSize(728, 90)
        @JvmStatic fun getCurrentOrientationInlineAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 0)
    }
}

class AdView(context: Context) : View(context) {
    var adListener: AdListener = AdListener()
    @get:JvmName("adUnitIdOf") @set:JvmName("assignAdUnitId")
    var adUnitId: String? = null

    fun getAdUnitId(): String = adUnitId ?: ""

    fun setAdUnitId(id: String?) {
        adUnitId = id
    }
    @set:JvmName("assignAdSize")
    var adSize: AdSize? = null

    fun setAdSize(size: AdSize?) {
        adSize = size
    }
    val isLoading get() = false

    // Takes the room of its ad size, as the SDK's view does, whether an ad is in it or not.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize(((adSize?.width ?: 0) * density).toInt(), widthMeasureSpec),
            resolveSize(((adSize?.height ?: 0) * density).toInt(), heightMeasureSpec)
        )
    }

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post { adListener.onAdFailedToLoad(LoadAdError.noFill()) }
    }
}

object MobileAds {
    @JvmStatic fun initialize(context: Context, listener: (Any) -> Unit) {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

package com.velrovan.czechbible.view.home

import androidx.compose.runtime.MutableState
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.AdToast
import com.velrovan.czechbible.view.utils
import kotlinx.coroutines.CoroutineScope

/**
 * Loads an interstitial and shows it while loadinDialogAds is set. The ad id rotates through the
 * comma-separated multiple interstitial ids with the adsSize counter, or is the single id.
 * onDismiss runs when the ad closes, can't be shown or fails to load.
 */
fun intersitial(mainActivity: MainActivity, loadinDialogAds: MutableState<Boolean>, scope: CoroutineScope, onDismiss: () -> Unit) {
    val multiple = utils.sharedHelper.getString(mainActivity, utils.MutipleInterstitialAdid)
    val adId = if (!multiple.isNullOrEmpty()) {
        val ids = multiple.split(",")
        val count = utils.sharedHelper.getInt(mainActivity, utils.adsSize)
        utils.sharedHelper.putInt(mainActivity, utils.adsSize, if (count + 1 < ids.size) count + 1 else 0)
        ids[if (count < ids.size) count else 0]
    } else {
        utils.sharedHelper.getString(mainActivity, utils.InterstitialAdid) ?: ""
    }
    InterstitialAd.load(mainActivity, adId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() = onDismiss()
                override fun onAdFailedToShowFullScreenContent(adError: AdError) = onDismiss()
            }
            if (loadinDialogAds.value) ad.show(mainActivity) else onDismiss()
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            AdToast(mainActivity, "Interstitial Ads Failed: " + adError.message)
            onDismiss()
        }
    })
}

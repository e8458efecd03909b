/*
 * Reports banner ad events to the Compose state flag loader and shows an AdToast on load; click,
 * close and impression are ignored.
 */
package com.velrovan.czechbible.view

import androidx.compose.runtime.MutableState
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.velrovan.czechbible.MainActivity

class PopularVerseBannerAdListener(
    private val loader: MutableState<Boolean>,
    private val mainActivity: MainActivity
) : AdListener() {

    /**
     * A failed load also sets the flag, so whatever waits on it stops waiting even when no ad
     * arrives.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        loader.value = true
    }

    override fun onAdLoaded() {
        loader.value = true
        AdToast(mainActivity, "Bottom Banner Ads Called")
    }

    override fun onAdOpened() {
        loader.value = true
    }

    override fun onAdClicked() {}
    override fun onAdClosed() {}
    override fun onAdImpression() {}
}

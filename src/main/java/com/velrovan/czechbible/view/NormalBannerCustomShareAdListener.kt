/*
 * Listens to the CustomShare banner ad and shows an AdToast naming it once an ad loads; every
 * other event, including a failed load, is ignored.
 */
package com.velrovan.czechbible.view

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.velrovan.czechbible.MainActivity

class NormalBannerCustomShareAdListener(private val mainActivity: MainActivity) : AdListener() {
    override fun onAdLoaded() {
        AdToast(mainActivity, "CustomShare Ads Called")
    }

    override fun onAdClicked() {}
    override fun onAdClosed() {}
    override fun onAdFailedToLoad(adError: LoadAdError) {}
    override fun onAdImpression() {}
    override fun onAdOpened() {}
}

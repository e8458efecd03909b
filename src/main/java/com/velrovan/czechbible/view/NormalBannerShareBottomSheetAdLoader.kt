package com.velrovan.czechbible.view

import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

internal object NormalBannerShareBottomSheetAdLoader: (Context) -> AdView {
    override fun invoke(context: Context): AdView {
        // Reuses one shared view, which must already exist or this throws.
        val adView = adView_CollapsibleBannerAds_ShareBottomSheet!!
        // Every call issues a new ad request.
        adView.loadAd(AdRequest.Builder().build())
        // Detach from any previous parent so the view can be attached again
        if (adView.parent != null) {
            (adView.parent as ViewGroup).removeView(adView)
        }
        return adView
    }
}

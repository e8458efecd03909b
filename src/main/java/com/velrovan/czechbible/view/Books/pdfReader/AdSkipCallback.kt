/*
 * Given to intertialAdsCondition beside ShowInterstitialAd; resets swipeCount to 1 and clears
 * loadinDialogAds, like AdDismissCallback.
 */
package com.velrovan.czechbible.view.Books.pdfReader

import androidx.compose.runtime.MutableState

class AdSkipCallback(val loadinDialogAds: MutableState<Boolean>, var swipeCount: MutableState<Int>) : Function0<Unit> {
    override fun invoke() {
        swipeCount.value = 1
        loadinDialogAds.value = false
    }
}

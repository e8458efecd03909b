package com.velrovan.czechbible.view.Books.pdfReader

import androidx.compose.runtime.MutableState
import com.velrovan.czechbible.view.intertialAdsCondition
import com.velrovan.czechbible.view.utils
import kotlinx.coroutines.CoroutineScope

/**
 * This swipeAdCheck() is used to show interstitial ad after every 7 swipe in mainPage of PDFBook
 */
suspend fun swipeAdCheck(
    loadinDialogAds: MutableState<Boolean>,
    scope:CoroutineScope,
    swipeCount: MutableState<Int>
) {
    // Check if an ad is currently loading and do not proceed if it is
    if (loadinDialogAds.value) return

    // Increment the swipe count after each swipe
    swipeCount.value++

    // Check if the swipe count is a multiple of 7
    if (swipeCount.value % 7 == 0) {
        // If it is, show an interstitial ad
        try {

            // The count starts at 0, so the seventh swipe hits 7; after a reset to 1, the next ad
            // comes six swipes later.
            intertialAdsCondition(utils.activity!!,
                ShowInterstitialAd(loadinDialogAds, scope, swipeCount),
                AdSkipCallback(loadinDialogAds, swipeCount))

        }catch (e: Exception){e.printStackTrace()
            // On any exception, reset as the callbacks do so later swipes aren't blocked.
            swipeCount.value = 1
            loadinDialogAds.value = false}
    }
}

/*
 * Starts an interstitial by resetting swipeCount to 1 and raising loadinDialogAds, which makes
 * swipeAdCheck ignore swipes. It then calls intersitial with an AdDismissCallback, which clears
 * that flag when invoked.
 */
package com.velrovan.czechbible.view.Books.pdfReader

import androidx.compose.runtime.MutableState
import com.velrovan.czechbible.view.home.intersitial
import com.velrovan.czechbible.view.utils
import kotlinx.coroutines.CoroutineScope

class ShowInterstitialAd(val loadinDialogAds: MutableState<Boolean>, val scope: CoroutineScope, var swipeCount: MutableState<Int>) : Function0<Unit> {
    override fun invoke() {
        swipeCount.value = 1
        loadinDialogAds.value = true
        intersitial(utils.activity!!, loadinDialogAds, scope, AdDismissCallback(loadinDialogAds, swipeCount))
    }
}

/*
 * Passed to intersitial as a callback; invoking it resets swipeCount to 1 and clears
 * loadinDialogAds.
 */
package com.velrovan.czechbible.view.Books.pdfReader

import androidx.compose.runtime.MutableState

class AdDismissCallback(val loadinDialogAds: MutableState<Boolean>, var swipeCount: MutableState<Int>) : Function0<Unit> {
    override fun invoke() {
        swipeCount.value = 1
        loadinDialogAds.value = false
    }
}

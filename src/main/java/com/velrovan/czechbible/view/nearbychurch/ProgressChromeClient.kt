/*
 * WebChromeClient that copies each page-load progress value, 0 to 100, into a Compose state, so UI
 * reading it recomposes.
 */
package com.velrovan.czechbible.view.nearbychurch

import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.runtime.MutableState

class ProgressChromeClient(private val progressState: MutableState<Int>) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        progressState.value = newProgress
    }
}

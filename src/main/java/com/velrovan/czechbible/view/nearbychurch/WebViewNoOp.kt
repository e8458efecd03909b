/*
 * WebView callback that receives a WebView and leaves it untouched.
 */
package com.velrovan.czechbible.view.nearbychurch

import android.webkit.WebView

object WebViewNoOp : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        // do nothing
    }
}

/*
 * Sets the webviewClicked state to false each time it is invoked.
 */
package com.velrovan.czechbible.view.nearbychurch

object WebviewClickedOff : () -> Unit {
    override fun invoke() {
        webviewClicked.value = false
    }
}

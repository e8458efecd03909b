/*
 * Sets the shared apiLoader flag to true when invoked as a callback.
 */
package com.velrovan.czechbible.view.nearbychurch

import com.velrovan.czechbible.view.utils

object ApiLoaderStart : () -> Unit {
    override fun invoke() {
        utils.apiLoader.value = true
    }
}

/*
 * Location callback that accepts any Location and ignores it entirely.
 */
package com.velrovan.czechbible.view.nearbychurch

import android.location.Location

object LocationRequestCallback : (Location) -> Unit {
    override fun invoke(location: Location) {
        // do nothing
    }
}

/*
 * Maps each list index to itself as a private (Int) -> Int object.
 */
package com.velrovan.czechbible.view.nearbychurch

private object NearbyChurchIndexIdentity3 : (Int) -> Int {
    override fun invoke(index: Int) = index
}

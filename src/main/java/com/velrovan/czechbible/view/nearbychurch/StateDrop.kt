/*
 * A Boolean callback whose invoke ignores the value and does nothing.
 */
package com.velrovan.czechbible.view.nearbychurch

internal object StateDrop : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {

    }
}

/*
 * Function object that returns its Int argument unchanged, usable as a callback.
 */
package com.velrovan.czechbible.view.nearbychurch

object IntIdentity10 : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return value
    }
}

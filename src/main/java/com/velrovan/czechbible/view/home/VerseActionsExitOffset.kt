package com.velrovan.czechbible.view.home

/**
 * The same identity mapping as IntIdentityFirst, with no range check.
 */
internal object IntIdentitySecond : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}

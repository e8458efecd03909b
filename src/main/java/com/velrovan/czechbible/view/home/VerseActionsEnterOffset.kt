/*
 * Returns its Int argument unchanged, serving as an identity offset mapping.
 */
package com.velrovan.czechbible.view.home

internal object VerseActionsEnterOffset : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}

package com.velrovan.czechbible.view.home

/**
 * The same identity mapping as VerseActionsEnterOffset, with no range check.
 */
internal object VerseActionsExitOffset : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}

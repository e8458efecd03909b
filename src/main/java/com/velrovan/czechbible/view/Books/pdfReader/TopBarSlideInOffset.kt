package com.velrovan.czechbible.view.Books.pdfReader

/**
 * Returns the full height negated; 3 maps to -3, 0 stays 0.
 */
object TopBarSlideInOffset : Function1<Int, Int> {
    override fun invoke(fullHeight: Int): Int {
        return -fullHeight
    }
}

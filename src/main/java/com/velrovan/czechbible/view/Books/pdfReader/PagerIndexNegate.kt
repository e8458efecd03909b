package com.velrovan.czechbible.view.Books.pdfReader

/**
 * Returns the index negated; 3 maps to -3, 0 stays 0.
 */
object PagerIndexNegate : Function1<Int, Int> {
    override fun invoke(index: Int): Int {
        return -index
    }
}

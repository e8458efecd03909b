package com.velrovan.czechbible.view.Books.pdfReader

/**
 * Same as PagerIndexNegate; Int.MIN_VALUE negates to itself by overflow.
 */
object PagerIndexNegateAlt : Function1<Int, Int> {
    override fun invoke(index: Int): Int {
        return -index
    }
}

package com.velrovan.czechbible.view.Books.pdfReader

/**
 * Returns the page index unchanged; 3 maps to 3.
 */
object PagerIndexIdentity : Function1<Int, Int> {
    override fun invoke(index: Int): Int {
        return index

    }
}

package com.velrovan.czechbible.view.Books.pdfReader

/**
 * Same as PagerIndexIdentity; 0 maps to 0, 5 to 5.
 */
object PagerIndexIdentityAlt : Function1<Int, Int> {
    override fun invoke(index: Int): Int {
        return index
    }
}

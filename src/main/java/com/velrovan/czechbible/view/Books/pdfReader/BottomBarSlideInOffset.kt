package com.velrovan.czechbible.view.Books.pdfReader

/**
 * Returns the full height unchanged; 3 maps to 3.
 */
object BottomBarSlideInOffset : Function1<Int, Int> {
    override fun invoke(fullHeight: Int): Int {
        return fullHeight

    }
}

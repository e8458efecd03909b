package com.velrovan.czechbible.view.Books.pdfReader

/**
 * Same as BottomBarSlideInOffset; 0 maps to 0, 5 to 5.
 */
object BottomBarSlideOutOffset : Function1<Int, Int> {
    override fun invoke(fullHeight: Int): Int {
        return fullHeight
    }
}

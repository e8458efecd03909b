package com.velrovan.czechbible.view.Books.pdfReader

/**
 * Same as TopBarSlideInOffset; Int.MIN_VALUE negates to itself by overflow.
 */
object TopBarSlideOutOffset : Function1<Int, Int> {
    override fun invoke(fullHeight: Int): Int {
        return -fullHeight
    }
}

/*
 * Invoked to leave the reader: it saves the pager's current page as the last read page for
 * utils.bookId, then sets both visibility transitions' targets to false so the PDF views hide.
 */
package com.velrovan.czechbible.view.Books.pdfReader

import com.google.accompanist.pager.PagerState
import com.velrovan.czechbible.view.Books.pdfShowVisibility
import com.velrovan.czechbible.view.Books.visibility_animation
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.biblebook_viewmodel.BookDetailsVM

class SaveReadingPosition(val bookDetailsDBVmObj: BookDetailsVM, val pagerState: PagerState):Function0<Unit> {
    override fun invoke() {
        bookDetailsDBVmObj.updateLastReadPage(pagerState.currentPage, utils.bookId)
        visibility_animation.targetState = false
        pdfShowVisibility.targetState = false
    }
}

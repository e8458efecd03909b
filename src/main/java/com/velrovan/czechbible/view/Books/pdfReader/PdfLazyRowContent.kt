/*
 * Bundles the reader's render source, state, coroutine scope, pager and list state, so that
 * invoking it from an animated-visibility block draws PdfLazyrow with the shared
 * visibility_animation transition.
 */
package com.velrovan.czechbible.view.Books.pdfReader

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerState
import com.velrovan.czechbible.view.Books.visibility_animation
import kotlinx.coroutines.CoroutineScope

class PdfLazyRowContent(
    val pdf: LibraryPDFRender,
    val state: PdfReaderState,
    val scope: CoroutineScope,
    val pagerState: PagerState,
    val lazyState: LazyListState
) {
    @Composable
    operator fun invoke(visibilityScope: AnimatedVisibilityScope) {
        PdfLazyrow(pdf, state, scope, pagerState, lazyState, visibility_animation)
    }
}

/*
 * Draws a 130dp white header strip for the page the pager currently shows, chosen by that page's
 * render state. The page's stateFlow is collected during composition, so the strip recomposes
 * whenever the flow emits. Rendered content stores its bitmap in the shared bitmapImg and feeds
 * PdfTopBarView, a blank page shows BlackPage, and any other state leaves the strip empty.
 */
package com.velrovan.czechbible.view.Books.pdfReader

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import com.velrovan.czechbible.Entity.roomEntity.BookDetailsTable

class PdfPageColumn(
    val pdf: LibraryPDFRender,
    val pagerState: PagerState,
    val bookDetailSelect: MutableState<BookDetailsTable>
) {
    @SuppressLint("StateFlowValueCalledInComposition")
    @Composable
    operator fun invoke(visibilityScope: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(130.dp)
                .fillMaxSize()
                .background(color = Color.White),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {

            // pageLists must hold at least currentPage + 1 entries. The entry is cast to
            // LibraryPDFRender.Page, and the cast throws if the entry is another type.
            val content =
                (pdf.pageLists[pagerState.currentPage] as LibraryPDFRender.Page).stateFlow.collectAsState().value
            when (content) {
                is PageContentInt.PageContent -> {
                    bitmapImg = content.bitmap
                    PdfTopBarView(pagerState.currentPage, bookDetailSelect, content)
                }
                is PageContentInt.BlankPage -> {
                    BlackPage()
                }
                else -> {
                }
            }
        }
    }
}

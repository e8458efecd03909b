/*
 * Compose parts of the PDF reader: a horizontal strip of page thumbnails, a bar with the page
 * picture and the book's details, and a white filler for pages that can't be drawn. Each thumbnail
 * asks its LibraryPDFRender.Page to load when it first composes and recomposes as that page's
 * stateFlow moves from Loading to PageContent or BlankPage. A thumbnail tap scrolls the PagerState
 * shared with the reader, unless an ad dialog is loading. The bar prefers the global bitmapImg
 * over the content it is given.
 */
package com.velrovan.czechbible.view.Books.pdfReader

import android.graphics.Bitmap
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.velrovan.czechbible.Entity.roomEntity.BookDetailsTable
import com.velrovan.czechbible.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The picture of the page the bar shows. */
var bitmapImg: Bitmap? = null

/** The strip of the book's pages; a page opens in the reader. */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun PdfLazyrow(pdf: LibraryPDFRender, state: PdfReaderState, scope: CoroutineScope, pagerState: PagerState, lazyState: LazyListState, visibility: MutableTransitionState<Boolean>) {
    // The caller's lazyState is passed in, so the caller can read or move the strip's scroll
    // position.
    LazyRow(Modifier.fillMaxWidth().background(Color(0xFF333333)).padding(6.dp), lazyState, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // One item per pdf.pageCount, which is the renderer's count or, when the file can't be
        // opened, the book's known page count.
        items(pdf.pageCount) { index ->
            val page = pdf.pageLists[index] as LibraryPDFRender.Page
            // pageLists is typed List<Any> but LibraryPDFRender fills every slot with a Page, so
            // the cast holds. The effect is keyed on the page, so load runs once when the item
            // enters composition, and Page.load's own asked flag keeps a thumbnail that scrolls
            // out and back in from being rendered again.
            LaunchedEffect(page) { page.load() }
            // Render finishes on Dispatchers.IO and writes stateFlow.value. Collecting it as state
            // makes this item recompose when the bitmap or BlankPage arrives.
            val content = page.stateFlow.collectAsState().value
            // The page the pager is on gets an amber background and every other page white. Taps
            // are ignored while loadinDialogAds is true, so the reader cannot change page under an
            // ad dialog.
            Box(Modifier.size(48.dp, 64.dp).background(if (index == pagerState.currentPage) Color(0xFFFFC107) else Color.White)
                .clickable { if (!state.loadinDialogAds.value) scope.launch { pagerState.scrollToPage(index) } },
                contentAlignment = Alignment.Center) {
                // Loading and BlankPage both fall through to the 1-based page number. For example,
                // index 0 shows "1" until its bitmap exists.
                if (content is PageContentInt.PageContent) Image(content.bitmap.asImageBitmap(), null, Modifier.padding(2.dp))
                else Text("${index + 1}", color = Color.Black)
            }
        }
    }
}

/** The bar over the page: its picture, the book's title and author and the page number. */
@Composable
fun PdfTopBarView(currentPage: Int, bookDetailSelect: MutableState<BookDetailsTable>, content: PageContentInt.PageContent) {
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // A non-null bitmapImg overrides the page bitmap passed in as content.
        Image((bitmapImg ?: content.bitmap).asImageBitmap(), null, Modifier.size(80.dp, 110.dp))
        Spacer(Modifier.width(12.dp))
        Column {
            Text(bookDetailSelect.value.title, fontWeight = FontWeight.Bold, color = Color.Black)
            Text(bookDetailSelect.value.author, color = Color.DarkGray)
            // currentPage is zero-based, so page 0 shows as 1. The total is
            // bookDetailSelect.pages, taken from the book's details and not from the renderer's
            // pageCount.
            Text(stringResource(R.string.book_page_of, currentPage + 1, bookDetailSelect.value.pages), color = Color.DarkGray)
        }
    }
}

/** A page that can't be drawn shows white with its place kept. */
@Composable
fun BlackPage() {
    Box(Modifier.fillMaxSize().background(Color.White))
}

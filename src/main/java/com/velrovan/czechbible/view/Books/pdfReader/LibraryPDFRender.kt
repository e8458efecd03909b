package com.velrovan.czechbible.view.Books.pdfReader

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.io.File

/** What a page shows: its picture, a blank page when it can't be drawn, or nothing yet. */
sealed interface PageContentInt {
    object Loading : PageContentInt
    object BlankPage : PageContentInt
    class PageContent(val bitmap: Bitmap) : PageContentInt
}

/**
 * A PDF file drawn with Android's PdfRenderer, one Page per page of the file, each drawn once when first
 * shown. Where the renderer can't open the file, the book's known page count gives blank pages.
 */
class LibraryPDFRender(file: File, knownPages: Int, private val width: Int, private val scope: CoroutineScope) {
    private val renderer: PdfRenderer? = try {
        PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
    } catch (e: Throwable) {
        null
    }
    val pageCount: Int = renderer?.let { runCatching { it.pageCount }.getOrNull() }?.takeIf { it > 0 } ?: knownPages
    val pageLists: List<Any> = List(pageCount) { Page(it) }

    inner class Page(val index: Int) {
        val stateFlow = MutableStateFlow<PageContentInt>(PageContentInt.Loading)
        private var asked = false

        fun load() {
            if (asked) return
            asked = true
            scope.launch(Dispatchers.IO) { stateFlow.value = render(index) }
        }
    }

    private fun render(index: Int): PageContentInt = try {
        synchronized(this) {
            val page = renderer!!.openPage(index)
            val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            page.close()
            PageContentInt.PageContent(bitmap)
        }
    } catch (e: Throwable) {
        PageContentInt.BlankPage
    }

    fun close() {
        synchronized(this) { runCatching { renderer?.close() } }
    }
}

/** The reader's state besides the pager: the swipes since the last ad and whether an ad is loading. */
class PdfReaderState {
    val loadinDialogAds = androidx.compose.runtime.mutableStateOf(false)
    val swipeCount = androidx.compose.runtime.mutableStateOf(0)
}

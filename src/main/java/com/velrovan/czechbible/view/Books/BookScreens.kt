/*
 * Shows a book's details, then reads it as a PDF, one page at a time. BookViewScreen makes sure
 * the file exists: it uses the copy in the app's files when present, otherwise downloads it, and
 * shows an offline or failure view when neither works. PdfReader opens a LibraryPDFRender over
 * that file and starts at the stored page, saving the position on each turn and on back. A tap on
 * a page slides the top bar and bottom strip in or out. The two top-level transition states hold
 * whether the bars are shown, shared by every reader and kept between openings.
 */
package com.velrovan.czechbible.view.Books

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.velrovan.czechbible.Entity.roomEntity.BookDetailsTable
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.commonUI.NoInternetOfflineComponent
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.Books.pdfReader.LibraryPDFRender
import com.velrovan.czechbible.view.Books.pdfReader.PageContentInt
import com.velrovan.czechbible.view.Books.pdfReader.BottomBarSlideInOffset
import com.velrovan.czechbible.view.Books.pdfReader.BottomBarSlideOutOffset
import com.velrovan.czechbible.view.Books.pdfReader.TopBarSlideInOffset
import com.velrovan.czechbible.view.Books.pdfReader.TopBarSlideOutOffset
import com.velrovan.czechbible.view.Books.pdfReader.PdfLazyRowContent
import com.velrovan.czechbible.view.Books.pdfReader.PdfPageColumn
import com.velrovan.czechbible.view.Books.pdfReader.PdfReaderState
import com.velrovan.czechbible.view.Books.pdfReader.BlackPage
import com.velrovan.czechbible.view.Books.pdfReader.SaveReadingPosition
import com.velrovan.czechbible.view.Books.pdfReader.swipeAdCheck
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.menuBackground
import com.velrovan.czechbible.view.menuTextColor
import com.velrovan.czechbible.view.menuThemeColor
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.biblebook_viewmodel.BookDetailsVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

/** The page strip under the reader; its visibility follows a tap on the page. */
val visibility_animation = MutableTransitionState(false)
/** The bar over the reader with the book and the current page. */
val pdfShowVisibility = MutableTransitionState(false)

/** A book chosen among the books: cover, author, pages, words and "Read" (or where reading stopped). */
@Composable
fun BookDetailScreen(mainActivity: MainActivity, navController: NavHostController) {
    val model = viewModel<BookDetailsVM>()
    // The flow is made again only when utils.bookId changes, and until it emits the value is null.
    val book = remember(utils.bookId) { model.book(utils.bookId) }.collectAsState(initial = null).value
    Column(Modifier.fillMaxSize().background(menuBackground(mainActivity))) {
        TopAppBar(backgroundColor = menuThemeColor(mainActivity), contentColor = Color.White) {
            IconButton(onClick = { navigateBack(navController) }) { Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, "back arrow") }
            Text(book?.title.orEmpty(), fontWeight = FontWeight.Bold, fontSize = getNonScaledSp(utils.fontsizefortoppar))
        }
        // While the book is null only the top bar is drawn.
        if (book == null) return@Column
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            AsyncImage(book.image, book.title, Modifier.fillMaxWidth().height(180.dp))
            Text(book.title, fontWeight = FontWeight.Bold, color = menuTextColor(mainActivity), fontSize = getNonScaledSp(utils.default_fontSize + 2))
            Text(stringResource(R.string.book_author, book.author), color = menuTextColor(mainActivity))
            Text(stringResource(R.string.book_pages, book.pages), color = menuTextColor(mainActivity))
            Text(book.description, color = menuTextColor(mainActivity), fontSize = getNonScaledSp(utils.default_fontSize))
        }
        Button(
            onClick = { navController.navigate(Screen.bookView.route) },
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = menuThemeColor(mainActivity), contentColor = Color.White)
        ) {
            // lastReadPage counts from zero, so a stored 4 passes 5 to the "continue" text, and 0
            // counts as not started and shows "Read".
            Text(if (book.lastReadPage > 0) stringResource(R.string.book_continue, book.lastReadPage + 1) else stringResource(R.string.book_read))
        }
    }
}

/** The file of the book, fetched once into the app's files. */
private suspend fun bookFile(mainActivity: MainActivity, book: BookDetailsTable): File? = withContext(Dispatchers.IO) {
    // BookViewScreen checks this same path before deciding whether a network is needed, so the two
    // must change together.
    val file = File(mainActivity.filesDir, "books/" + book.bookId + ".pdf")
    // A file already saved is returned without touching the network.
    if (file.isFile) return@withContext file
    try {
        file.parentFile!!.mkdirs()
        // The download goes to a .part file and is renamed only after the copy completes, so a
        // broken download never sits at the final path that isFile checks.
        val part = File(file.path + ".part")
        URL(book.pdf).openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
        part.renameTo(file)
        file
    } catch (e: Exception) {
        null
    }
}

/** The reader of the book chosen, page by page from where reading stopped; the page is kept on each turn. */
@Composable
fun BookViewScreen(mainActivity: MainActivity, navController: NavHostController) {
    val model = viewModel<BookDetailsVM>()
    // Nothing is drawn until the book arrives from the view model.
    val book = remember(utils.bookId) { model.book(utils.bookId) }.collectAsState(initial = null).value ?: return
    val file = remember { mutableStateOf<File?>(null) }
    val failed = remember { mutableStateOf(false) }
    val online = remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    // Keyed on online, the effect runs again after a retry that finds a network. The offline view
    // appears only when the file is not saved and there is no connection.
    LaunchedEffect(online.value) {
        if (!File(mainActivity.filesDir, "books/" + book.bookId + ".pdf").isFile && !checkForInternet(mainActivity)) {
            online.value = false
            return@LaunchedEffect
        }
        file.value = bookFile(mainActivity, book)
        // failed is set only after bookFile returns, so the spinner shows for the whole download.
        failed.value = file.value == null
    }
    // Holds the first book value received, which the top bar column receives.
    val bookDetailSelect = remember { mutableStateOf(book) }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopAppBar(backgroundColor = menuThemeColor(mainActivity), contentColor = Color.White) {
            IconButton(onClick = { navigateBack(navController) }) { Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, "back arrow") }
            Text(book.title, fontWeight = FontWeight.Bold, fontSize = getNonScaledSp(utils.fontsizefortoppar))
        }
        val pdfFile = file.value
        // The checks run in order: offline, then failed, then still loading, then the reader. So
        // the offline view wins even if an earlier attempt had failed.
        when {
            // Retry sets online from a fresh check. When that is true the key changes and the
            // effect above fetches the file.
            !online.value -> NoInternetOfflineComponent({ online.value = checkForInternet(mainActivity) }, false, Color.White)
            failed.value -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(stringResource(R.string.book_not_opened)) }
            pdfFile == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            else -> PdfReader(pdfFile, book, model, bookDetailSelect, scope, navController)
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun PdfReader(
    file: File, book: BookDetailsTable, model: BookDetailsVM, bookDetailSelect: MutableState<BookDetailsTable>,
    scope: CoroutineScope, navController: NavHostController
) {
    // The screen width in pixels goes to the renderer. For example, 360 dp at density 3 gives 1080
    // px.
    val width = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.roundToPx() }
    // The renderer is remembered per file, and the DisposableEffect below closes it when the
    // reader leaves or the file changes.
    val pdf = remember(file) { LibraryPDFRender(file, book.pages, width, scope) }
    DisposableEffect(pdf) { onDispose { pdf.close() } }
    val state = remember { PdfReaderState() }
    // The stored page is clamped to the document. With lastReadPage 250 and 200 pages it opens at
    // 199, and with 0 pages maxOf keeps the upper bound at 0.
    val pagerState = rememberPagerState(initialPage = book.lastReadPage.coerceIn(0, maxOf(pdf.pageCount - 1, 0)))
    val lazyState = rememberLazyListState()
    // save reads the pager created here, so it is remembered per pagerState.
    val save = remember(pagerState) { SaveReadingPosition(model, pagerState) }
    // Back saves the position before leaving, so the last page is stored even if no turn followed
    // it.
    BackHandler { save(); navigateBack(navController) }
    // Each turn keeps the page and hides the bars; every seventh swipe may show an ad.
    LaunchedEffect(pagerState.currentPage) {
        save()
        // No ad check runs while the page is still the stored one, as on first open. Turns away
        // from it pass the shared swipe count.
        if (pagerState.currentPage != book.lastReadPage) swipeAdCheck(state.loadinDialogAds, scope, state.swipeCount)
    }
    Box(Modifier.fillMaxSize()) {
        HorizontalPager(count = pdf.pageCount, state = pagerState, modifier = Modifier.fillMaxSize()) { index ->
            val page = pdf.pageLists[index] as LibraryPDFRender.Page
            // Each page starts loading when its pager slot first composes, and its stateFlow then
            // carries the result.
            LaunchedEffect(page) { page.load() }
            Box(Modifier.fillMaxSize().clickable {
                // Both bars get the same target, taken from the bottom strip's current state, so
                // they show and hide together.
                val show = !visibility_animation.currentState
                visibility_animation.targetState = show
                pdfShowVisibility.targetState = show
            }, contentAlignment = Alignment.Center) {
                // A bitmap is drawn at full width, a blank page draws BlackPage, and any other
                // state shows a spinner.
                when (val content = page.stateFlow.collectAsState().value) {
                    is PageContentInt.PageContent -> Image(content.bitmap.asImageBitmap(), null, Modifier.fillMaxWidth())
                    is PageContentInt.BlankPage -> BlackPage()
                    else -> CircularProgressIndicator()
                }
            }
        }
        AnimatedVisibility(pdfShowVisibility, Modifier.align(Alignment.TopCenter),
            enter = slideInVertically(initialOffsetY = TopBarSlideInOffset), exit = slideOutVertically(targetOffsetY = TopBarSlideOutOffset)) {
            // PdfPageColumn returns a composable that takes the AnimatedVisibility scope, and it
            // is called here with this.
            PdfPageColumn(pdf, pagerState, bookDetailSelect)(this)
        }
        Column(Modifier.align(Alignment.BottomCenter)) {
            // This sits in the bottom Column above the page label, so the strip slides in over the
            // label without moving it.
            AnimatedVisibility(visibility_animation, enter = slideInVertically(initialOffsetY = BottomBarSlideInOffset), exit = slideOutVertically(targetOffsetY = BottomBarSlideOutOffset)) {
                PdfLazyRowContent(pdf, state, scope, pagerState, lazyState)(this)
            }
            // currentPage counts from zero. The first of 120 pages passes 1 and 120 to the text.
            Text(stringResource(R.string.book_page_of, pagerState.currentPage + 1, pdf.pageCount),
                Modifier.fillMaxWidth().background(Color(0xCC000000)).padding(8.dp), color = Color.White)
        }
    }
}


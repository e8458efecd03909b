/*
 * Builds the popular-verse feature: the category list fetched from the server, and the parts of a
 * category's paged verse list and its popup. Server items give chapter and verse counting from 1.
 * toVerseDetails looks each item up in the local bible text, keeps chapter and verse counting from
 * 0, and drops any verse it cannot find. loadPopularVerses fills in the first page and
 * paginationFinish appends later ones. Both take the counts from the top-level
 * popularverseresponse and emit into vm._verselist on the main thread.
 */
package com.velrovan.czechbible.view.Popularverse

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velrovan.czechbible.Entity.ApiEntity.popular_verse.popularverselist.popularModelClassData
import com.velrovan.czechbible.Entity.ApiEntity.popular_verse.popularversecategory.popularCategoryData
import com.velrovan.czechbible.Entity.ApiEntity.popular_verse.popularversecategory.popularCategoryModel
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.mainviewmodel
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.PopularVerseBannerResetCounter
import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.commonComponent.no_networkstatus
import com.velrovan.czechbible.view.customShareText
import com.velrovan.czechbible.view.customShare
import com.velrovan.czechbible.view.home.noRippleClickable
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.verseeditor.ScreenshotState
import com.velrovan.czechbible.viewModel.Apiviewmodel_viewmodel.prayerVM
import com.velrovan.czechbible.viewModel.BibleViewModel
import com.velrovan.czechbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** COMMONLOAD: the first page is loading; PAGINATIONLOAD: a further page; LOADED: nothing is. */
enum class LoadingState { COMMONLOAD, PAGINATIONLOAD, LOADED }

/** A popular verse as shown: its text and place (chapternum and versenum count from 0). */
data class versedetail(
    val verse: String,
    val booknum: Int,
    val bookname: String,
    val chapternum: Int,
    val versenum: Int,
    val img: String
)

/** The verses of a category read so far; totalIndex verses in all, endIndex read by the pages. */
data class verseListState(
    val data: List<versedetail> = emptyList(),
    val isLoading: LoadingState = LoadingState.COMMONLOAD,
    val totalIndex: Int = 0,
    val endIndex: Int = 0
)

/** The verses of a page that are in the bible text, with their text and book name. */
private fun toVerseDetails(
    page: List<popularModelClassData>,
    verseviewmodel: verse_viewModel,
    bibleviewmodel: BibleViewModel
): List<versedetail> = page.mapNotNull { item ->
    val text = verseviewmodel.getverse(item.book_num, item.chapter_num - 1, item.verse_num - 1) ?: return@mapNotNull null
    /**
     * A book with no name gets an empty string. The -1 turns the server's numbers into 0-based
     * ones, e.g. chapter 3 verse 16 becomes 2 and 15. Items whose verse getverse cannot find are
     * dropped, so a page can give fewer rows than it lists.
     */
    versedetail(text.content, item.book_num, bibleviewmodel.getBookname(item.book_num) ?: "", item.chapter_num - 1, item.verse_num - 1, item.img)
}

/** Puts the first page (popularverseresponse) in the list; on "0" the list stays empty. */
suspend fun loadPopularVerses(
    result: String,
    vm: mainviewmodel,
    verseListState: verseListState,
    verseviewmodel: verse_viewModel,
    bibleviewmodel: BibleViewModel
) {
    // The data and counts come from popularverseresponse; result only says whether that response
    // can be used.
    val response = popularverseresponse
    // Only result "1" with a response fills the list. The first page replaces any data, and
    // totalIndex and endIndex take total_count and end_index; e.g. 120 and 20 mean 20 of 120
    // verses are read.
    val loaded = if (result == "1" && response != null) {
        verseListState.copy(
            data = toVerseDetails(response.data, verseviewmodel, bibleviewmodel),
            isLoading = LoadingState.LOADED,
            totalIndex = response.total_count,
            endIndex = response.end_index
        )
    } else {
        // On any other result the passed-in state is kept, with loading marked LOADED so the
        // spinner stops.
        verseListState.copy(isLoading = LoadingState.LOADED)
    }
    // the list's collector is resumed on the main thread, where the screen reads it
    withContext(Dispatchers.Main) { vm._verselist.emit(loaded) }
}

/** Adds a further page to the list as it stands when the page arrives; a failed page keeps the list as it was. */
fun paginationFinish(
    scope: CoroutineScope,
    verseviewmodel: verse_viewModel,
    bibleviewmodel: BibleViewModel,
    vm: mainviewmodel
): (String, List<popularModelClassData>) -> Unit = { result, data ->
    scope.launch(Dispatchers.IO) {
        // The verse lookups for the page run on the IO dispatcher.
        val response = popularverseresponse
        val page = if (result == "1" && response != null) toVerseDetails(data, verseviewmodel, bibleviewmodel) else null
        withContext(Dispatchers.Main) {
            // The list is read at the moment of the merge, not when the page was asked for, so
            // rows emitted in between are kept and the new page goes after them.
            val current = vm._verselist.value
            vm._verselist.emit(
                if (page == null || response == null) current.copy(isLoading = LoadingState.LOADED)
                else current.copy(data = current.data + page, isLoading = LoadingState.LOADED, totalIndex = response.total_count, endIndex = response.end_index)
            )
        }
    }
}

/** A verse of the list, and the banner after the fourth (the banner's view is one, so it stands in one place). */
@Composable
fun PopularverseItem(
    index: Int,
    item: versedetail,
    adloader: MutableState<Boolean>,
    scope: CoroutineScope,
    clickedindex: MutableState<Int>,
    context: Context,
    verselist: verseListState,
    popup: (Boolean) -> Unit,
    font: FontFamily
) {
    PopularverseListItem(scope, clickedindex, context, verselist, item, popup, font)
    // index counts from 0, so with fewer than four verses no banner appears. utils.activity must
    // be set, or the !! throws NullPointerException.
    if (index == 3) {
        // the banner between the verses, its unit taken in turn from the multiple banner ids
        ads_Controller().Popular_verse_banner_view(utils.activity!!, BannerAdStaus.MutipleBanner, Modifier, adloader)
    }
}

/** The list's footer: a spinner while a further page loads. */
@Composable
fun PopularversePaginationItem(verselist: verseListState) {
    // The footer depends only on the loading state; the data and counts are not passed on.
    PaginationLoader(verselist.isLoading)
}

/** A spinner over the popup while the verse opens in the reader. */
@Composable
fun ReadDataLoaderContent(readDataLoader: MutableState<Boolean>) {
    // Nothing is drawn while readDataLoader is false.
    if (readDataLoader.value) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }
}

/** The verse's text as it is copied and shared. */
fun popularVerseText(item: versedetail) = item.verse + "\n- " + item.bookname + " " + (item.chapternum + 1) + ":" + (item.versenum + 1)

/**
 * The popup of a tapped verse: its picture card (sharesheighttime high) with copy, share, read and
 * close. Copying shows the toast, after which showDialog closes the popup.
 */
@Composable
fun CustomShareContent(
    islayoutvisible: MutableState<Boolean>,
    ctx: MainActivity,
    screenshotState: ScreenshotState,
    sharesheighttime: Int,
    imageRequestBuilder: ImageRequest,
    colorInt: Color,
    showDialog: MutableState<Boolean>,
    scope: CoroutineScope,
    coroutineScope: CoroutineScope,
    clickedIndex: MutableState<Int>,
    font: FontFamily,
    verseListState: verseListState,
    dark: Boolean,
    readDataLoader: MutableState<Boolean>,
    navController: NavHostController,
    toast: MutableState<Boolean>,
    alert: MutableState<Boolean>
) {
    // When showDialog is off, nothing is drawn, and the layout is marked hidden.
    // LaunchedEffect(Unit) does this once each time this branch enters composition, not on every
    // recomposition.
    if (!showDialog.value) {
        LaunchedEffect(Unit) { islayoutvisible.value = false }
        return
    }
    // clickedIndex must be a valid index into the current data, or this lookup throws
    // IndexOutOfBoundsException.
    val item = verseListState.data[clickedIndex.value]
    val text = popularVerseText(item)
    // A scrim covers the whole screen behind the card.
    Box(Modifier.fillMaxSize().background(ModalBottomSheetDefaults.scrimColor), contentAlignment = Alignment.Center) {
        Card(
            modifier = Modifier.padding(20.dp).fillMaxWidth(),
            shape = RoundedCornerShape(utils.size10.dp),
            backgroundColor = if (dark) Color(0xFF414141) else Color.White
        ) {
            Column {
                // The picture is cropped to fill the box, with colorInt behind it until it loads.
                // A second scrim over the picture keeps the white verse text readable on light
                // images.
                Box(Modifier.fillMaxWidth().height(sharesheighttime.dp).background(colorInt)) {
                    AsyncImage(model = imageRequestBuilder, contentDescription = "", modifier = Modifier.matchParentSize(), contentScale = ContentScale.Crop)
                    Box(Modifier.matchParentSize().background(ModalBottomSheetDefaults.scrimColor))
                    Column(Modifier.align(Alignment.Center).padding(utils.size20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(item.verse, color = Color.White, fontFamily = font, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
                            fontSize = getNonScaledSp(utils.size18))
                        Text("- " + item.bookname + " " + (item.chapternum + 1) + ":" + (item.versenum + 1), color = Color.White,
                            fontFamily = font, modifier = Modifier.padding(top = 10.dp))
                    }
                }
                Row(Modifier.fillMaxWidth().padding(5.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                    val color = if (dark) Color.White else Color.Black
                    // Copies the text from popularVerseText, which is the verse and then "- book
                    // chapter:verse" on a new line, and raises toast.
                    TextButton(onClick = {
                        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("verse", text))
                        toast.value = true
                    }) { Text(stringResource(R.string.dailyverse_copy), color = color) }
                    // Share gives the same text to the app-wide customShareText and sets
                    // customShare's targetState to true; this button does not close the popup.
                    TextButton(onClick = {
                        customShareText.value = text
                        customShare.targetState = true
                    }) { Text(stringResource(R.string.dailyverse_share), color = color) }
                    // Read hides the popup and navigates from a coroutine, clearing the spinner
                    // just before. The route carries the book number and the 0-based chapter and
                    // verse.
                    TextButton(onClick = {
                        readDataLoader.value = true
                        islayoutvisible.value = false
                        scope.launch {
                            readDataLoader.value = false
                            navController.navigate(Screen.home.route + "/" + item.booknum + " /" + item.chapternum + " / " + " /" + item.versenum)
                        }
                    }) { Text(stringResource(R.string.dailyverse_read), color = color) }
                    TextButton(onClick = { islayoutvisible.value = false }) { Text(stringResource(R.string.dailyverse_close), color = color) }
                }
                // the popup's own banner, beside the list's
                ads_Controller().BannerAdView_popup(ctx, BannerAdStaus.MutipleBanner)
            }
        }
    }
}

/** The popular-verse categories; a tap opens the category's verses. */
@Composable
fun Popularverse_category(mainActivity: MainActivity, navController: NavHostController) {
    // Dark mode is read from preferences on each composition and is not observed.
    val dark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    // The connection is checked only at first composition. The retry on the no-network view checks
    // again, and because the value keys the fetch below, a change to true starts the request.
    val networkstatus = remember { mutableStateOf(checkForInternet(mainActivity)) }
    // null while loading; an empty list when the server gave none
    val categories = remember { mutableStateOf<List<popularCategoryData>?>(null) }
    // Called once per entry into composition; PopularVerseBannerResetCounter returns a function,
    // which is called straight away.
    LaunchedEffect(Unit) { PopularVerseBannerResetCounter(mainActivity)() }
    LaunchedEffect(networkstatus.value) {
        if (!networkstatus.value) return@LaunchedEffect
        // The ViewModelProvider built on the activity gives the activity-scoped prayerVM. A null
        // call means no request can be made and is shown as no data.
        val call = ViewModelProvider(mainActivity)[prayerVM::class.java].popular_verse_category()
        if (call == null) { categories.value = emptyList(); return@LaunchedEffect }
        call.enqueue(object : Callback<popularCategoryModel> {
            override fun onResponse(call: Call<popularCategoryModel>, response: Response<popularCategoryModel>) {
                val body = response.body()
                // Only result "1" counts as data; a missing body, any other result, or an HTTP
                // error gives the empty list and its message.
                categories.value = if (body != null && body.result == "1") body.data else emptyList()
            }

            override fun onFailure(call: Call<popularCategoryModel>, t: Throwable) {
                // A failed request also ends loading, turning the spinner into the no-data
                // message.
                categories.value = emptyList()
            }
        })
    }
    val textColor = if (dark) Color.White else Color.Black
    Column(Modifier.fillMaxSize().background(if (dark) Color(0xFF414141) else Color(0xFFF6F6F6))) {
        // The bar is black in dark mode and otherwise uses the theme colour string from
        // preferences, which parseColor must be able to read.
        TopAppBar(
            modifier = Modifier.clip(RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp)),
            backgroundColor = Color(android.graphics.Color.parseColor(if (dark) "#000000" else utils.sharedHelper.getString(mainActivity, utils.theme)))
        ) {
            Box(Modifier.fillMaxSize()) {
                Icon(Icons.Default.KeyboardArrowLeft, "", tint = Color.White,
                    modifier = Modifier.align(Alignment.CenterStart).noRippleClickable { navController.popBackStack() })
                Text(stringResource(R.string.popularverse_title), modifier = Modifier.align(Alignment.Center), color = Color.White,
                    fontSize = getNonScaledSp(utils.fontsizefortoppar), fontWeight = FontWeight.Bold, fontFamily = FontFamily(Font(R.font.regular)))
            }
        }
        val list = categories.value
        // The checks run in order: offline first, then null for loading, then empty, then the
        // list.
        if (!networkstatus.value) {
            no_networkstatus { networkstatus.value = checkForInternet(mainActivity) }
        } else if (list == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else if (list.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("No Data Found ...", color = textColor, fontFamily = FontFamily(Font(R.font.regular)))
            }
        } else {
            LazyColumn(Modifier.fillMaxSize().padding(horizontal = 15.dp, vertical = 10.dp)) {
                // The card colour cycles through utils.color_popup_highlight by position; e.g.
                // with 5 colours, the sixth category (index 5) takes the first colour again.
                items(list) { category ->
                    val index = list.indexOf(category)
                    Card(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp).noRippleClickable {
                            // a new category loads from its first page
                            popularapiinitial = true
                            // category_name is URI-encoded, so spaces or slashes in it stay inside
                            // one path segment of the route.
                            navController.navigate(Screen.popularVerse.route + "/" + category.id + "/" + Uri.encode(category.category_name))
                        },
                        shape = RoundedCornerShape(utils.size10.dp),
                        backgroundColor = Color(android.graphics.Color.parseColor(utils.color_popup_highlight[index % utils.color_popup_highlight.size]))
                    ) {
                        Column(Modifier.padding(utils.size20.dp)) {
                            Text(category.category_name, color = Color.White, fontWeight = FontWeight.Bold,
                                fontSize = getNonScaledSp(utils.size18), fontFamily = FontFamily(Font(R.font.bold)))
                            // getQuantityString picks the plural form for verse_count and also
                            // formats it into the text, so the count is passed twice.
                            Text(LocalContext.current.resources.getQuantityString(R.plurals.popularverse_count, category.verse_count, category.verse_count),
                                color = Color.White, fontFamily = FontFamily(Font(R.font.regular)))
                        }
                    }
                }
            }
        }
    }
}

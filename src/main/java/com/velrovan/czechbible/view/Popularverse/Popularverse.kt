/*
 * Shows one category of popular verses as a scrolling list of image cards, loaded a page at a time
 * from a Retrofit call and kept in mainviewmodel's _verselist state, which the screen reads to
 * pick a full-screen spinner, the list or a "No Data Found" message, or an offline screen when
 * there is no connection. The first request is sent during composition and guarded by the global
 * popularapiinitial flag; later pages are requested by a LaunchedEffect when the list scrolls near
 * its end. Tapping a card stores its index and opens a full-width dialog that builds a share image
 * in the card's palette colour. Back presses close the share sheet first, then the dialog, then
 * leave the screen.
 */
package com.velrovan.czechbible.view.Popularverse

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velrovan.czechbible.Entity.ApiEntity.popular_verse.popularverselist.popularModelClass
import com.velrovan.czechbible.Entity.ApiEntity.popular_verse.popularverselist.popularModelClassData
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.alerttoast
import com.velrovan.czechbible.commonUI.ScreenOreientation
import com.velrovan.czechbible.commonUI.getfont
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.mainviewmodel
import com.velrovan.czechbible.view.CustomShare
import com.velrovan.czechbible.view.SimpleAlertDialog
import com.velrovan.czechbible.view.customShareBitmap
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.commonComponent.no_networkstatus
import com.velrovan.czechbible.view.customShareText
import com.velrovan.czechbible.view.customShare
import com.velrovan.czechbible.view.home.GifImage
import com.velrovan.czechbible.view.home.noRippleClickable
import com.velrovan.czechbible.view.loadinDialogAdsaved
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.verseeditor.rememberScreenshotStates
import com.velrovan.czechbible.viewModel.Apiviewmodel_viewmodel.prayerVM
import com.velrovan.czechbible.viewModel.BibleViewModel
import com.velrovan.czechbible.viewModel.verse_viewModel
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Top-level flag that outlives this screen: true means the next composition with a network
 * connection sends the first request. Nothing in this file sets it back to true.
 */
var popularapiinitial = true
/**
 * Holds the latest response body as snapshot state, so composables that read popularverseresponse
 * recompose when a new page arrives.
 */
private val popularverseresponseState = mutableStateOf<popularModelClass?>(null)
/**
 * Each page's body overwrites this value, so it only holds the most recent page and not the
 * accumulated list.
 */
var popularverseresponse: popularModelClass?
    get() = popularverseresponseState.value
    set(value) {
        popularverseresponseState.value = value
    }

@Composable
fun Popularverse(
    mainActivity: MainActivity,
    navController: NavHostController,
    category_name: String,
    category_id: String
) {
    // Unlike the two view models below, which come from the activity's store, this one comes from
    // the composition's current ViewModelStoreOwner.
    val vm = viewModel<mainviewmodel>()
    val readDataLoader = remember { mutableStateOf(false) }
    val alert = remember { mutableStateOf(false) }
    // Index into verseListState.data for the verse the dialog shares; PopularverseListItem sets it
    // before asking for the dialog.
    val clickedIndex = remember { mutableStateOf(0) }
    var font = getfont(mainActivity)

    val isTab = utils.isTabDevice(mainActivity)

    val context = mainActivity

    // Share height is 510 on tablets and 350 otherwise; the starting 500 is always replaced by the
    // if/else below.
    var sizeForTeb = 510
    var sizeForPhone = 350
    var sharesheighttime = 500
    if (isTab) {
        sharesheighttime = sizeForTeb

    } else {
        sharesheighttime = sizeForPhone

    }


    // Checked once when first composed; only the retry callback of no_networkstatus checks it
    // again.
    val networkstatus = remember {
        mutableStateOf(checkForInternet(context))
    }
    val dark = utils.sharedHelper.getBoolean(context, utils.dark)


    var state = rememberLazyListState()

    // Only written here by popularverseApiCall, which sets it to true on a non-2xx response.
    val loader = remember { mutableStateOf(false) }
    val bibleviewmodel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    val verseviewmodel = ViewModelProvider(mainActivity).get(verse_viewModel::class.java)
    // Drives the share dialog. The back icon, both BackHandlers and the dialog's dismiss request
    // set it to false.
    val islayoutvisible = remember { mutableStateOf(false) }

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // updates emitted in the background show up on return.
    val verseListState by vm._verselist.collectAsStateWithLifecycle()
    var scope = rememberCoroutineScope()


    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (dark) {
                    Color(
                        android.graphics.Color.parseColor("#414141")
                    )

                } else
                    Color(android.graphics.Color.parseColor("#f6f6f6"))
            )
    ) {
        // The theme value from shared preferences must be a string parseColor accepts, otherwise
        // parseColor throws while composing.
        var boxcolor = Color(
            android.graphics.Color.parseColor(
                if (dark) "#000000" else utils.sharedHelper.getString(context, utils.theme)

            )
        )
        TopAppBar(
            modifier = Modifier.clip(RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp)),
            backgroundColor = boxcolor,
        ) {

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        if (dark) Color(
                            android.graphics.Color.parseColor(
                                "#000000"
                            )
                        ) else {
                            Color(
                                android.graphics.Color.parseColor(
                                    utils.sharedHelper.getString(mainActivity, utils.theme)
                                )
                            )
                        }
                    )
            ) {
                Icon(
                    imageVector = Icons.Default.KeyboardArrowLeft,
                    contentDescription = "",
                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .align(Alignment.CenterStart)
                        .noRippleClickable {

                            // With the share dialog open, the back arrow closes it instead of
                            // leaving the screen.
                            if (islayoutvisible.value) {
                                islayoutvisible.value = false
                            } else {
                                navController.popBackStack()
                            }

                        },
                    tint = Color.White
                )
                Text(
                    text = category_name,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 20.dp),
                    color = Color.White,
                    fontSize = getNonScaledSp(utils.fontsizefortoppar),
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.regular)),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )

            }
        }


        if (!networkstatus.value) {

            no_networkstatus(
                {
                    // A true result recomposes into the online branch, which sends the first
                    // request if popularapiinitial is still true.
                    networkstatus.value =
                        checkForInternet(context)

                }
            )


        } else {

            // This runs during composition. Clearing the old response and flipping the flag before
            // sending means the recompositions this causes do not send a second first-page
            // request.
            if (popularapiinitial) {
                popularverseresponse = null
                popularapiinitial = !popularapiinitial

                // Only the result string goes on to loadPopularVerses; it runs on Dispatchers.IO
                // in the composition's scope, so it is cancelled if the screen leaves composition.
                popularverseApiCall(mainActivity, loader, category_id) { result, data ->


                    scope.launch(Dispatchers.IO) {
                        loadPopularVerses(result, vm, verseListState, verseviewmodel, bibleviewmodel)


                    }


                }

            }

            // COMMONLOAD replaces the whole body with a centred spinner. Other states fall through
            // to the list or the empty message.
            if (verseListState.isLoading == LoadingState.COMMONLOAD) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(if (dark) Color(android.graphics.Color.parseColor("#414141")) else Color(android.graphics.Color.parseColor("#ffffff"))),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator()

                }


            } else {

                if (!verseListState.data.isNullOrEmpty()) {
                    // Pagination is only wired up once the first request has been sent.
                    if (!popularapiinitial) {


                        // totalItemsCount includes the trailing pagination footer. Example: 20
                        // items in total with index 14 the last one visible gives 14 >= 14, true.
                        // With nothing visible the -9 fallback is below totalitemnumber - 6 for
                        // any count of zero or more, so an empty layout never triggers a page.
                        val shouldPaginate = remember {
                            derivedStateOf {
                                // 1.
                                //getting the last index which is vissible to user
                                val lastVisibleItem =
                                    state.layoutInfo.visibleItemsInfo.lastOrNull()


                                // 2.
                                // total index of item in the category
                                val totalitemnumber =
                                    state.layoutInfo.totalItemsCount

                                // 3.
                                // check if last visible item is greater than total number of items - defined number then
                                // pagination should start
                                (lastVisibleItem?.index
                                    ?: -9) >= (totalitemnumber - 6)
                            }
                        }


                        // Keyed on the boolean and the list's end, so this runs when the list nears its
                        // end, when it leaves that zone and when a page has been added. It does not
                        // run on every scroll. One page is asked for at a time.
                        LaunchedEffect(shouldPaginate.value, verseListState.endIndex) {


                            // load the repository, once the list shown is the list's latest state
                            // and no page is on its way
                            if (verseListState.totalIndex > verseListState.endIndex && verseListState.isLoading == LoadingState.LOADED && vm._verselist.value == verseListState) {

                                // The effect also restarts when the flag turns false, and this
                                // check stops a request in that case.
                                if (shouldPaginate.value) {


                                    // Marking PAGINATIONLOAD before sending makes the LOADED check
                                    // fail on any restart until the state leaves PAGINATIONLOAD,
                                    // and it shows the footer spinner.
                                    vm._verselist.emit(
                                        verseListState.copy(
                                            isLoading = LoadingState.PAGINATIONLOAD
                                        )
                                    )

                                    // paginationFinish supplies the onApiCallFinish callback for
                                    // the next page.
                                    popularverseApiCall(
                                        mainActivity,
                                        loader,
                                        category_id,
                                        paginationFinish(
                                            scope,
                                            verseviewmodel,
                                            bibleviewmodel,
                                            vm
                                        )
                                    )

                                }


                            }


                        }


                    }




                    // The list reports taps through the lambda, which opens or closes the share
                    // dialog by setting islayoutvisible.
                    PopularverseContentUI(
                        state,
                        dark,
                        verseListState,
                        scope,
                        clickedIndex,
                        {
                            islayoutvisible.value = it
                        },
                        font
                    )


                } else {
                    // Shown when loading has finished and data is null or empty, including after a
                    // failed first request.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                if (dark) Color(0xFF454545) else
                                    Color.White
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "No Data Found ...",
                            color = if (dark) Color.White else Color.Black,
                            fontSize = getNonScaledSp(17),
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(R.font.regular))
                        )
                    }
                }
            }


        }


    }




    // Passed to alerttoast inside the dialog and to CustomShareContent; the toast's callback
    // clears showDialog.
    var toast = remember {
        mutableStateOf(false)
    }
    if (islayoutvisible.value) {
        // While the share sheet is showing, the platform's back dismissal is off, so back presses
        // reach the dialog's BackHandler. usePlatformDefaultWidth = false lets the dialog take the
        // full width.
        val dialogProperties = DialogProperties(
            dismissOnBackPress = !customShare.currentState,
            usePlatformDefaultWidth = false
        )
        Dialog(
            onDismissRequest = {
                customShare.targetState = false
                islayoutvisible.value = false
            },
            properties = dialogProperties
        ) {


            // Created inside the dialog, so each time the dialog opens the capture state starts
            // fresh.
            val screenshotState = rememberScreenshotStates()



            GifImage(loadinDialogAdsaved)
            val coroutineScope = rememberCoroutineScope()

            val showDialog = remember { mutableStateOf(true) }



            val context = LocalContext.current

            alerttoast(toast, mainActivity) {


                showDialog.value = false
            }

            // Same palette lookup as the card's background, so the share image matches the tapped
            // card. Example: with 5 colours and clickedIndex 7, 7 % 5 = 2 picks the third colour.
            var colors = utils.color_popup_highlight.get(clickedIndex.value % utils.color_popup_highlight.size)
            val colorInt = Color(android.graphics.Color.parseColor(colors.toString()))

            // Coil's hardware bitmaps cannot be drawn on a software canvas, so they are turned off
            // to let the image be captured into the share bitmap.
            val imageRequestBuilder = ImageRequest.Builder(context)
                .data(verseListState.data[clickedIndex.value].img)
                .allowHardware(false).build()

            // The bitmap and text views handed to the share sheet are the top-level
            // customShareBitmap and customShareText values.
            CustomShare(
                bitmap = customShareBitmap,
                shareview = customShareText,
                onClick = {

                    CustomShareContent(
                        islayoutvisible = islayoutvisible,
                        ctx = mainActivity,
                        screenshotState = screenshotState,
                        sharesheighttime = sharesheighttime,
                        imageRequestBuilder = imageRequestBuilder,
                        colorInt = colorInt,
                        showDialog = showDialog,
                        scope = scope,
                        coroutineScope = coroutineScope,
                        clickedIndex = clickedIndex,
                        font = font,
                        verseListState = verseListState,
                        dark = dark,
                        readDataLoader = readDataLoader,
                        navController = navController,
                        toast = toast,
                        alert = alert
                    )

                },
                context = mainActivity,
                content = { ReadDataLoaderContent(readDataLoader = readDataLoader) }
            )




            // While the dialog is showing it receives back presses: it closes the share sheet first, then itself.
            BackHandler {
                if (customShare.targetState) customShare.targetState = false else islayoutvisible.value = false
            }
        }
    }


    // Shown when alert becomes true; it is placed outside the dialog so it can appear whether or
    // not the dialog is open.
    SimpleAlertDialog(mainActivity, alert)
    // Screen-level back order: close the share sheet, then the dialog, then pop the navigation
    // stack.
    BackHandler {
        if (customShare.targetState) customShare.targetState =
            false else if (islayoutvisible.value) {
            islayoutvisible.value = false
        } else {
            navController.popBackStack()
        }
    }


}


/**
 * Draws the verse list in a LazyColumn whose state comes from the caller, so the scroll position
 * survives recomposition and the caller's pagination check can read the same layout info. Each
 * entry of verselist.data becomes a PopularverseItem, and one trailing item shows pagination
 * progress, which is why totalItemsCount is one more than the data size. On devices where
 * ScreenOreientation reports true, the horizontal padding grows from 15 dp to 200 dp to keep the
 * cards narrow.
 */
@Composable
fun PopularverseContentUI(
    state: LazyListState,
    isDark: Boolean,
    verselist: verseListState,
    scope: CoroutineScope,
    clickedindex: MutableState<Int>,
    popup: (Boolean) -> Unit,
    font: FontFamily
) {
    var adloader = remember { mutableStateOf(false) }

    val context = LocalContext.current


    val isTablet = ScreenOreientation(context)
    val horizontalPadding = if (isTablet) 200.dp else 15.dp

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (isDark) Color(
                    android.graphics.Color.parseColor("#414141")
                ) else Color(android.graphics.Color.parseColor("#FFFFFF"))
            )
            .padding(vertical = 20.dp, horizontal = horizontalPadding),
        state = state
    ) {

        itemsIndexed(verselist.data) { index, item ->

            PopularverseItem(index, item, adloader, scope, clickedindex, context, verselist, popup, font)

        }

        item {
            PopularversePaginationItem(verselist)
        }

    }
}
/**
 * Shows a centred spinner at full width only while a page is loading (PAGINATIONLOAD) and takes no
 * space in any other state.
 */
@Composable
fun PaginationLoader(isLoading: LoadingState) {
    if (isLoading == LoadingState.PAGINATIONLOAD) {
        Box(modifier = Modifier.fillMaxWidth()) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}
/**
 * Draws one tappable verse card: the verse image is stretched over a palette colour, a scrim
 * darkens it, and the verse text and its reference sit on top in white. A tap stores the item's
 * position in clickedindex and calls popup(true), which is how the parent opens the share dialog.
 */
@Composable
fun PopularverseListItem(
    scope: CoroutineScope,
    clickedindex: MutableState<Int>,
    context: Context,
    verselist: verseListState,
    it: versedetail,
    popup: (Boolean) -> Unit,
    font: FontFamily
) {


    // Tablets get larger verse text and more vertical padding, which makes the card taller.
    val isTab = utils.isTabDevice(context)


    Column(modifier = Modifier.padding(5.dp)) {
        //content..............................................................................
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(utils.size10.dp))
                .noRippleClickable {


                    scope.launch {
                        // indexOf returns the first element equal to it, so equal entries share
                        // one index, and the same index is used for the palette colour below.
                        clickedindex.value = verselist.data.indexOf(it)
                        popup(true)


                    }

                }
        ) {
            // The image and the scrim use matchParentSize, so they take the box's size without
            // setting it; the text column's padding decides the card's height.
            AsyncImage(
                model = ImageRequest
                    .Builder(context)
                    .data(it.img)
                    .allowHardware(false)
                    .build(),

                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .matchParentSize()
                    .background(
                        Color(
                            android.graphics.Color.parseColor(
                                utils.color_popup_highlight[verselist.data.indexOf(it) % utils.color_popup_highlight.size].toString()
                            )
                        )
                    ),
                contentScale = ContentScale.FillBounds,
                alpha = 10f


            )
            // The scrim dims the image so the white text stays readable on light images.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .matchParentSize()
                    .background(ModalBottomSheetDefaults.scrimColor)
            ) {


            }

            // Vertical padding of 80 dp on tablets and 40 dp on phones is most of the card's
            // height.
            Column(
                horizontalAlignment = Alignment.End,
                modifier = Modifier.padding(
                    horizontal = utils.size20.dp,
                    vertical = if (isTab) 80.dp else 40.dp
                )
            ) {
                // On phones the size is left unspecified, so it comes from the surrounding text
                // style.
                Text(
                    text = it.verse,
                    color = Color.White,
                    fontSize = if (isTab) getNonScaledSp(utils.size18) else TextUnit.Unspecified,
                    lineHeight = getNonScaledSp(30),
                    fontWeight = FontWeight.Bold,
                    fontFamily = font,
                    textAlign = TextAlign.Center,
                )

                // Chapter and verse numbers are stored from zero and shown from one. Example:
                // chapternum 2 and versenum 15 give "3:16" after the book name.
                var chapter_name =
                    it.bookname + " " + (it.chapternum + 1) + ":" + (it.versenum + 1)

                Text(
                    text = "-" + chapter_name,
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .align(Alignment.End),
                    color = Color.White,
                    fontSize = getNonScaledSp(utils.size18),
                    fontWeight = FontWeight.Bold,
                    fontFamily = font
                )

            }
        }
        // Padding on an empty Spacer leaves a 10 dp gap between cards.
        Spacer(Modifier.padding(5.dp))

    }


}

/**
 * Fetches one page of popular verses for the category through prayerVM. onApiCallFinish gets "1"
 * with the response data only when the body is non-null and its result is "1". Every other path
 * passes "0" with an empty list; a non-2xx HTTP status also sets loader to true.
 */
fun popularverseApiCall(
    mainActivity: MainActivity,
    loader: MutableState<Boolean>,
    category: String,
    onApiCallFinish: (result: String, data: List<popularModelClassData>) -> Unit
) {
    // Taken from the activity's store, so every call shares one prayerVM instance.
    val vm = ViewModelProvider(mainActivity)[prayerVM::class.java]
    try {


        // If popular_verse returns null, the !! throws, and the outer catch reports "0" without a
        // request being sent.
        val call = vm.popular_verse(category)!!


        // Retrofit calls back exactly once with either onResponse or onFailure; only a completed
        // HTTP exchange reaches onResponse, even with an error status.
        call.enqueue(object : Callback<popularModelClass> {
            override fun onResponse(
                call: Call<popularModelClass>,
                response: Response<popularModelClass>
            ) {
                try {

                    // An error status ends here, and popularverseresponse keeps the previous
                    // page's body.
                    if (!response.isSuccessful) {
                        loader.value = true
                        onApiCallFinish("0", listOf<popularModelClassData>())
                        return
                    }



                    // Stored before the result check, so a body whose result is not "1" still
                    // replaces the shared response.
                    popularverseresponse = response.body()
                    if (popularverseresponse != null) {


                        if (popularverseresponse!!.result == "1") {

                            if (popularverseresponse != null) {
                                onApiCallFinish("1", popularverseresponse!!.data)

                            } else {

                                onApiCallFinish("0", popularverseresponse!!.data)
                            }


                        } else {
                            onApiCallFinish("0", listOf<popularModelClassData>())
                        }
                    } else {
                        onApiCallFinish("0", listOf<popularModelClassData>())
                    }

                } catch (e: SocketTimeoutException) {
                    onApiCallFinish("0", listOf<popularModelClassData>())
                    e.printStackTrace()
                } catch (e: SocketException) {
                    onApiCallFinish("0", listOf<popularModelClassData>())
                    e.printStackTrace()
                } catch (e: Exception) {
                    onApiCallFinish("0", listOf<popularModelClassData>())
                    e.printStackTrace()
                }
            }

            // Timeouts and connection errors arrive here as t rather than being thrown; the
            // catches only guard the callback itself.
            override fun onFailure(call: Call<popularModelClass>, t: Throwable) {
                try {
                    onApiCallFinish("0", listOf<popularModelClassData>())
                } catch (ex: SocketTimeoutException) {

                    ex.printStackTrace()
                } catch (ex: java.net.SocketException) {

                    ex.printStackTrace()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        })
    } catch (ex: java.net.SocketException) {
        // Exceptions while building or enqueueing the call are caught here, so the caller still
        // hears back once with "0".
        onApiCallFinish("0", listOf<popularModelClassData>())


        ex.printStackTrace()
    } catch (ex: Exception) {

        onApiCallFinish("0", listOf<popularModelClassData>())

        ex.printStackTrace()
    }

}

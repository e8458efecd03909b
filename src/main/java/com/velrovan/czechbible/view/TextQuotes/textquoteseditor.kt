/*
 * Shows a category's text quotes one at a time, with previous, favourite and next buttons above
 * the picture editor and a banner below. The list is fetched once the device is online; a null
 * list means still loading, and an empty one means nothing came back. The shown position survives
 * configuration changes, and the favourite label follows a database flow for the current quote.
 */
package com.velrovan.czechbible.view.TextQuotes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.velrovan.czechbible.Entity.roomEntity.favouritetextquote
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.commonUI.NoInternetOfflineComponent
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.model.textquotesData
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.image.QuoteEditor
import com.velrovan.czechbible.view.image.QuotesTopBar
import com.velrovan.czechbible.view.image.quotesBackground
import com.velrovan.czechbible.view.image.quotesTextColor
import com.velrovan.czechbible.view.image.rememberBackgrounds
import com.velrovan.czechbible.view.utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The text quotes of a category, one at a time from index, in the picture editor; each can be a favourite. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun textquoteseditor(mainActivity: MainActivity, navController: NavHostController, imagecategoryid: String, imagecategoryname: String, index: String) {
    // Checked once on first composition; the retry button rewrites it, and a change to true
    // restarts the fetch effect keyed on it.
    val connected = remember { mutableStateOf(checkForInternet(mainActivity)) }
    val quotes = remember { mutableStateOf<List<textquotesData>?>(null) }
    // rememberSaveable keeps the position across configuration changes; the index argument is
    // trimmed and parsed, so " 3 " gives 3 and a non-number gives 0.
    val position = rememberSaveable { mutableStateOf(index.trim().toIntOrNull() ?: 0) }
    val dao = remember { RoomDB.getDatabase(mainActivity).quotesDao() }
    val scope = rememberCoroutineScope()
    val backgrounds = rememberBackgrounds()

    // Keyed on connected, so it runs at start and again each time a retry changes the value; while
    // offline it returns at once and quotes stays null.
    LaunchedEffect(connected.value) {
        if (!connected.value) return@LaunchedEffect
        val answer = withContext(Dispatchers.IO) {
            try {
                // execute blocks, hence the IO dispatcher; a missing instance or body and any
                // thrown exception all end as an empty list, which the screen shows as no data.
                Api.audioinstance()?.textQuotes(imagecategoryid)?.execute()?.body()?.data.orEmpty()
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }
        withContext(Dispatchers.Main) { quotes.value = answer }
    }

    Column(Modifier.fillMaxSize().background(quotesBackground(mainActivity))) {
        QuotesTopBar(mainActivity, navController, imagecategoryname)
        // weight(1f) gives the quote area all height left after the top bar and the banner, which
        // keeps the banner at the bottom.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            val list = quotes.value
            when {
                !connected.value -> NoInternetOfflineComponent(
                    onRetryClick = { connected.value = checkForInternet(mainActivity) },
                    isDarkTheme = utils.sharedHelper.getBoolean(mainActivity, utils.dark),
                    cardBg = quotesBackground(mainActivity)
                )
                list == null -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                list.isEmpty() -> Text(stringResource(R.string.quotes_no_data), Modifier.align(Alignment.Center), quotesTextColor(mainActivity))
                else -> {
                    // coerceIn keeps the read inside the list; e.g. with 5 quotes a position of 7
                    // reads index 4.
                    val quote = list[position.value.coerceIn(list.indices)]
                    // The flow gives a count for this quote id, read as favourite when above 0; it
                    // starts at 0, so the button shows the add label until the first emission.
                    val favourite by dao.isFavouriteQuote(quote.quote_id).collectAsState(0, Dispatchers.Main)
                    Column(Modifier.verticalScroll(rememberScrollState())) {
                        FlowRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                            // Previous and next are disabled at the ends: with 5 quotes, previous
                            // works from position 1 upward and next up to position 3.
                            TextButton(onClick = { position.value-- }, enabled = position.value > 0) { Text(stringResource(R.string.quotes_previous)) }
                            TextButton(onClick = {
                                scope.launch(Dispatchers.IO) {
                                    if (favourite > 0) dao.removeFavouriteQuote(quote.quote_id)
                                    else dao.addFavouriteQuote(favouritetextquote(quote.quote_id, quote.category_id, quote.quote))
                                }
                            }) { Text(stringResource(if (favourite > 0) R.string.quotes_remove_favourite else R.string.quotes_add_favourite)) }
                            TextButton(onClick = { position.value++ }, enabled = position.value < list.size - 1) { Text(stringResource(R.string.quotes_next)) }
                        }
                        QuoteEditor(mainActivity, quote.quote, backgrounds, -1, "quote_" + quote.quote_id)
                    }
                }
            }
        }
        // The banner sits outside the weighted box, so it stays on screen in every state, offline
        // and loading included.
        ads_Controller().Text_quotes_banner_view(mainActivity, BannerAdStaus.MutipleBanner, Modifier)
    }
}

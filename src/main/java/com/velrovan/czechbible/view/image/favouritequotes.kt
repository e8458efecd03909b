/*
 * Shows the favourite quote images and the favourite text quotes from the Room database in two
 * tabs. Both flows are collected, so any change to the favourites redraws the screen. Tapping an
 * image opens the single-image screen, with the whole favourites list packed into the route by
 * singleImageRoute. A text quote can be shared as a rendered picture or removed from favourites.
 * The removal runs on IO and reaches the list through the flow.
 */
package com.velrovan.czechbible.view.image

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.SubcomposeAsyncImage
import com.google.gson.Gson
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.model.imagecatergoriesData
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/** The image screen's route for a list, as the image grid builds it: each field URL-encoded, the list as JSON. */
fun singleImageRoute(list: List<imagecatergoriesData>, position: Int, title: String): String {
    // Each field is URL-encoded before the list becomes JSON, so a slash in an image address
    // doesn't split the route; for example, "a/b" becomes "a%2Fb".
    val encoded = list.map {
        imagecatergoriesData(
            URLEncoder.encode(it.copyright, StandardCharsets.UTF_8.toString()),
            URLEncoder.encode(it.image, StandardCharsets.UTF_8.toString()),
            URLEncoder.encode(it.image_id, StandardCharsets.UTF_8.toString()),
            URLEncoder.encode(it.image_name, StandardCharsets.UTF_8.toString())
        )
    }
    // The route parts are, in order, the JSON list, the tapped position and the title, each after
    // " /".
    return Screen.singleimage.route + " /" + Gson().toJson(encoded) + " /" + position + " /" + title
}

/** The favourite quote images (tab 0) and text quotes (tab 1); index is the tab to show first. */
@Composable
fun favouritequotes(navController: NavHostController, mainActivity: MainActivity, index: String) {
    // Only "1", with surrounding spaces ignored, opens the text tab, and any other value opens
    // images; rememberSaveable keeps the tab across configuration changes.
    val tab = rememberSaveable { mutableStateOf(if (index.trim() == "1") 1 else 0) }
    // The DAO is remembered so it is looked up once and not on every recomposition.
    val dao = remember { RoomDB.getDatabase(mainActivity).quotesDao() }
    // Both lists start empty until the first emission and are collected on Main, so the empty
    // message shows until the data arrives.
    val images by dao.favouriteImages().collectAsState(emptyList(), Dispatchers.Main)
    val texts by dao.favouriteQuotes().collectAsState(emptyList(), Dispatchers.Main)
    val scope = rememberCoroutineScope()
    val title = stringResource(R.string.quotes_favourites)

    Column(Modifier.fillMaxSize().background(quotesBackground(mainActivity))) {
        QuotesTopBar(mainActivity, navController, title)
        TabRow(selectedTabIndex = tab.value, backgroundColor = quotesBarColor(mainActivity), contentColor = Color.White) {
            Tab(tab.value == 0, { tab.value = 0 }, text = { Text(stringResource(R.string.quotes_images)) })
            Tab(tab.value == 1, { tab.value = 1 }, text = { Text(stringResource(R.string.quotes_text)) })
        }
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // Emptiness is judged for the visible tab only, so one tab can show the message while
            // the other has items.
            val empty = if (tab.value == 0) images.isEmpty() else texts.isEmpty()
            if (empty) {
                Text(stringResource(R.string.quotes_no_favourites), Modifier.align(Alignment.Center), quotesTextColor(mainActivity))
            } else if (tab.value == 0) {
                val list = images.map { imagecatergoriesData(it.copyright, it.image, it.image_id, it.image_name) }
                LazyVerticalGrid(GridCells.Fixed(3)) {
                    items(list.size) { position ->
                        Card(Modifier.height(utils.heightforimage.dp).padding(5.dp).clickable {
                            // launchSingleTop keeps repeated taps from stacking copies of the
                            // image screen when it is already on top.
                            navController.navigate(singleImageRoute(list, position, title)) { launchSingleTop = true }
                        }) {
                            // FillBounds stretches the image to the card and ignores its aspect
                            // ratio.
                            SubcomposeAsyncImage(model = list[position].image, contentDescription = list[position].image_name, contentScale = ContentScale.FillBounds)
                        }
                    }
                }
            } else {
                LazyColumn {
                    items(texts) { quote ->
                        Card(Modifier.fillMaxWidth().padding(8.dp), backgroundColor = quotesBackground(mainActivity), elevation = 3.dp) {
                            Column(Modifier.padding(12.dp)) {
                                Text(quote.quote, color = quotesTextColor(mainActivity))
                                Row {
                                    // The quote is rendered with no background image, the default
                                    // blue, regular white text and the app's default font size,
                                    // and then shared.
                                    TextButton(onClick = {
                                        sharePicture(mainActivity, renderQuote(mainActivity, null, Color(0xFF3E54AF).toArgb(), quote.quote, false, Color.White.toArgb(), utils.default_fontSize))
                                    }) { Text(stringResource(R.string.quotes_share)) }
                                    // The delete runs on IO, and the list updates on its own when
                                    // the flow emits again.
                                    TextButton(onClick = { scope.launch(Dispatchers.IO) { dao.removeFavouriteQuote(quote.quote_id) } }) {
                                        Text(stringResource(R.string.quotes_remove_favourite))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Builds the shop screens in Jetpack Compose: a two-tab home listing products or books, the saved
 * favourites, and the product page they share. Lists from productViewModel arrive as ServerList
 * objects, which ServerListView turns into a spinner, a message or ProductRow cards. Choosing a
 * product or a favourite writes it to utils.selectedProduct before navigating, and the detail
 * screens hand that value to ProductDetailBody. Choosing a book instead hands it to BookDetailsVM
 * and sets utils.bookId. The favourites list and the page's heart read productViewModel flows as
 * Compose state, so each redraws when its flow emits.
 */
package com.velrovan.czechbible.view.bibleProduct

import android.content.Intent
import android.net.Uri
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.velrovan.czechbible.R
import com.velrovan.czechbible.commonUI.NoInternetOfflineComponent
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.model.bookItem
import com.velrovan.czechbible.model.product
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.menuBackground
import com.velrovan.czechbible.view.menuTextColor
import com.velrovan.czechbible.view.menuThemeColor
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.ServerList
import com.velrovan.czechbible.viewModel.productViewModel
import com.velrovan.czechbible.viewModel.biblebook_viewmodel.BookDetailsVM

/**
 * The shop: its products (when the app info enables them, PRODUCT_IS_ENABLE) and the books to read,
 * each opening its detail page; the heart opens the favourites.
 */
@Composable
fun ProductHome(navController: NavHostController) {
    val context = LocalContext.current
    val model = viewModel<productViewModel>()
    val bookDetails = viewModel<BookDetailsVM>()
    // rememberSaveable keeps the chosen tab across configuration changes; 0 is products, 1 is
    // books.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    // Connectivity is checked once, when the screen enters composition; after that only the retry
    // callback of the offline message updates it.
    val online = remember { mutableStateOf(checkForInternet(context)) }
    // Read on every recomposition; any stored value other than 1 counts as disabled.
    val productsEnabled = utils.sharedHelper.getInt(context, "PRODUCT_IS_ENABLE") == 1
    // Keyed on tab and online, so the effect reruns on each tab switch and whenever a retry
    // changes the online flag: tab 1 calls loadBooks, tab 0 calls loadProducts only while products
    // are enabled.
    LaunchedEffect(tab, online.value) { if (tab == 1) model.loadBooks() else if (productsEnabled) model.loadProducts() }
    Column(Modifier.fillMaxSize().background(menuBackground(context))) {
        TopAppBar(backgroundColor = menuThemeColor(context), contentColor = Color.White) {
            // Reuses ProductDetailsContent.backIcon, so this bar and the product page show the
            // same arrow.
            IconButton(onClick = { navigateBack(navController) }) { ProductDetailsContent.backIcon() }
            Text(stringResource(R.string.products_title), Modifier.weight(1f), fontWeight = FontWeight.Bold, fontSize = getNonScaledSp(utils.fontsizefortoppar))
            // This heart only navigates to the favourites list; it changes no favourite.
            IconButton(onClick = { navController.navigate(Screen.productFavourite.route) }) {
                Icon(Icons.Default.Favorite, stringResource(R.string.products_favourites), tint = Color.White)
            }
        }
        // Tapping a tab writes tab, which both swaps the content below and relaunches the load
        // effect.
        TabRow(tab, backgroundColor = menuThemeColor(context), contentColor = Color.White) {
            Tab(tab == 0, { tab = 0 }, text = { Text(stringResource(R.string.products_tab)) })
            Tab(tab == 1, { tab = 1 }, text = { Text(stringResource(R.string.books_tab)) })
        }
        // The branches are tested in order: offline first, then a disabled products tab, then the
        // products list, otherwise the books list.
        if (!online.value) {
            // Retry re-checks connectivity; once it turns true the state change recomposes this
            // screen and reruns the load effect. The dark flag from shared preferences is passed
            // with a white colour.
            NoInternetOfflineComponent({ online.value = checkForInternet(context) }, utils.sharedHelper.getBoolean(context, utils.dark), Color.White)
        } else if (tab == 0 && !productsEnabled) {
            Text(stringResource(R.string.products_disabled), Modifier.padding(16.dp), menuTextColor(context))
        } else if (tab == 0) {
            ServerListView(model.products) { item ->
                ProductRow(item.image, item.title, item.price) {
                    // selectedProduct must be set before navigating, because ProductDetails reads
                    // it and returns without drawing anything when it is null.
                    utils.selectedProduct = item
                    navController.navigate(Screen.productDetails.route)
                }
            }
        } else {
            // Books reuse ProductRow with the author in the subtitle slot that products fill with
            // their price.
            ServerListView(model.books) { book: bookItem ->
                ProductRow(book.image, book.title, book.author) {
                    // The book goes to BookDetailsVM and its id to utils.bookId, both before the
                    // book detail route opens.
                    bookDetails.addBook(book)
                    utils.bookId = book.book_id
                    navController.navigate(Screen.bookDetail.route)
                }
            }
        }
    }
}

/** The favourite products kept on the device, newest first; one opens its favourite page. */
@Composable
fun ProductFavourite(navController: NavHostController) {
    val context = LocalContext.current
    val model = viewModel<productViewModel>()
    // null until the flow's first emission, which tells a list not yet loaded apart from an empty
    // one.
    val favourites by model.favourites.collectAsState(initial = null)
    Column(Modifier.fillMaxSize().background(menuBackground(context))) {
        TopAppBar(backgroundColor = menuThemeColor(context), contentColor = Color.White) {
            IconButton(onClick = { navigateBack(navController) }) { FavouriteDetailContent.backIcon() }
            Text(stringResource(R.string.products_favourites), fontWeight = FontWeight.Bold, fontSize = getNonScaledSp(utils.fontsizefortoppar))
        }
        // Until the first emission only the top bar is drawn; return@Column ends just the Column's
        // content.
        val list = favourites ?: return@Column
        // An empty list shows a centred message; the LazyColumn below is still composed but has no
        // items.
        if (list.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(stringResource(R.string.products_no_favourites), color = menuTextColor(context)) }
        }
        LazyColumn {
            // Rows are keyed by product_id so each keeps its identity when the list changes;
            // LazyColumn needs these keys to be unique.
            items(list, key = { it.product_id }) { fav ->
                ProductRow(fav.image, fav.title, fav.price) {
                    // A product is rebuilt from the stored favourite's fields so ProductDetailBody
                    // can take it; as with products, selectedProduct is written before the route
                    // opens.
                    utils.selectedProduct = product(fav.product_id, fav.title, fav.price, fav.description, fav.image, fav.link)
                    navController.navigate(Screen.favouriteDetail.route)
                }
            }
        }
    }
}

/** A server list: the spinner while it loads, the message when it failed or is empty, else its rows. */
@Composable
fun <T> ServerListView(list: ServerList<T>, row: @Composable (T) -> Unit) {
    val context = LocalContext.current
    when {
        // Loading is tested first, so the spinner shows even while items from an earlier load are
        // still present.
        list.loading.value -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        // With no items, failed picks the text: the products_failed string after a failure,
        // otherwise the fixed "No Data Found..." message.
        list.items.value.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(if (list.failed.value) stringResource(R.string.products_failed) else "No Data Found...", color = menuTextColor(context))
        }
        else -> LazyColumn { items(list.items.value) { row(it) } }
    }
}

/**
 * One card per entry: a 64 dp image loaded from the image URL, the title in bold black and a grey
 * subtitle, which callers fill with a price or an author.
 */
@Composable
fun ProductRow(image: String, title: String, subtitle: String, onClick: () -> Unit) {
    val context = LocalContext.current
    // clickable follows the outer padding, so the 8 by 4 dp margin around the card does not react
    // to taps.
    Card(Modifier.fillMaxWidth().padding(8.dp, 4.dp).clickable(onClick = onClick), shape = RoundedCornerShape(8.dp), elevation = 3.dp) {
        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(image, title, Modifier.size(64.dp))
            Spacer(Modifier.width(12.dp))
            Column {
                Text(title, fontWeight = FontWeight.Bold, fontSize = getNonScaledSp(utils.default_fontSize), color = Color.Black)
                Text(subtitle, color = Color.DarkGray)
            }
        }
    }
}

/**
 * The page of one product: picture, price, words, the heart that keeps it as a favourite and "Buy Now",
 * which opens the product's page. back, buyLabel and buyArrow are the parts of the screen showing it.
 */
@Composable
fun ProductDetailBody(
    item: product, navController: NavHostController, back: @Composable () -> Unit,
    buyLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit, buyArrow: @Composable () -> Unit
) {
    val context = LocalContext.current
    val model = viewModel<productViewModel>()
    // remember keyed on product_id builds the isFavourite flow once per product, not on each
    // recomposition; collectAsState starts at 0, so the heart shows empty until the first count
    // arrives, and any count above 0 marks a favourite.
    val favourite = remember(item.product_id) { model.isFavourite(item.product_id) }.collectAsState(initial = 0).value > 0
    Column(Modifier.fillMaxSize().background(menuBackground(context))) {
        TopAppBar(backgroundColor = menuThemeColor(context), contentColor = Color.White) {
            IconButton(onClick = { navigateBack(navController) }) { back() }
            Text(item.title, Modifier.weight(1f), fontWeight = FontWeight.Bold, fontSize = getNonScaledSp(utils.fontsizefortoppar))
            // The current state goes with the product to toggleFavourite; the icon and its
            // description change only when the next count is emitted, not on the click itself.
            IconButton(onClick = { model.toggleFavourite(item, favourite) }) {
                Icon(if (favourite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                    stringResource(if (favourite) R.string.products_remove_favourite else R.string.products_add_favourite), tint = Color.White)
            }
        }
        // weight(1f) gives the scrolling part the height left after the top bar and the button,
        // keeping Buy Now at the bottom however long the description is.
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            AsyncImage(item.image, item.title, Modifier.fillMaxWidth().height(200.dp))
            // The price is drawn 2 sp above the default size, e.g. 18 sp when default_fontSize is
            // 16.
            Text(item.price, fontWeight = FontWeight.Bold, fontSize = getNonScaledSp(utils.default_fontSize + 2), color = menuTextColor(context))
            Text(item.description, fontSize = getNonScaledSp(utils.default_fontSize), color = menuTextColor(context))
        }
        Button(
            onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) },
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = menuThemeColor(context))
        ) {
            // Button's content lambda is a RowScope, which is why buyLabel takes a RowScope
            // receiver; the label and the arrow sit side by side in that row.
            buyLabel()
            buyArrow()
        }
    }
}

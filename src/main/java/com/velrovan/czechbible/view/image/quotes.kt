/*
 * Shows the quotes screen: a tab row for image, text and wallpaper categories, whose chosen kind
 * picks the request sent with the app id stored under quoteAppIdKeys. The answer fills a category
 * list, and the body shows exactly one of four states: offline retry, spinner, no-data text or the
 * list. Changing the tab or regaining the connection restarts the request, and stale answers from
 * an earlier tab are dropped. Tapping a category opens a route chosen by the category's own type.
 */
package com.velrovan.czechbible.view.image

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.commonUI.NoInternetOfflineComponent
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.model.quotescategories
import com.velrovan.czechbible.model.quotescategoryData
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The kinds of categories of the quotes screen's tabs, in tab order. */
private val quoteTabs = listOf("image" to R.string.quotes_images, "text" to R.string.quotes_text, "wallpaper" to R.string.quotes_wallpapers)

/** The stored key of each kind's app id, which the splash and the chosen bible set. */
val quoteAppIdKeys = mapOf("image" to "imagecatid", "text" to "textcatid", "wallpaper" to "wallcatid", "background" to "verseditid")

/** The quotes screen: the categories of quote images, text quotes and wallpapers, each opening its screen. */
@Composable
fun quotes(mainActivity: MainActivity, navController: NavHostController) {
    // An index into quoteTabs (0 to 2); rememberSaveable keeps it across activity recreation.
    val tab = rememberSaveable { mutableStateOf(0) }
    // Read once when first composed; only the retry button reads it again, so a connection lost
    // later is not noticed here.
    val connected = remember { mutableStateOf(checkForInternet(mainActivity)) }
    // Starts true, so the spinner shows until the first answer comes.
    val loading = remember { mutableStateOf(true) }
    val categories = remember { mutableStateOf<List<quotescategoryData>>(emptyList()) }

    // Keyed on both values: choosing a tab, or a retry that finds a connection, relaunches it. An
    // earlier call is not cancelled, which is why both callbacks check the tab.
    LaunchedEffect(tab.value, connected.value) {
        if (!connected.value) return@LaunchedEffect
        // Set before each request, so the previous tab's categories hide behind the spinner until
        // the new answer arrives.
        loading.value = true
        // For example, tab 2 gives "wallpaper", whose id is read under "wallcatid".
        val kind = quoteTabs[tab.value].first
        // getValue would throw for a kind with no key, but all three tab kinds have one. A missing
        // stored id is sent as an empty string.
        Api.audioinstance()?.quoteCategories(kind, utils.sharedHelper.getString(mainActivity, quoteAppIdKeys.getValue(kind)).orEmpty())?.enqueue(object : Callback<quotescategories> {
            // the answer is shown unless another tab was chosen meanwhile (its answer may come before this one)
            override fun onResponse(call: Call<quotescategories>, response: Response<quotescategories>) {
                // For example, the image tab asks first and the user moves to text; the image
                // answer then finds kind "image" != "text" and is ignored.
                if (kind != quoteTabs[tab.value].first) return
                // A missing body or data gives an empty list, which shows the no-data text.
                categories.value = response.body()?.data.orEmpty()
                loading.value = false
            }

            // A failure is shown like an empty answer, as the no-data text, with no error message.
            override fun onFailure(call: Call<quotescategories>, t: Throwable) {
                if (kind != quoteTabs[tab.value].first) return
                categories.value = emptyList()
                loading.value = false
            }
        })
    }

    Column(Modifier.fillMaxSize().background(quotesBackground(mainActivity))) {
        QuotesTopBar(mainActivity, navController, stringResource(R.string.quotes_title)) { modifier ->
            Row(modifier) {
                // the wallpapers tab also opens the downloaded wallpapers
                if (tab.value == 2) Icon(
                    Icons.Default.Download, stringResource(R.string.wallpaper_downloads),
                    Modifier.padding(end = 8.dp).size(utils.iconfortopbar.dp)
                        .clickable { navController.navigate(Screen.downloadedItems.route) },
                    tint = Color.White
                )
                Icon(
                    Icons.Default.Favorite, stringResource(R.string.quotes_favourites),
                    Modifier.size(utils.iconfortopbar.dp).clickable {
                        // On the wallpaper tab this opens wallapaperfav with "/0"; otherwise fav
                        // gets the tab index, e.g. the text tab gives fav route + "/1".
                        navController.navigate(if (tab.value == 2) Screen.wallapaperfav.route + "/0" else Screen.fav.route + "/" + tab.value)
                    },
                    tint = Color(0xFFFB3958)
                )
            }
        }
        TabRow(selectedTabIndex = tab.value, backgroundColor = quotesBarColor(mainActivity), contentColor = Color.White) {
            // Only the title resource of each pair is used here; its position gives the tab index.
            quoteTabs.forEachIndexed { index, (_, title) ->
                Tab(selected = tab.value == index, onClick = { tab.value = index }, text = { Text(stringResource(title), fontSize = getNonScaledSp(utils.text_size_12)) })
            }
        }
        // weight(1f) gives this box all the height left below the top bar and the tabs.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // Order matters: offline wins over loading, and loading wins over an empty list, so
            // only one state shows.
            when {
                // If the retry finds a connection, connected changes and the effect above fetches
                // the current tab.
                !connected.value -> NoInternetOfflineComponent(
                    onRetryClick = { connected.value = checkForInternet(mainActivity) },
                    isDarkTheme = utils.sharedHelper.getBoolean(mainActivity, utils.dark),
                    cardBg = quotesBackground(mainActivity)
                )
                loading.value -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                categories.value.isEmpty() -> Text(
                    stringResource(R.string.quotes_no_data), Modifier.align(Alignment.Center), quotesTextColor(mainActivity)
                )
                else -> LazyColumn {
                    items(categories.value) { category ->
                        Card(
                            Modifier.fillMaxWidth().padding(8.dp).clickable {
                                // The route follows category.type, not the tab: any type other
                                // than "image" or "text" opens the wallpaper grid, and text
                                // categories get an extra "/0" segment.
                                navController.navigate(
                                    when (category.type) {
                                        "image" -> Screen.imageshow.route + "/" + category.category_id + "/" + category.category_name
                                        "text" -> Screen.textquoteseditor.route + "/" + category.category_id + "/" + category.category_name + "/0"
                                        else -> wallpapersRoute + "/" + category.category_id + "/" + category.category_name
                                    }
                                )
                            },
                            backgroundColor = quotesBackground(mainActivity), elevation = 3.dp
                        ) {
                            Text(
                                category.category_name, Modifier.padding(16.dp), quotesTextColor(mainActivity),
                                fontSize = getNonScaledSp(utils.default_fontSize)
                            )
                        }
                    }
                }
            }
        }
    }
}

/** The route of a wallpaper category's grid (view/wallpaper/Wallpapers.kt), which has no Screen entry. */
const val wallpapersRoute = "wallpapers"

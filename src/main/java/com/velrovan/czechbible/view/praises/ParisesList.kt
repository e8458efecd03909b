/*
 * Loads the praises of the category held in utils.praiseCategory through a Retrofit call from
 * parises_viewmodel. It then draws one of four states: the offline card, a spinner, a no-data
 * text, or a list of cards that open one at a time. The call runs whenever the online flag becomes
 * true, and both of its outcomes write the praises state that drives the choice.
 * PraisesBottomBanner builds the AdView once into the shared praises_Ads and hands the display to
 * PraisesBannerAdLoader.
 */
package com.velrovan.czechbible.view.praises

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.velrovan.czechbible.Entity.ApiEntity.parises.parisesList.Parise
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.commonUI.NoInternetOfflineComponent
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.PraisesBannerAdIdChooser
import com.velrovan.czechbible.view.PraisesBannerAdListener
import com.velrovan.czechbible.view.PraisesBannerAdLoader
import com.velrovan.czechbible.view.PraisesBannerResetCounter
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.menuThemeColor
import com.velrovan.czechbible.view.praises_Ads
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.Apiviewmodel_viewmodel.parises_viewmodel
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.velrovan.czechbible.Entity.ApiEntity.parises.parisesList.parisesList

/** The praises of the category chosen on the praises home; a praise opens to its words. */
@Composable
fun ParisesList(mainActivity: MainActivity, navController: NavHostController) {
    // With no category chosen, the screen returns at once and draws nothing.
    val category = utils.praiseCategory ?: return
    val model = viewModel<parises_viewmodel>()
    val dark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    val themeColor = menuThemeColor(mainActivity)
    val pageColor = if (dark) Color(4282729797) else Color.White
    // Checked once when first composed; after that only the offline card's retry updates it, which
    // restarts the load below.
    val online = remember { mutableStateOf(checkForInternet(mainActivity)) }
    // null means the request is still pending, and an empty list means a failure or no data; the
    // two lead to the spinner and the no-data text.
    val praises = remember { mutableStateOf<List<Parise>?>(null) }
    // Holds the praise_id of the one open card; the empty value means every card is closed.
    val opened = remember { mutableStateOf("") }
    LaunchedEffect(Unit) { PraisesBannerResetCounter(mainActivity)() }
    // Keyed on the online flag, so the request starts on first composition when online and again
    // when a retry turns the flag true; while offline it does nothing.
    LaunchedEffect(online.value) {
        if (!online.value) return@LaunchedEffect
        // The app id is a stored int sent as its decimal text, so 42 becomes "42".
        model.getParisesList(utils.sharedHelper.getInt(mainActivity, "THOUSANR_PARISES_APP_ID").toString(), category.category_id)
            .enqueue(object : Callback<parisesList> {
                override fun onResponse(call: Call<parisesList>, response: Response<parisesList>) {
                    // Retrofit gives a null body for an unsuccessful HTTP status, so an error
                    // response and a missing data field both end as an empty list.
                    praises.value = response.body()?.data.orEmpty()
                }

                override fun onFailure(call: Call<parisesList>, t: Throwable) {
                    // A failure sets an empty list rather than leaving null, which stops the
                    // spinner and shows the no-data text.
                    praises.value = listOf()
                }
            })
    }
    Column(Modifier.fillMaxSize().background(pageColor)) {
        TopAppBar(backgroundColor = themeColor) { topAppBarContent(themeColor, navController) }
        Text(category.category_name, Modifier.padding(12.dp), color = if (dark) Color.White else Color.Black, fontWeight = FontWeight.Bold,
            fontSize = getNonScaledSp(utils.default_fontSize + 2))
        Box(Modifier.fillMaxWidth().weight(1f)) {
            val list = praises.value
            when {
                !online.value -> NoInternetOfflineComponent({ online.value = checkForInternet(mainActivity) }, dark, pageColor)
                list == null -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                list.isEmpty() -> Text("No Data Found...", Modifier.align(Alignment.Center), color = if (dark) Color.White else Color.Black)
                else -> LazyColumn {
                    // Keys are the praise ids, so they must be unique within the list; the open
                    // state follows a praise by its id, not by its position.
                    items(list, key = { it.praise_id }) { praise ->
                        Card(Modifier.fillMaxWidth().padding(8.dp, 4.dp).clickable {
                            // Tapping the open card closes it, and tapping another opens that one
                            // instead, so at most one card shows its content.
                            opened.value = if (opened.value == praise.praise_id) "" else praise.praise_id
                        }, shape = RoundedCornerShape(8.dp), backgroundColor = if (dark) Color.Black else Color.White, elevation = 3.dp) {
                            Column(Modifier.padding(12.dp)) {
                                Text(praise.title, fontWeight = FontWeight.Bold, color = if (dark) Color.White else Color.Black,
                                    fontSize = getNonScaledSp(utils.default_fontSize))
                                if (opened.value == praise.praise_id) {
                                    Text(praise.content, Modifier.padding(top = 8.dp), color = if (dark) Color.White else Color.Black,
                                        fontSize = getNonScaledSp(utils.default_fontSize))
                                }
                            }
                        }
                    }
                }
            }
        }
        PraisesBottomBanner(mainActivity)
    }
}

/** The banner under the praises, its unit taken in turn from the multiple banner ids. */
@Composable
fun PraisesBottomBanner(mainActivity: MainActivity) {
    val ids = utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId).orEmpty()
    // The banner shows only when online, not subscribed, with adsType "1" and at least one stored
    // banner id; each test is made on composition.
    if (checkForInternet(mainActivity) && !utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) &&
        utils.sharedHelper.getString(mainActivity, utils.adsType) == "1" && ids.isNotEmpty()
    ) {
        // Runs once while this composable stays composed. The chooser writes its pick into the Ref
        // holder, and that element becomes the unit id of a new AdView stored in praises_Ads; the
        // true result is not used.
        remember {
            val addId = Ref.ObjectRef<String>().also { it.element = ""; PraisesBannerAdIdChooser(BannerAdStaus.MutipleBanner, mainActivity, ids, it)() }
            praises_Ads = AdView(mainActivity).apply {
                adListener = PraisesBannerAdListener(mainActivity)
                // Tablets get the leaderboard size and phones the standard banner.
                setAdSize(if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.BANNER)
                adUnitId = if (utils.isEmulator()) "" else addId.element
            }
            true
        }
        // PraisesBannerAdLoader is the view factory; it runs after the remember block above in the
        // same composition, so praises_Ads is already set by then.
        AndroidView(PraisesBannerAdLoader, Modifier.fillMaxWidth())
    }
}

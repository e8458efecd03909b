/*
 * Shows the list of miracle prayers and one prayer's full text. Both composables read the
 * `miracles` list from the view model that `churchViewModel` returns for the activity. Each loads
 * that list only when the app id stored under "MIRACLE_PRAYER_APPID" is non-zero. The list screen
 * navigates to the description route with the tapped row's position, and the detail screen turns
 * that position back into an entry of the same `items` list. The detail screen therefore relies on
 * the list keeping its order between the two screens.
 */
package com.velrovan.czechbible.view.miraclePrayer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.ChruchLaws.ChurchMessage
import com.velrovan.czechbible.view.ChruchLaws.ChurchRow
import com.velrovan.czechbible.view.ChruchLaws.ChurchState
import com.velrovan.czechbible.view.ChruchLaws.ChurchTopBar
import com.velrovan.czechbible.view.ChruchLaws.churchViewModel
import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.view.readingplans.planBold
import com.velrovan.czechbible.view.readingplans.planRegular
import com.velrovan.czechbible.view.utils

/** The miracle prayers of the app's prayer set (MIRACLE_PRAYER_APPID, none when 0); one opens by its place in the list. */
@Composable
fun MiraclePrayers(mainActivity: MainActivity, navController: NavHostController) {
    val viewModel = churchViewModel(mainActivity)
    val appId = utils.sharedHelper.getInt(mainActivity, "MIRACLE_PRAYER_APPID")
    // Keyed on `appId`, so the load starts when the screen enters composition and again only if
    // the stored id changes. A zero id skips the load entirely.
    LaunchedEffect(appId) { if (appId != 0) viewModel.loadMiracles(appId) }
    Column(Modifier.fillMaxSize()) {
        ChurchTopBar(stringResource(R.string.miracle_title), { navController.navigateBack() })
        LazyColumn(Modifier.weight(1f)) {
            // A zero id shows the disabled message without reading the list, so nothing is loaded
            // or listed for it.
            if (appId == 0) item { ChurchMessage(stringResource(R.string.laws_disabled)) }
            else if (viewModel.miracles.items.value.isEmpty()) item { ChurchState(mainActivity, viewModel.miracles) }
            else itemsIndexed(viewModel.miracles.items.value) { index, prayer ->
                ChurchRow(prayer.title, prayer.content) { navController.navigate(Screen.description.route + "/" + index) }
            }
        }
        // The banner appears only when prayers are enabled, so the disabled message fills the
        // screen alone.
        if (appId != 0) ads_Controller().CollapsibleBannerAdView_MiraclePrayer_Main(mainActivity, BannerAdStaus.MutipleBanner)
    }
}

/** The miracle prayer at place index of the list. */
@Composable
fun MiraclePrayersDetailed(mainActivity: MainActivity, navController: NavHostController, index: String) {
    // The detail screen repeats the same id read and load, so the prayer can still be found when
    // this route is opened before the list screen has loaded anything.
    val viewModel = churchViewModel(mainActivity)
    val appId = utils.sharedHelper.getInt(mainActivity, "MIRACLE_PRAYER_APPID")
    LaunchedEffect(appId) { if (appId != 0) viewModel.loadMiracles(appId) }
    // The index arrives as a string route argument. A non-number, or a position past the end,
    // gives `null` instead of throwing. For example, "7" with five prayers gives `null`.
    // `items.value` is read during composition, so when a load fills the list this recomputes and
    // the prayer appears.
    val prayer = index.toIntOrNull()?.let { viewModel.miracles.items.value.getOrNull(it) }
    Column(Modifier.fillMaxSize()) {
        // Until the prayer resolves, the bar shows the generic title instead of an empty one.
        ChurchTopBar(prayer?.title ?: stringResource(R.string.miracle_title), { navController.navigateBack() })
        // With no prayer resolved, `ChurchState` handles the list's current state instead of a
        // blank body.
        if (prayer == null) ChurchState(mainActivity, viewModel.miracles)
        else Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The title is set larger than the body text, both counted from the shared
            // `default_fontSize`.
            Text(prayer.title, fontFamily = planBold, fontSize = getNonScaledSp(utils.default_fontSize + 4))
            Text(prayer.content, fontFamily = planRegular, fontSize = getNonScaledSp(utils.default_fontSize + 1))
        }
        // Unlike the list screen, this banner is shown whatever the app id is.
        ads_Controller().CollapsibleBannerAdView_MiraclePrayer_SubClass(mainActivity, BannerAdStaus.MutipleBanner)
    }
}

/*
 * Two screens of the church laws: the full list and the favourites. Both share the activity's
 * ChurchContentViewModel. Opening a law writes it into viewModel.law and then navigates to the
 * lawsView route, which reads that value, so the write must come first. Whether laws are shown at
 * all depends on the ISBIBLELAWENABLE value in shared preferences being exactly 1; any other value
 * disables the screen.
 */
package com.velrovan.czechbible.view.ChruchLaws

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.model.churchText
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.view.utils

/** The church laws from the server, when the app info enables them (ISBIBLELAWENABLE); a law opens on Laws_view. */
@Composable
fun Laws_home(mainActivity: MainActivity, navController: NavHostController) {
    val viewModel = churchViewModel(mainActivity)
    val enabled = utils.sharedHelper.getInt(mainActivity, "ISBIBLELAWENABLE") == 1
    // Keyed on enabled, the load runs when the screen first composes with laws enabled and again
    // only if that flag changes, not on every recomposition.
    LaunchedEffect(enabled) { if (enabled) viewModel.loadLaws() }
    Column(Modifier.fillMaxSize()) {
        ChurchTopBar(stringResource(R.string.laws_title), { navController.navigateBack() }) {
            if (enabled) IconButton(onClick = { navController.navigate(Screen.favLawsView.route) }) {
                Icon(Icons.Filled.Favorite, stringResource(R.string.laws_favourites))
            }
        }
        LazyColumn(Modifier.weight(1f)) {
            // There are three cases. When disabled, only the disabled message shows. An empty list
            // goes to ChurchState, which picks loading, offline, failed or empty. Otherwise there
            // is one row per law, with its content as the two-line detail.
            if (!enabled) item { ChurchMessage(stringResource(R.string.laws_disabled)) }
            else if (viewModel.laws.items.value.isEmpty()) item { ChurchState(mainActivity, viewModel.laws) }
            else items(viewModel.laws.items.value) {
                ChurchRow(it.title, it.content) {
                    // Set before navigating, because Laws_view reads the law from the shared view
                    // model and not from the route.
                    viewModel.law.value = it
                    navController.navigate(Screen.lawsView.route)
                }
            }
        }
        // The banner shows only while laws are enabled, so a disabled screen shows just its
        // message.
        if (enabled) ads_Controller().Church_laws_banner_view(mainActivity, BannerAdStaus.MutipleBanner, Modifier)
    }
}

/** The favourite laws, newest first; one opens on Laws_view. */
@Composable
fun fav_Laws_view(mainActivity: MainActivity, navController: NavHostController) {
    val viewModel = churchViewModel(mainActivity)
    // Until the flow first emits, the list is the empty initial value, so the no-favourites
    // message can appear briefly before the saved favourites arrive.
    val favourites by viewModel.favourites.collectAsState(initial = emptyList())
    Column(Modifier.fillMaxSize()) {
        ChurchTopBar(stringResource(R.string.laws_favourites), { navController.navigateBack() })
        LazyColumn(Modifier.weight(1f)) {
            // There is no else here. When the list is empty the message item is added and
            // items(favourites) adds nothing, so only one of the two ever shows.
            if (favourites.isEmpty()) item { ChurchMessage(stringResource(R.string.laws_no_favourites)) }
            items(favourites) {
                ChurchRow(it.title, it.content) {
                    // The favourite is rebuilt as a churchText, the same type the main list
                    // stores, with null for its third field. Laws_view then handles both sources
                    // the same way.
                    viewModel.law.value = churchText(it.id, it.title, null, it.content)
                    navController.navigate(Screen.lawsView.route)
                }
            }
        }
    }
}

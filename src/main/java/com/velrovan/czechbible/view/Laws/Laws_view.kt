/*
 * Draws one law held by the church view model: its title, its scrolling text, and a button for the
 * favourites. The law is read by its current value, and the favourites come from a flow collected
 * as state. The favourite mark is worked out on each composition by comparing ids with the
 * collected list. The button asks the view model to flip the mark; with no law set, only a message
 * is drawn.
 */
package com.velrovan.czechbible.view.Laws

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.ChruchLaws.ChurchMessage
import com.velrovan.czechbible.view.ChruchLaws.ChurchTopBar
import com.velrovan.czechbible.view.ChruchLaws.churchViewModel
import com.velrovan.czechbible.view.readingplans.planBold
import com.velrovan.czechbible.view.readingplans.planRegular
import com.velrovan.czechbible.view.readingplans.planThemeColor
import com.velrovan.czechbible.view.utils

/** The law picked on the laws' home or favourites, with the button that keeps it as a favourite or drops it. */
@Composable
fun Laws_view(mainActivity: MainActivity, navController: NavHostController) {
    val viewModel = churchViewModel(mainActivity)
    val law = viewModel.law.value
    // Starts empty until the flow's first emission, so until then the law shows as not favourite.
    val favourites by viewModel.favourites.collectAsState(initial = emptyList())
    Column(Modifier.fillMaxSize()) {
        ChurchTopBar(law?.title ?: stringResource(R.string.laws_title), { navController.navigateBack() })
        if (law == null) ChurchMessage(stringResource(R.string.laws_empty))
        else Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Matched by id, so the label changes only once the collected favourites gain or lose
            // this law's id.
            val favourite = favourites.any { it.id == law.id }
            // The title and body use the user's default size plus 4 and plus 1; e.g. a default of
            // 16 gives 20 and 17.
            Text(law.title, fontFamily = planBold, fontSize = getNonScaledSp(utils.default_fontSize + 4))
            Text(law.content, fontFamily = planRegular, fontSize = getNonScaledSp(utils.default_fontSize + 1))
            Button({ viewModel.setFavourite(law, !favourite) }, Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(backgroundColor = planThemeColor(), contentColor = Color.White)) {
                Text(stringResource(if (favourite) R.string.laws_remove_favourite else R.string.laws_add_favourite), fontFamily = planBold)
            }
        }
    }
}

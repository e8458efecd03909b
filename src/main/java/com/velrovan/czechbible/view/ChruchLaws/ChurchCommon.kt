/*
 * Shared pieces for the church laws screens: an activity-scoped view model getter, a themed top
 * bar, a clickable title-and-detail row, a grey message line, and a chooser that picks which
 * message an empty list shows. Text sizes pass utils values through getNonScaledSp, and fonts and
 * the bar colour come from the reading-plan helpers, so these screens match that styling.
 */
package com.velrovan.czechbible.view.ChruchLaws

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.readingplans.planBold
import com.velrovan.czechbible.view.readingplans.planRegular
import com.velrovan.czechbible.view.readingplans.planThemeColor
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.ChurchContentViewModel
import com.velrovan.czechbible.viewModel.ChurchTextList

/**
 * Scoping to the activity hands every screen the same ChurchContentViewModel. That is what lets
 * one screen set viewModel.law and the next screen read it.
 */
fun churchViewModel(mainActivity: MainActivity) = ViewModelProvider(mainActivity)[ChurchContentViewModel::class.java]

/** The top bar of the laws, FAQ, miracle prayers and mass readings. */
@Composable
fun ChurchTopBar(title: String, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) {
    TopAppBar(backgroundColor = planThemeColor(), contentColor = Color.White) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, stringResource(R.string.laws_back), tint = Color.White)
        }
        // weight(1f) gives the title all the width left after the back button, which pushes the
        // actions to the end of the bar. A long title is cut to one line with an ellipsis.
        Text(title, Modifier.weight(1f), fontFamily = planBold, fontSize = getNonScaledSp(utils.fontsizefortoppar),
            maxLines = 1, overflow = TextOverflow.Ellipsis)
        // Actions run in the bar's RowScope, so callers can use row modifiers such as weight
        // inside them.
        actions()
    }
}

/**
 * The whole padded column is the click target, not just the text.
 */
@Composable
fun ChurchRow(title: String, detail: String, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp)) {
        Text(title, fontFamily = planBold, fontSize = getNonScaledSp(utils.default_fontSize))
        // An empty detail adds no second line. A non-empty one is drawn two sizes smaller than the
        // default, grey, and cut at two lines.
        if (detail.isNotEmpty()) Text(detail, fontFamily = planRegular, color = Color.Gray,
            fontSize = getNonScaledSp(utils.default_fontSize - 2), maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
fun ChurchMessage(text: String) {
    // Fills the width with 24dp padding, so a lone message sits clear of the screen edges.
    Text(text, Modifier.fillMaxWidth().padding(24.dp), color = Color.Gray, fontFamily = planRegular,
        fontSize = getNonScaledSp(utils.default_fontSize))
}

/** The line shown for a list that is empty: loading, offline, failed or simply empty. */
@Composable
fun ChurchState(mainActivity: MainActivity, list: ChurchTextList) = ChurchMessage(stringResource(when {
    // The order decides the message. Loading wins even when offline. Being offline is checked
    // before failure, so a load that failed while offline reads as "no internet". The plain empty
    // message shows only when none of these apply.
    list.loading.value -> R.string.laws_loading
    !checkForInternet(mainActivity) -> R.string.laws_no_internet
    list.failed.value -> R.string.laws_failed
    else -> R.string.laws_empty
}))

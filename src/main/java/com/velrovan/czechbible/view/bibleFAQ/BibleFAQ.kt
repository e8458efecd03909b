/*
 * Lists the FAQ entries from churchViewModel as rows, with at most one answer open at a time;
 * loading is started when the screen appears, and the list reads the items as they arrive.
 */
package com.velrovan.czechbible.view.bibleFAQ

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.ChruchLaws.ChurchRow
import com.velrovan.czechbible.view.ChruchLaws.ChurchState
import com.velrovan.czechbible.view.ChruchLaws.ChurchTopBar
import com.velrovan.czechbible.view.ChruchLaws.churchViewModel
import com.velrovan.czechbible.view.readingplans.planRegular
import com.velrovan.czechbible.view.utils

/** The bible FAQ: the questions, each showing its answer when tapped (and hiding it again). */
@Composable
fun BibleFAQ(mainActivity: MainActivity, navController: NavHostController) {
    val viewModel = churchViewModel(mainActivity)
    // Holds the id of the open question and survives configuration changes; while it matches no
    // id, every answer is hidden.
    var open by rememberSaveable { mutableStateOf("") }
    LaunchedEffect(Unit) { viewModel.loadFaq() }
    Column(Modifier.fillMaxSize()) {
        ChurchTopBar(stringResource(R.string.faq_title), { navController.navigateBack() })
        LazyColumn(Modifier.fillMaxSize()) {
            // With no items yet, ChurchState is given the FAQ state to show in place of the list.
            if (viewModel.faq.items.value.isEmpty()) item { ChurchState(mainActivity, viewModel.faq) }
            items(viewModel.faq.items.value) {
                // Tapping the open question closes it; tapping another opens that one and closes
                // the first, since only one id is kept.
                ChurchRow(it.title, "") { open = if (open == it.id) "" else it.id }
                if (open == it.id) Text(it.content, Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                    fontFamily = planRegular, fontSize = getNonScaledSp(utils.default_fontSize))
                // A divider follows every entry, open or closed.
                Divider()
            }
        }
    }
}

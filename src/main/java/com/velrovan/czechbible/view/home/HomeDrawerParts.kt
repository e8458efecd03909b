/*
 * Holds pieces of the home drawer and reading page: theme 5's drawer column, a mark-as-read action
 * with its label, and the bottom banner. The mark-as-read pair share one colour state in which
 * green means the plan day is read; the click handler flips it and stores the result, and the
 * label reads it. The drawer reads dark mode and login from shared preferences at each composition
 * and hands switch changes and menu taps to its callbacks.
 */
package com.velrovan.czechbible.view.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.accompanist.pager.PagerState
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.MenuEntry
import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.czechbible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Theme 5's drawer page: the menu entries, dark mode and logout; a tap goes back to the reading page. */
@Composable
fun DrawercontentThemefive(
    context: MainActivity,
    navController: NavHostController,
    pagerState: PagerState,
    rowstate: LazyListState,
    leftlazyliststate: LazyListState,
    scope: CoroutineScope,
    BooksimageHashMap: HashMap<Int, Int>,
    oldtestmentbooklazycolumn: LazyListState,
    newtestmentbooklazycolumn: LazyListState,
    onMenuClick: (String) -> Unit,
    navBarMenuList: List<MenuEntry>,
    is_rate_us: MutableState<Boolean>,
    isDarkSw: (Boolean) -> Unit,
    viewmodel: homeViewmodel,
    logoutPopupView: () -> Unit
) {
    // Read from shared preferences on composition; the switch shows this value and leaves the
    // change to isDarkSw, so the new value appears only after a recomposition.
    val dark = utils.sharedHelper.getBoolean(context, utils.dark)
    Column(Modifier.width(280.dp).fillMaxHeight().background(Color.White)) {
        LazyColumn(Modifier.weight(1f), state = leftlazyliststate) {
            // Each tap launches a scroll of rowstate to item 1 and passes the entry's route to
            // onMenuClick without waiting for the scroll to end.
            items(navBarMenuList) { entry ->
                Row(Modifier.clickable { scope.launch { rowstate.scrollToItem(1) }; onMenuClick(entry.route) }.padding(16.dp)) {
                    Icon(entry.icon, null)
                    Text(stringResource(entry.title), Modifier.padding(start = 16.dp))
                }
            }
        }
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Dark mode", Modifier.weight(1f))
            Switch(dark, isDarkSw)
        }
        // Log out is offered only when the login flag is stored as true.
        if (utils.sharedHelper.getBoolean(context, utils.isLogin)) {
            Text("Log out", Modifier.clickable(onClick = logoutPopupView).padding(16.dp))
        }
    }
}

/** Marks the reading plan day of the passages on screen, or takes the mark back. */
fun markAsReadOnClick(
    daysViewModel: readingplans_daysdetails_and_status_viewmodel,
    planDays: List<planday_activity>,
    markAsReadColor: MutableState<Color>,
    planActivityViewModel: readingplanactivity_viewmodel,
    mainActivity: MainActivity
): () -> Unit = {
    planDays.firstOrNull()?.let { day ->
        val done = markAsReadColor.value != Color.Green
        // Only the first plan day is used, and an empty list does nothing. Green is the read flag:
        // from black, done is true, the day is marked and the colour turns green; from green it is
        // unmarked and turns black.
        daysViewModel.markDay(day.planId, day.day, done)
        markAsReadColor.value = if (done) Color.Green else Color.Black
    }
}

/**
 * Labels the mark-as-read button from the same colour state the click handler sets, so label and
 * stored mark change together.
 */
@Composable
fun markAsReadContent(markAsReadColor: MutableState<Color>, mainActivity: MainActivity) {
    Text(if (markAsReadColor.value == Color.Green) "Read ✓" else "Mark as read", color = Color.White)
}

/** The banner under the chapter (drawn by the ads controller when ads are set up). */
@Composable
fun BottomBannerAds(mainActivity: MainActivity, listState: LazyListState, verseCount: Int) {
    ads_Controller().Story_banner_view(mainActivity, BannerAdStaus.MutipleBanner, Modifier)
}

/*
 * Draws the mark-as-read button under a chapter and a themed verse card for theme 8. A read mark
 * is a markasread row of book, chapter and time: it is inserted with the current time and deleted
 * using a row built from the same book and chapter. The button tells the screen of the change by
 * bumping homeViewModel.refresh, a counter that also keys the remembered lookup. The theme-8 views
 * wrap these parts in a background parsed from the theme colour string.
 */
package com.velrovan.czechbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.Entity.roomEntity.markasread
import com.velrovan.czechbible.Entity.roomEntity.verse
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.home.chapernum
import com.velrovan.czechbible.view.home.homeViewmodel
import com.velrovan.czechbible.view.loginscreen.LoginApis
import com.velrovan.czechbible.viewModel.Bookmark_viewModel
import com.velrovan.czechbible.viewModel.mark_viewModel
import com.velrovan.czechbible.viewModel.verseColorSaver_viewModel
import com.velrovan.czechbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope

/** Marks the chapter on the home screen as read, or takes the mark back; kept in the markasread table. */
@Composable
fun CommonMarkAsReadView(
    darkmode: Boolean,
    toolbarOffsetHeightPx: MutableState<Int>,
    mainActivity: MainActivity,
    indexs: MutableState<Int>,
    verModel: verse_viewModel,
    showtop: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    pagerStateForLazyColumn: LazyListState,
    marker: mark_viewModel,
    fontFamily: FontFamily,
    loadingDialogAds: MutableState<Boolean>,
    homeViewModel: homeViewmodel
) {
    // Book and chapter come from global state, not from parameters, so the button follows whatever
    // chapter the home screen shows.
    val book = utils.booknum.value
    val chapter = chapernum.intValue
    // The lookup runs again only when the book, the chapter or refresh changes; e.g. after a tap
    // moves refresh from 5 to 6, isMarked is asked again and the label follows.
    val isRead = remember(book, chapter, homeViewModel.refresh.intValue) { marker.isMarked(book, chapter) }
    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        // The delete passes 0 as the time, and the insert stamps System.currentTimeMillis().
        // Bumping refresh is the only state this click changes that is read here, and that bump is
        // what redraws the label. The colour is green when read; otherwise it is dark grey in dark
        // mode and black in light mode.
        Button(
            onClick = {
                if (isRead) marker.delete(markasread(book, chapter, 0))
                else marker.insert(markasread(book, chapter, System.currentTimeMillis()))
                homeViewModel.refresh.intValue++
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (isRead) Color(0xFF2E7D32) else if (darkmode) Color.DarkGray else Color.Black,
                contentColor = Color.White
            )
        ) { Text(if (isRead) "Read ✓" else "Mark as read", fontFamily = fontFamily) }
    }
}

/** Theme 8's mark-as-read: the same mark, in the theme colour. */
@Composable
fun NewDesignForAllinOneBibleMarkAsReadView(
    darkmode: Boolean,
    toolbarOffsetHeightPx: MutableState<Int>,
    mainActivity: MainActivity,
    indexs: MutableState<Int>,
    verModel: verse_viewModel,
    showtop: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    pagerStateForLazyColumn: LazyListState,
    marker: mark_viewModel,
    fontFamily: FontFamily,
    theme: String,
    loadingDialogAds: MutableState<Boolean>,
    homeViewModel: homeViewmodel
) {
    // parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException on any it
    // cannot parse, so theme must hold a valid colour string.
    Box(Modifier.background(Color(android.graphics.Color.parseColor(theme)))) {
        // Every argument is passed on unchanged; only the background around the button differs.
        CommonMarkAsReadView(
            darkmode, toolbarOffsetHeightPx, mainActivity, indexs, verModel, showtop, coroutineScope,
            pagerStateForLazyColumn, marker, fontFamily, loadingDialogAds, homeViewModel
        )
    }
}

/** Theme 8's view of one verse: tapping selects it, then its actions are listed. */
@Composable
fun VerseDecorationView(
    booknum: Int,
    chapternum: Int,
    versenum: Int,
    mainActivity: MainActivity,
    vercolorChanger: verseColorSaver_viewModel,
    verse_data: verse?,
    bookname: String,
    onMenuClick: (Int) -> Unit,
    popUpState: MutableIntState,
    theme: String,
    scope: CoroutineScope,
    loginApis: LoginApis,
    onDismiss: () -> Unit,
    onSelect: (Int) -> Unit,
    bottomsheetHeightforverse: List<String>,
    bookMarkViewModel: Bookmark_viewModel,
    noteViewModel: homeViewmodel,
    content: @Composable () -> Unit
) {
    // With no verse data nothing is drawn, not even content.
    val verse = verse_data ?: return
    Column(Modifier.fillMaxWidth().background(Color(android.graphics.Color.parseColor(theme))).padding(16.dp)) {
        // chapternum and versenum count from 0, so one is added for display; e.g. 2 and 15 show as
        // 3:16.
        Text("$bookname ${chapternum + 1}:${versenum + 1}", color = Color.White)
        // Selection is by verse_num, and the action row appears only while that number is in
        // noteViewModel.selected.
        Text(verse.content, Modifier.clickable { onSelect(verse.verse_num) }, color = Color.White)
        if (verse.verse_num in noteViewModel.selected) {
            Row {
                // onMenuClick receives each label's position, so the order of
                // bottomsheetHeightforverse decides which action each button starts.
                bottomsheetHeightforverse.forEachIndexed { index, label ->
                    TextButton(onClick = { onMenuClick(index) }) { Text(label, color = Color.White) }
                }
                TextButton(onClick = onDismiss) { Text("Close", color = Color.White) }
            }
        }
        // content is drawn inside the themed column, under the verse and any action row.
        content()
    }
}

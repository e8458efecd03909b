/*
 * Shows the user's saved bookmarks, notes, highlights and chapters marked as read, one tab at a
 * time. Each tab's entries come from its own activity-scoped view model and become `LibraryRow`
 * values. A row carries the place text, optional verse text or colour, the target
 * book/chapter/verse, and a delete action bound to the stored entity. The rows are cached by `tab`
 * and a `refresh` counter, so they are read again only when the tab changes or a delete bumps the
 * counter. Tapping a row navigates to the home route at that place.
 */
package com.velrovan.czechbible.view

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.czechbible.Entity.roomEntity.bookmark
import com.velrovan.czechbible.Entity.roomEntity.markasread
import com.velrovan.czechbible.Entity.roomEntity.note
import com.velrovan.czechbible.Entity.roomEntity.verseColor
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.image.favouritequotes
import com.velrovan.czechbible.view.wallpaper.wallpaperfavourite
import com.velrovan.czechbible.viewModel.BibleViewModel
import com.velrovan.czechbible.viewModel.Bookmark_viewModel
import com.velrovan.czechbible.viewModel.Note_viewModel
import com.velrovan.czechbible.viewModel.mark_viewModel
import com.velrovan.czechbible.viewModel.verseColorSaver_viewModel
import com.velrovan.czechbible.viewModel.verse_viewModel

/** The tabs of My library, in TabIndex order. */
val myLibraryTabs = listOf("Bookmarks", "Notes", "Highlights", "Marked as read")

/**
 * My library: the bookmarks, notes, highlights and chapters marked as read, in the tab that
 * TabIndex names (the first one when it names none). A row opens its place on the home screen.
 * TabIndex 3 and 5 show the favourite images and wallpapers instead.
 */
@Composable
fun myLibrary(mainActivity: MainActivity, navController: NavHostController, key: String) {
    // The image grid's heart opens TabIndex 3 (the favourite images), the wallpapers' heart 5.
    when (key.trim()) {
        "3" -> return favouritequotes(navController, mainActivity, "0")
        "5" -> return wallpaperfavourite(navController, mainActivity, "0")
    }
    // `ViewModelProvider` on the activity hands back the activity-scoped instance of each class,
    // so these are the same objects other screens get from the same activity.
    val provider = ViewModelProvider(mainActivity)
    val bibleModel = provider.get(BibleViewModel::class.java)
    val verModel = provider.get(verse_viewModel::class.java)
    val bookmarkObj = provider.get(Bookmark_viewModel::class.java)
    val noteObj = provider.get(Note_viewModel::class.java)
    val colorObj = provider.get(verseColorSaver_viewModel::class.java)
    val marker = provider.get(mark_viewModel::class.java)
    // The starting tab comes from `key`: " 2 " gives 2 (Highlights), while "4", "abc" or an empty
    // key give 0. It is remembered, so a later change of `key` does not move the tab. Keys "3" and
    // "5" never reach this point.
    var tab by remember { mutableIntStateOf(key.trim().toIntOrNull()?.takeIf { it in myLibraryTabs.indices } ?: 0) }
    // Exists only to invalidate the remembered rows after a delete.
    var refresh by remember { mutableIntStateOf(0) }

    // One row: its place, its text, an optional colour, what a tap opens and what delete removes.
    class LibraryRow(val place: String, val text: String, val color: Int?, val book: Int, val chapter: Int, val verse: Int, val delete: () -> Unit)

    // Stored numbers are zero-based, so one is added for display. For example, b=0, c=2, v=4 gives
    // the book's name followed by " 3:5". A missing name leaves just " 3:5", and a `null` verse
    // leaves out the ":verse" part.
    fun place(b: Int, c: Int, v: Int?) = (bibleModel.getBookname(b) ?: "") + " ${c + 1}" + (v?.let { ":${it + 1}" } ?: "")
    // A verse that cannot be found gives empty text, which the row then hides.
    fun verseText(b: Int, c: Int, v: Int) = verModel.getverse(b, c, v)?.content ?: ""

    // The `getall()` calls run during composition and only when `tab` or `refresh` changes.
    // Entries changed elsewhere while this screen is showing appear only after one of them
    // changes.
    val rows = remember(tab, refresh) {
        when (tab) {
            // Bookmarks show the verse's own text. The delete lambda captures the bookmark entity
            // itself.
            0 -> bookmarkObj.getall().map { LibraryRow(place(it.book_num, it.chapter_num, it.verse_num), verseText(it.book_num, it.chapter_num, it.verse_num), null, it.book_num, it.chapter_num, it.verse_num) { bookmarkObj.delete(it) } }
            // Notes show the note's text instead of the verse.
            1 -> noteObj.getall().map { LibraryRow(place(it.book_num, it.chapter_num, it.verse_num), it.text, null, it.book_num, it.chapter_num, it.verse_num) { noteObj.delete(it) } }
            // Highlights carry their stored colour as an `Int`, drawn as a dot in front of the
            // place.
            2 -> colorObj.getall().map { LibraryRow(place(it.book_num, it.chapter_num, it.verse_num), verseText(it.book_num, it.chapter_num, it.verse_num), it.color, it.book_num, it.chapter_num, it.verse_num) { colorObj.delete(it) } }
            else -> marker.getall().map { LibraryRow(place(it.book_num, it.chapter_num, null), "", null, it.book_num, it.chapter_num, 0) { marker.delete(it) } }
        }
    }

    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopAppBar(backgroundColor = Color(0xFF3E2723), contentColor = Color.White) {
            IconButton(onClick = { navController.navigateBack() }) { Icon(Icons.Default.ArrowBack, "Back") }
            Text("My library", fontWeight = FontWeight.Bold)
        }
        ScrollableTabRow(selectedTabIndex = tab, backgroundColor = Color(0xFFEFEBE9), contentColor = Color.Black) {
            // Tapping a tab changes `tab`, which both moves the indicator and re-reads the rows.
            myLibraryTabs.forEachIndexed { index, title -> Tab(selected = tab == index, onClick = { tab = index }, text = { Text(title) }) }
        }
        // The message fills the space between the tabs and the banner, so the banner stays at the
        // bottom.
        if (rows.isEmpty()) {
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                Text("Nothing here yet. Select verses on the home screen to add some.", Modifier.padding(24.dp), color = Color.DarkGray)
            }
        } else LazyColumn(Modifier.weight(1f)) {
            // Rows have no keys, so positions identify them. After a delete the list is rebuilt
            // from the fresh `getall()` result.
            items(rows) { row ->
                Row(
                    Modifier.fillMaxWidth().clickable {
                        // The home route is built from the row's book, chapter and verse as path
                        // pieces. Marked-as-read rows pass verse 0 because they have no verse.
                        navController.navigate(Screen.home.route + "/" + row.book + " /" + row.chapter + " / " + " /" + row.verse)
                    }.padding(horizontal = 16.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only highlight rows have a colour. `Color(Int)` reads the stored value as a
                    // packed ARGB colour.
                    row.color?.let { Box(Modifier.size(16.dp).background(Color(it), CircleShape)) }
                    Column(Modifier.weight(1f).padding(start = 8.dp)) {
                        Text(row.place, fontWeight = FontWeight.Bold, color = Color.Black)
                        // Marked-as-read rows have empty text, so they show only the place.
                        if (row.text.isNotEmpty()) Text(row.text, color = Color.DarkGray)
                    }
                    // The delete is called first, then `refresh` is bumped so the remembered rows
                    // are read again after it.
                    IconButton(onClick = { row.delete(); refresh++ }) { Icon(Icons.Default.Delete, "Delete") }
                }
            }
        }
        // The banner stays below the list or the empty message in every tab.
        ads_Controller().CollapsibleBannerAdView_My_Libarary(mainActivity, BannerAdStaus.MutipleBanner)
    }
}

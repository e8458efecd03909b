/*
 * Shows the bible's books in a dialog, split by testament, then the chosen book's chapters as a
 * grid. BookListPopup wraps BookListContent in a Dialog with a banner beneath it; picking a
 * chapter passes book and chapter, both counted from 0, to onChapter and then closes the dialog by
 * setting open to false. BookListContent keeps the tab and the chosen book in remembered state:
 * with no book chosen it lists books, otherwise chapters and a button that clears the choice.
 */
package com.velrovan.czechbible.view.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.velrovan.czechbible.Entity.roomEntity.book
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.databases.BibleText
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.viewModel.BibleViewModel

/**
 * The book list: old and new testament tabs, a book's chapters once it is chosen. Books whose text
 * is not in the sample say so. The home book list's banner sits under it.
 */
@Composable
fun BookListPopup(mainActivity: MainActivity, bibleModel: BibleViewModel, open: MutableState<Boolean>, onChapter: (Int, Int) -> Unit) {
    // Tapping outside or pressing back closes the dialog by clearing the shared open flag.
    Dialog(onDismissRequest = { open.value = false }) {
        Column {
            // The list is capped at 560dp tall so the banner below stays on screen.
            BookListContent(bibleModel, Modifier.heightIn(max = 560.dp)) { b, c -> onChapter(b, c); open.value = false }
            ads_Controller().CollapsibleBannerAdView_MiraclePrayer_HomeScreen_BookList(mainActivity, BannerAdStaus.MutipleBanner)
        }
    }
}

/** The testament tabs, the books of the chosen one, then the chapters of the chosen book. */
@Composable
fun BookListContent(bibleModel: BibleViewModel, modifier: Modifier, onChapter: (Int, Int) -> Unit) {
    // Opens on the testament of the book being read, where numbers below OLD_TESTAMENT_BOOKS are
    // old testament.
    var tab by remember { mutableIntStateOf(if (com.velrovan.czechbible.view.utils.booknum.value < BibleText.OLD_TESTAMENT_BOOKS) 0 else 1) }
    var chosen by remember { mutableStateOf<book?>(null) }
    run {
        Column(modifier.background(Color.White).fillMaxWidth()) {
            val current = chosen
            if (current == null) {
                TabRow(selectedTabIndex = tab, backgroundColor = Color(0xFF3E2723), contentColor = Color.White) {
                    Tab(selected = tab == 0, onClick = { tab = 0 }, text = { Text("Old Testament") })
                    Tab(selected = tab == 1, onClick = { tab = 1 }, text = { Text("New Testament") })
                }
                // Keeps a book when whether it is old testament matches whether tab 0 is chosen,
                // so tab 1 leaves only books at or above OLD_TESTAMENT_BOOKS.
                val books = bibleModel.books.filter { (it.book_num < BibleText.OLD_TESTAMENT_BOOKS) == (tab == 0) }
                LazyColumn {
                    // Keyed by book number so each row keeps its identity when the list changes.
                    items(books, key = { it.book_num }) { item ->
                        Text(
                            item.name,
                            Modifier.fillMaxWidth().clickable { chosen = item }.padding(horizontal = 20.dp, vertical = 12.dp),
                            color = Color.Black
                        )
                    }
                }
            } else {
                Row(Modifier.fillMaxWidth().background(Color(0xFF3E2723)).padding(12.dp)) {
                    Text(current.name, color = Color.White, fontWeight = FontWeight.Bold)
                }
                // Chapters are fetched once per book and kept across recompositions.
                val chapters = remember(current.book_num) { bibleModel.chapters(current.book_num) }
                // The empty grid still follows this message, so the back button stays reachable.
                if (chapters.isEmpty()) {
                    Text("This book is not in the sample text yet.", Modifier.padding(20.dp), color = Color.DarkGray)
                }
                // Five chapters per row; each is shown counted from 1 but reported from 0.
                LazyVerticalGrid(GridCells.Fixed(5), Modifier.padding(8.dp)) {
                    items(chapters.size) { index ->
                        val chapter = chapters[index]
                        Text(
                            "${chapter + 1}",
                            Modifier.clickable { onChapter(current.book_num, chapter) }.padding(14.dp),
                            color = Color.Black
                        )
                    }
                }
                // Clears the choice and returns to the book list on the same tab, since tab is
                // kept.
                TextButton(onClick = { chosen = null }) { Text("Back to books") }
            }
        }
    }
}

/*
 * Shows one verse as it reads in each bible the verse model returns for it, one card per bible,
 * under a top bar with the book name and reference. The book, chapter and verse are read from the
 * home screen's shared state on every composition. The texts are fetched again only when one of
 * those three changes, while the bible names are read once from the stored list and matched to
 * each verse by its bible number.
 */
package com.velrovan.czechbible.view.versecompare

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.home.chapernum
import com.velrovan.czechbible.view.home.verseIndex
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.BibleViewModel
import com.velrovan.czechbible.viewModel.verse_viewModel

/**
 * Compares the verse chosen on the home screen (utils.booknum, chapernum, verseIndex) across the
 * bibles on this device: the app's own (bible 0) and each downloaded one, named as in the stored
 * bible list.
 */
@Composable
fun versecompare(mainActivity: MainActivity, navController: NavHostController) {
    // Both models come from the activity as owner, so they are the same instances that other
    // screens get from it.
    val provider = ViewModelProvider(mainActivity)
    val verModel = provider.get(verse_viewModel::class.java)
    val bibleModel = provider.get(BibleViewModel::class.java)
    val book = utils.booknum.value
    val chapter = chapernum.intValue
    val verseNum = verseIndex.intValue
    // Keyed on the three numbers, so moving to another verse reruns verseInAll and any other
    // recomposition reuses the list.
    val texts = remember(book, chapter, verseNum) { verModel.verseInAll(book, chapter, verseNum) }
    // Maps each bibleCategoryId to its name; the lookup below converts the verse's bible number
    // with toString to match these string keys.
    val names = remember {
        utils.sharedHelper.getList_bibleAllList(mainActivity, "BIBLEALL_DBLIST_").associate { it.bibleCategoryId to it.biblename }
    }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopAppBar(backgroundColor = Color(0xFF3E2723), contentColor = Color.White) {
            IconButton(onClick = { navController.navigateBack() }) { Icon(Icons.Default.ArrowBack, "Back") }
            // Chapter and verse are kept from 0, so chapter 2, verse 4 appears as 3:5.
            Text("${bibleModel.getBookname(book)} ${chapter + 1}:${verseNum + 1}", fontWeight = FontWeight.Bold)
        }
        if (texts.isEmpty()) Text("This verse is not in the sample text.", Modifier.padding(12.dp), Color.DarkGray)
        LazyColumn(Modifier.padding(12.dp)) {
            items(texts) { verse ->
                Card(Modifier.fillMaxWidth().padding(vertical = 6.dp), elevation = 4.dp) {
                    Column(Modifier.padding(12.dp)) {
                        // An id missing from the stored list gives an empty title rather than
                        // failing.
                        Text(if (verse.bible == 0) "Bible kralická" else names[verse.bible.toString()].orEmpty(), fontWeight = FontWeight.Bold, color = Color.Black)
                        Text(verse.content, color = Color.DarkGray)
                    }
                }
            }
        }
    }
}

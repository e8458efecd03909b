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
 * bibles: the text of the bible on this device, and each other bible of the stored bible list,
 * whose text this device does not hold.
 */
@Composable
fun versecompare(mainActivity: MainActivity, navController: NavHostController) {
    val provider = ViewModelProvider(mainActivity)
    val verModel = provider.get(verse_viewModel::class.java)
    val bibleModel = provider.get(BibleViewModel::class.java)
    val book = utils.booknum.value
    val chapter = chapernum.intValue
    val verseNum = verseIndex.intValue
    val text = remember(book, chapter, verseNum) { verModel.getverse(book, chapter, verseNum)?.content }
    val others = remember {
        utils.sharedHelper.getList_bibleAllList(mainActivity, "BIBLEALL_DBLIST_").map { it.biblename }
            .filter { it.isNotEmpty() && !it.contains("Kralick", ignoreCase = true) }
    }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopAppBar(backgroundColor = Color(0xFF3E2723), contentColor = Color.White) {
            IconButton(onClick = { navController.navigateBack() }) { Icon(Icons.Default.ArrowBack, "Back") }
            Text("${bibleModel.getBookname(book)} ${chapter + 1}:${verseNum + 1}", fontWeight = FontWeight.Bold)
        }
        LazyColumn(Modifier.padding(12.dp)) {
            item {
                Card(Modifier.fillMaxWidth().padding(vertical = 6.dp), elevation = 4.dp) {
                    Column(Modifier.padding(12.dp)) {
                        Text("Bible kralická", fontWeight = FontWeight.Bold, color = Color.Black)
                        Text(text ?: "This verse is not in the sample text.", color = Color.DarkGray)
                    }
                }
            }
            items(others) { name ->
                Card(Modifier.fillMaxWidth().padding(vertical = 6.dp), elevation = 4.dp) {
                    Column(Modifier.padding(12.dp)) {
                        Text(name, fontWeight = FontWeight.Bold, color = Color.Black)
                        Text("This bible's text is not on this device.", color = Color.Gray)
                    }
                }
            }
        }
    }
}

/*
 * Runs a verse search on demand and keeps a most-recent-first list of searched words, shared
 * through the top-level recendSearchview list and saved as JSON in the settings. The local search
 * function is the only writer of results and message. Blank input clears the results so the recent
 * list shows again; any other input replaces that list with the matches. Tapping a recent entry
 * fills the field and searches it, and tapping a match navigates to the home route with book,
 * chapter and verse appended.
 */
package com.velrovan.czechbible.view.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.velrovan.czechbible.Entity.roomEntity.verse
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.BibleViewModel
import com.velrovan.czechbible.viewModel.verse_viewModel

/**
 * Searches the bible text. The words searched are kept as recent searches (recendSearchview and
 * the recent-search setting); a result opens its verse on the home screen.
 */
@Composable
fun theme_Five_search(mainActivity: MainActivity, navController: NavHostController) {
    // Both view models are activity-scoped, so they persist across visits to this screen while the
    // activity lives.
    val provider = ViewModelProvider(mainActivity)
    val verModel = provider.get(verse_viewModel::class.java)
    val bibleModel = provider.get(BibleViewModel::class.java)
    var query by remember { mutableStateOf("") }
    // null means no search has run and the recent list shows; an empty list means a search ran and
    // matched nothing.
    var results by remember { mutableStateOf<List<verse>?>(null) }
    var message by remember { mutableStateOf("") }

    fun search(text: String) {
        if (text.isBlank()) {
            message = "Type a word to search"
            results = null
            return
        }
        message = ""
        // The call returns the matches directly, and they replace any earlier results.
        results = verModel.search(text)
        // Removing before inserting moves a repeated word to the front instead of listing it
        // twice; e.g. with [grace, love], searching love gives [love, grace]. The trimmed text is
        // stored, so " love" and "love" count as the same word.
        recendSearchview.remove(text.trim())
        recendSearchview.add(0, text.trim())
        // Only the first ten entries are written to the settings, so at most ten recent searches
        // come back after a restart; the boolean marks that a saved list exists.
        utils.sharedHelper.putString(mainActivity, utils.recentsearchListKey, Gson().toJson(recendSearchview.take(10)))
        utils.sharedHelper.putBoolean(mainActivity, utils.recentsearchListKey_is_avilable, true)
    }

    // The list is filled from the settings only while it is empty, so words already added in this
    // process are not loaded a second time.
    if (recendSearchview.isEmpty()) {
        recendSearchview.addAll(utils.sharedHelper.getList(mainActivity, utils.recentsearchListKey))
    }

    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopAppBar(backgroundColor = Color(0xFF3E2723), contentColor = Color.White) {
            IconButton(onClick = { navController.navigateBack() }) { Icon(Icons.Default.ArrowBack, "Back") }
            Text("Search the Bible", fontWeight = FontWeight.Bold)
        }
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.weight(1f),
                singleLine = true,
                placeholder = { Text("Word or phrase") },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { search(query) })
            )
            IconButton(onClick = { search(query) }) { Icon(Icons.Default.Search, "Search") }
        }
        if (message.isNotEmpty()) Text(message, Modifier.padding(horizontal = 16.dp), color = Color.Red)
        val found = results
        if (found == null) {
            if (recendSearchview.isNotEmpty()) Text("Recent searches", Modifier.padding(horizontal = 16.dp), fontWeight = FontWeight.Bold)
            LazyColumn {
                // items gets a copy, so a tap that reorders the recent list does not change the
                // list being laid out.
                items(recendSearchview.toList()) { recent ->
                    TextButton(onClick = { query = recent; search(recent) }) { Text(recent, color = Color.Black) }
                }
            }
        } else {
            Text("${found.size} verses found", Modifier.padding(horizontal = 16.dp), color = Color.DarkGray)
            LazyColumn {
                items(found) { item ->
                    Column(
                        Modifier.fillMaxWidth().clickable {
                            // The route is the home route followed by the book, chapter and verse
                            // numbers, joined with the separators exactly as written here,
                            // including an empty segment between chapter and verse.
                            navController.navigate(Screen.home.route + "/" + item.book_num + " /" + item.chapter_num + " / " + " /" + item.verse_num)
                        }.padding(horizontal = 16.dp, vertical = 8.dp)
                    ) {
                        // Chapter and verse are stored from zero, so one is added for display;
                        // e.g. chapter_num 2 and verse_num 15 show as 3:16.
                        Text("${bibleModel.getBookname(item.book_num)} ${item.chapter_num + 1}:${item.verse_num + 1}", fontWeight = FontWeight.Bold, color = Color.Black)
                        Text(item.content, color = Color.DarkGray)
                    }
                }
            }
        }
    }
}

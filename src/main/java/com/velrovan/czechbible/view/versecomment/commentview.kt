/*
 * Shows one verse's commentary from the Room comment DAO and lets the user add, edit or delete
 * comments. The route strings become book, chapter and verse indexes. The list query sits in a
 * remember keyed on a refresh counter, and each write bumps that counter so the list is read
 * again. editing and deleting hold the comment a dialog acts on: a non-null value opens the
 * matching AlertDialog, drawn after the Column.
 */
package com.velrovan.czechbible.view.versecomment

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.czechbible.Entity.roomEntity.commentrybibleEntity
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.viewModel.BibleViewModel
import com.velrovan.czechbible.viewModel.verse_viewModel

/**
 * The commentary of a verse (the table that Migration9To10 adds): the verse, the comments written
 * on it with Edit and Delete, and a field to add one. Numbers come as route strings, from 0.
 */
@Composable
fun commentview(mainActivity: MainActivity, navController: NavHostController, booknum: String, chapternum: String, versenum: String) {
    // Trim, then toIntOrNull: " 4 " gives 4, while "" or "abc" fall back to 0, the first book,
    // chapter or verse.
    val book = booknum.trim().toIntOrNull() ?: 0
    val chapter = chapternum.trim().toIntOrNull() ?: 0
    val verseNum = versenum.trim().toIntOrNull() ?: 0
    // Scoped to the activity, so these view models are the same instances other screens get from
    // it.
    val provider = ViewModelProvider(mainActivity)
    val verModel = provider.get(verse_viewModel::class.java)
    val bibleModel = provider.get(BibleViewModel::class.java)
    // Remembered so the DAO is fetched once, not on every recomposition.
    val dao = remember { RoomDB.getDatabase(mainActivity).commentDao() }
    var refresh by remember { mutableIntStateOf(0) }
    // The list is cached until refresh changes; add, edit and delete each increment it to run the
    // query again.
    val comments = remember(refresh) { dao.comments(book, chapter, verseNum) }
    var newText by remember { mutableStateOf("") }
    var editing by remember { mutableStateOf<commentrybibleEntity?>(null) }
    var deleting by remember { mutableStateOf<commentrybibleEntity?>(null) }

    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopAppBar(backgroundColor = Color(0xFF3E2723), contentColor = Color.White) {
            IconButton(onClick = { navController.navigateBack() }) { Icon(Icons.Default.ArrowBack, "Back") }
            // Indexes count from 0 and are shown from 1: chapter 2, verse 0 reads "3:1".
            Text("Commentary ${bibleModel.getBookname(book)} ${chapter + 1}:${verseNum + 1}", fontWeight = FontWeight.Bold)
        }
        // A null verse shows an empty line instead of failing.
        Text(verModel.getverse(book, chapter, verseNum)?.content ?: "", Modifier.padding(16.dp), color = Color.Black)
        Row(Modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(newText, { newText = it }, Modifier.weight(1f), placeholder = { Text("Write a comment") })
            Button(onClick = {
                if (newText.isBlank()) {
                    // Blank or whitespace-only input is refused with a toast and nothing is
                    // stored.
                    Toast.makeText(mainActivity, "Write a comment first", Toast.LENGTH_SHORT).show()
                } else {
                    val now = System.currentTimeMillis()
                    // The id joins the three indexes and the time in milliseconds, e.g.
                    // "4-2-0-1700000000000"; the text is stored trimmed.
                    dao.insert(commentrybibleEntity("$book-$chapter-$verseNum-$now", book, chapter, verseNum, newText.trim()))
                    // Clearing the field and bumping refresh makes the new comment appear in the
                    // list.
                    newText = ""; refresh++
                }
            }, Modifier.padding(start = 8.dp)) { Text("Add") }
        }
        // The empty message sits above the LazyColumn, which then draws no rows.
        if (comments.isEmpty()) Text("No commentary on this verse yet.", Modifier.padding(16.dp), color = Color.DarkGray)
        LazyColumn(Modifier.padding(8.dp)) {
            // Keying rows by id keeps each row's remembered menu flag with its own comment when
            // the list changes.
            items(comments, key = { it.id }) { item ->
                Card(Modifier.fillMaxWidth().padding(4.dp), elevation = 2.dp) {
                    Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(item.verse_details, Modifier.weight(1f), color = Color.Black)
                        // Each row has its own open/closed flag, so only the tapped comment's menu
                        // opens.
                        var menu by remember { mutableStateOf(false) }
                        Box {
                            IconButton(onClick = { menu = true }) { Icon(Icons.Default.MoreVert, "Comment menu") }
                            DropdownMenu(expanded = menu, onDismissRequest = { menu = false }) {
                                // The menu is closed before the dialog state is set, so the two
                                // never show together.
                                DropdownMenuItem(onClick = { menu = false; editing = item }, content = editMenuItemContent)
                                DropdownMenuItem(onClick = { menu = false; deleting = item }, content = deleteMenuItemContent)
                            }
                        }
                    }
                }
            }
        }
    }

    // The field's text is remembered per comment id, so opening another comment starts from that
    // comment's text.
    editing?.let { item ->
        var value by remember(item.id) { mutableStateOf(item.verse_details) }
        AlertDialog(
            onDismissRequest = { editing = null },
            text = { OutlinedTextField(value, { value = it }, Modifier.fillMaxWidth()) },
            confirmButton = {
                TextButton(onClick = {
                    if (value.isBlank()) {
                        Toast.makeText(mainActivity, "Write a comment first", Toast.LENGTH_SHORT).show()
                    } else {
                        // copy keeps the id, book, chapter and verse and changes only the trimmed
                        // text before passing it to insert.
                        dao.insert(item.copy(verse_details = value.trim())); editing = null; refresh++
                    }
                }, content = editConfirmContent)
            },
            dismissButton = { TextButton(onClick = { editing = null }) { Text("Cancel") } }
        )
    }
    // Cancelling or dismissing only clears deleting, so the DAO is touched only on confirm.
    deleting?.let { item ->
        AlertDialog(
            onDismissRequest = { deleting = null },
            text = { Text("Delete this comment?") },
            confirmButton = { TextButton(onClick = { dao.delete(item); deleting = null; refresh++ }, content = deleteConfirmContent) },
            dismissButton = { TextButton(onClick = { deleting = null }) { Text("Cancel") } }
        )
    }
}

package com.velrovan.czechbible.view.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Headphones
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.LibraryBooks
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.czechbible.Entity.roomEntity.bookmark
import com.velrovan.czechbible.Entity.roomEntity.markasread
import com.velrovan.czechbible.Entity.roomEntity.note
import com.velrovan.czechbible.Entity.roomEntity.verse
import com.velrovan.czechbible.Entity.roomEntity.verseColor
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.commonUI.getVerseFontSize
import com.velrovan.czechbible.commonUI.getfont
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.mainviewmodel
import com.velrovan.czechbible.view.audiobible_design
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.TopBarCloseIcon
import com.velrovan.czechbible.view.texttospeech.TtsVisibilityButton
import com.velrovan.czechbible.view.texttospeech.TextToSpeechPanel
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.BibleViewModel
import com.velrovan.czechbible.viewModel.Bookmark_viewModel
import com.velrovan.czechbible.viewModel.Note_viewModel
import com.velrovan.czechbible.viewModel.mark_viewModel
import com.velrovan.czechbible.viewModel.verseColorSaver_viewModel
import com.velrovan.czechbible.viewModel.verse_viewModel

/** The chapter read on the home screen, counted from 0 (the book is utils.booknum). */
val chapernum = mutableIntStateOf(0)

/** The verse the home screen scrolls to, counted from 0. */
val verseIndex = mutableIntStateOf(0)

/** Height of the highlight colour row: 0 while it is closed (see PopUpStateToggle). */
val popUp_state = mutableIntStateOf(0)

/** The verses of the chapter on the home screen. */
var versevalues by mutableStateOf(listOf<verse>())

/** The highlight colours offered for selected verses. */
val highlightColors = listOf(Color(0xFFFFF176), Color(0xFFA5D6A7), Color(0xFF90CAF9), Color(0xFFF48FB1))

/**
 * The home screen: reads a chapter and moves between books and chapters. counter, chap and
 * versecount are the book, chapter and verse from the route (counted from 0, possibly with spaces
 * around); "null" or an empty value keeps the last read place.
 */
@Composable
fun Home(
    mainActivity: MainActivity,
    navController: NavHostController,
    counter: String,
    chap: String,
    bookname: String,
    versecount: String
) {
    val provider = ViewModelProvider(mainActivity)
    val bibleModel = provider.get(BibleViewModel::class.java)
    val verModel = provider.get(verse_viewModel::class.java)
    val bookmarkObj = provider.get(Bookmark_viewModel::class.java)
    val noteObj = provider.get(Note_viewModel::class.java)
    val colorObj = provider.get(verseColorSaver_viewModel::class.java)
    val marker = provider.get(mark_viewModel::class.java)

    // The route's place is taken once per arrival; afterwards the reader moves freely.
    LaunchedEffect(counter, chap, versecount) {
        val book = counter.trim().toIntOrNull() ?: utils.sharedHelper.getInt(mainActivity, utils.booknum_key)
        val chapter = chap.trim().toIntOrNull() ?: utils.sharedHelper.getInt(mainActivity, utils.chapternum)
        utils.booknum.value = book.coerceIn(0, bibleModel.totalBookCount - 1)
        chapernum.intValue = chapter.coerceAtLeast(0)
        verseIndex.intValue = versecount.trim().toIntOrNull() ?: 0
    }

    val book = utils.booknum.value
    val chapter = chapernum.intValue
    // Reloaded when the place changes or an action saved something (refresh).
    var refresh by remember { mutableIntStateOf(0) }
    val verses = remember(book, chapter) { verModel.getchapter(book, chapter) }
    versevalues = verses
    val bookmarks = remember(book, chapter, refresh) { bookmarkObj.ofChapter(book, chapter).map { it.verse_num }.toSet() }
    val notes = remember(book, chapter, refresh) { noteObj.ofChapter(book, chapter).associate { it.verse_num to it.text } }
    val colors = remember(book, chapter, refresh) { colorObj.ofChapter(book, chapter).associate { it.verse_num to it.color } }
    val isRead = remember(book, chapter, refresh) { marker.isMarked(book, chapter) }
    val bookName = bibleModel.getBookname(book) ?: ""
    val fontFamily = remember { getfont(mainActivity) }
    val fontSize = remember { getVerseFontSize(mainActivity) }

    LaunchedEffect(book, chapter) {
        utils.sharedHelper.putInt(mainActivity, utils.booknum_key, book)
        utils.sharedHelper.putInt(mainActivity, utils.chapternum, chapter)
    }

    val selected = remember(book, chapter) { mutableStateListOf<Int>() }
    val bookListOpen = remember { mutableStateOf(false) }
    val ttsVisible = remember { mutableStateOf(false) }
    val audioVisible = remember { mutableStateOf(false) }
    var noteEditing by remember { mutableStateOf<String?>(null) }
    val listState = rememberLazyListState()
    LaunchedEffect(book, chapter, verses.size) {
        listState.scrollToItem(verseIndex.intValue.coerceIn(0, (verses.size - 1).coerceAtLeast(0)))
        verseIndex.intValue = 0
    }

    // Every chapter that has text, in reading order, for the previous and next buttons.
    val allChapters = remember { verModel.allChapters() }
    val position = allChapters.indexOfFirst { it.book_num == book && it.chapter_num == chapter }
    fun goTo(index: Int) {
        val ref = allChapters.getOrNull(index) ?: return
        utils.booknum.value = ref.book_num
        chapernum.intValue = ref.chapter_num
        popUp_state.intValue = 0
        // A chapter turn may bring the auto interstitial when its time has come.
        TimerPopupCheck()
    }

    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopAppBar(backgroundColor = Color(0xFF3E2723), contentColor = Color.White) {
            if (selected.isEmpty()) {
                IconButton(onClick = { navController.navigate(Screen.hambarMenuScreen.route) }) { Icon(Icons.Default.Menu, "Menu") }
                Text(
                    text = "$bookName ${chapter + 1}",
                    modifier = Modifier.weight(1f).clickable { bookListOpen.value = true }.padding(start = 12.dp),
                    fontWeight = FontWeight.Bold,
                    fontSize = getNonScaledSp(utils.fontsizefortoppar)
                )
                Box(Modifier.semantics(mergeDescendants = true) { contentDescription = "Read aloud" }) { TtsVisibilityButton(ttsVisible) }
                IconButton(onClick = { audioVisible.value = true }) { Icon(Icons.Default.Headphones, "Audio bible") }
                IconButton(onClick = { navController.navigate(Screen.search.route) }) { Icon(Icons.Default.Search, "Search") }
                IconButton(onClick = { navController.navigate(Screen.fontDecoration.route) }) { Icon(Icons.Default.TextFields, "Font") }
                IconButton(onClick = { navController.navigate(Screen.mylib.route + "/0") }) { Icon(Icons.Default.LibraryBooks, "My library") }
            } else {
                IconButton(onClick = { selected.clear(); popUp_state.intValue = 0 }) { TopBarCloseIcon(Color.White)() }
                Text("${selected.size} selected", Modifier.weight(1f))
            }
        }
        if (ttsVisible.value) {
            TextToSpeechPanel(mainActivity, verses, ttsVisible)
        }
        Box(Modifier.weight(1f)) {
            if (verses.isEmpty()) {
                Text(
                    "This chapter is not in the sample text. Choose another book.",
                    Modifier.align(Alignment.Center).padding(24.dp),
                    color = Color.DarkGray
                )
            }
            LazyColumn(Modifier.fillMaxSize().testTag("verses"), state = listState) {
                items(
                    count = verses.size,
                    key = ItemsIndexedKey({ _, item -> (item as verse).verse_num }, verses),
                    contentType = ItemsIndexedContentType(verses)
                ) { index ->
                    val item = verses[index]
                    val isSelected = item.verse_num in selected
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .background(
                                when {
                                    isSelected -> Color(0xFFD7CCC8)
                                    colors[item.verse_num] != null -> Color(colors.getValue(item.verse_num))
                                    else -> Color.Transparent
                                }
                            )
                            .clickable { if (isSelected) selected.remove(item.verse_num) else selected.add(item.verse_num) }
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                    ) {
                        Text(
                            text = "${item.verse_num + 1}. ${item.content}",
                            modifier = Modifier.weight(1f),
                            fontFamily = fontFamily,
                            fontSize = getNonScaledSp(fontSize),
                            color = Color.Black
                        )
                        if (item.verse_num in bookmarks) Icon(Icons.Default.Bookmark, "Bookmarked", tint = Color(0xFF8D6E63))
                        if (notes[item.verse_num] != null) Icon(Icons.Default.Edit, "Has a note", tint = Color(0xFF8D6E63))
                    }
                }
                if (verses.isNotEmpty()) {
                    item {
                        Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                            Button(
                                onClick = {
                                    if (isRead) marker.delete(markasread(book, chapter, 0))
                                    else marker.insert(markasread(book, chapter, System.currentTimeMillis()))
                                    refresh++
                                },
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = if (isRead) Color(0xFF2E7D32) else Color.Black,
                                    contentColor = Color.White
                                )
                            ) { Text(if (isRead) "Read ✓" else "Mark as read") }
                        }
                    }
                }
            }
        }
        if (selected.isNotEmpty()) {
            if (popUp_state.intValue != 0) {
                Row(
                    Modifier.fillMaxWidth().height(popUp_state.intValue.dp).background(Color(0xFFEFEBE9)),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    highlightColors.forEachIndexed { index, color ->
                        Box(Modifier.size(32.dp).background(color, CircleShape).semantics { contentDescription = "Highlight colour ${index + 1}" }.clickable {
                            selected.forEach { colorObj.insert(verseColor(book, chapter, it, color.toArgb(), System.currentTimeMillis())) }
                            selected.clear(); popUp_state.intValue = 0; refresh++
                        })
                    }
                    TextButton(onClick = {
                        selected.forEach { colorObj.delete(verseColor(book, chapter, it, 0, 0)) }
                        selected.clear(); popUp_state.intValue = 0; refresh++
                    }) { Text("None") }
                }
            }
            val chosen = verses.filter { it.verse_num in selected }.sortedBy { it.verse_num }
            val text = chosen.joinToString("\n") { "${it.verse_num + 1}. ${it.content}" } +
                "\n$bookName ${chapter + 1}:" + chosen.joinToString(",") { "${it.verse_num + 1}" }
            Column(Modifier.fillMaxWidth().background(Color(0xFF3E2723))) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    ActionButton("Bookmark") {
                        val all = selected.all { it in bookmarks }
                        selected.forEach {
                            if (all) bookmarkObj.delete(bookmark(book, chapter, it, 0))
                            else bookmarkObj.insert(bookmark(book, chapter, it, System.currentTimeMillis()))
                        }
                        selected.clear(); refresh++
                    }
                    ActionButton("Highlight", PopUpStateToggle)
                    ActionButton("Note") { noteEditing = notes[selected.first()] ?: "" }
                    ActionButton("Copy") {
                        val clipboard = mainActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText(bookName, text))
                        Toast.makeText(mainActivity, "Copied", Toast.LENGTH_SHORT).show()
                        selected.clear()
                    }
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    ActionButton("Share") {
                        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                        mainActivity.startActivity(Intent.createChooser(send, "Share"))
                        selected.clear()
                    }
                    // Compare and commentary are about one verse.
                    if (selected.size == 1) {
                        ActionButton("Compare") {
                            verseIndex.intValue = selected.first()
                            navController.navigate(Screen.verseCompare.route)
                        }
                        ActionButton("Comment") {
                            navController.navigate(Screen.commentView.route + "/" + book + "/" + chapter + "/" + selected.first())
                        }
                    }
                }
            }
        } else {
            Row(
                Modifier.fillMaxWidth().background(Color(0xFFEFEBE9)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = { goTo(position - 1) }, enabled = position > 0) {
                    Icon(Icons.Default.KeyboardArrowLeft, "Previous chapter")
                }
                Text("$bookName ${chapter + 1}", Modifier.clickable { navController.navigate(Screen.library.route) }.padding(8.dp), color = Color.DarkGray)
                IconButton(onClick = { goTo(if (position < 0) allChapters.indexOfFirst { it.book_num > book } else position + 1) }, enabled = position < allChapters.size - 1) {
                    Icon(Icons.Default.KeyboardArrowRight, "Next chapter")
                }
            }
        }
    }

    noteEditing?.let { current ->
        var value by remember { mutableStateOf(current) }
        AlertDialog(
            onDismissRequest = { noteEditing = null },
            title = { Text("Note") },
            text = { OutlinedTextField(value, { value = it }, Modifier.fillMaxWidth()) },
            confirmButton = {
                TextButton(onClick = {
                    if (value.isBlank()) {
                        Toast.makeText(mainActivity, "Write a note first", Toast.LENGTH_SHORT).show()
                    } else {
                        selected.forEach { noteObj.insert(note(book, chapter, it, value.trim(), System.currentTimeMillis())) }
                        noteEditing = null; selected.clear(); refresh++
                    }
                }) { Text("Save") }
            },
            dismissButton = { TextButton(onClick = { noteEditing = null }) { Text("Cancel") } }
        )
    }

    if (audioVisible.value) audiobible_design(mainActivity, utils.booknum, chapernum, audioVisible, { goTo(position + 1) }, provider.get(mainviewmodel::class.java))

    if (bookListOpen.value) {
        BookListPopup(bibleModel, bookListOpen) { b, c ->
            utils.booknum.value = b
            chapernum.intValue = c
        }
    }
}

@Composable
private fun ActionButton(label: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(label, color = Color.White) }
}

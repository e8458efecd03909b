/*
 * Drives the home reading screen from top-level Compose state: utils.booknum, chapernum and
 * verseIndex give the place, versevalues holds the loaded verses, and popUp_state opens the
 * highlight row. Home turns route arguments into those values once per arrival, reloads the
 * chapter when book or chapter change, saves the place and drops the selection.
 * MaincontentofDrawerScreen reads the same values to draw verses with bookmarks, notes and
 * colours, toggles selection in the home view model, and writes highlights and notes through the
 * view models before calling onRefresh. Chapter moves follow one ordered list of all chapters.
 */
package com.velrovan.czechbible.view.home

import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.ADLOAD_STATE
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.velrovan.czechbible.Entity.roomEntity.note
import com.velrovan.czechbible.Entity.roomEntity.verse
import com.velrovan.czechbible.Entity.roomEntity.verseColor
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.commonUI.getVerseFontSize
import com.velrovan.czechbible.commonUI.getfont
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.mainviewmodel
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.TopBarCloseIcon
import com.velrovan.czechbible.view.audiobible_design
import com.velrovan.czechbible.view.loginscreen.LoginApis
import com.velrovan.czechbible.view.texttospeech.TextToSpeechPanel
import com.velrovan.czechbible.view.texttospeech.TtsVisibilityButton
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.BibleViewModel
import com.velrovan.czechbible.viewModel.Bookmark_viewModel
import com.velrovan.czechbible.viewModel.Note_viewModel
import com.velrovan.czechbible.viewModel.mark_viewModel
import com.velrovan.czechbible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.czechbible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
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

/** Kept with the reading screen's banner view, which is made once and reused. */
private val readingBannerState = mutableStateOf(ADLOAD_STATE.IDLE)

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
    // Every view model comes from the activity's provider, so this screen shares its instances
    // with the rest of the activity.
    val provider = ViewModelProvider(mainActivity)
    val bibleModel = provider.get(BibleViewModel::class.java)
    val verModel = provider.get(verse_viewModel::class.java)
    val homeViewmodelObj = provider.get(homeViewmodel::class.java)

    // The route's place is taken once per arrival; afterwards the reader moves freely.
    LaunchedEffect(counter, chap, versecount) {
        // A route value such as " 3 " becomes 3 after trimming, while "null" or "" fails
        // toIntOrNull and falls back to the place saved in shared preferences.
        val book = counter.trim().toIntOrNull() ?: utils.sharedHelper.getInt(mainActivity, utils.booknum_key)
        val chapter = chap.trim().toIntOrNull() ?: utils.sharedHelper.getInt(mainActivity, utils.chapternum)
        // The book is held inside 0 to totalBookCount - 1 and a chapter below 0 becomes 0, e.g.
        // chapter -2 opens chapter 0; the chapter gets no upper bound here.
        utils.booknum.value = book.coerceIn(0, bibleModel.totalBookCount - 1)
        chapernum.intValue = chapter.coerceAtLeast(0)
        // An absent or unreadable verse gives 0, which the page treats as no blink target.
        verseIndex.intValue = versecount.trim().toIntOrNull() ?: 0
    }

    // Reading the state values here makes Home recompose whenever the effect above or a chapter
    // move changes them.
    val book = utils.booknum.value
    val chapter = chapernum.intValue
    // The chapter is fetched again only when book or chapter change; the holder is nullable, and a
    // null holder gives an empty verse list below.
    val versevalue = remember(book, chapter) {
        mutableStateOf<VerseScreenUiUpdate?>(VerseScreenUiUpdate(verModel.getchapter(book, chapter)))
    }
    // Written on every recomposition so any reader of the top-level versevalues sees the chapter
    // now on show.
    versevalues = versevalue.value?.verseList.orEmpty()
    // On each chapter change the selection is dropped, since it holds verse numbers of the old
    // chapter, and the new place is saved as the resume point the route fallback above reads.
    LaunchedEffect(book, chapter) {
        homeViewmodelObj.selected.clear()
        utils.sharedHelper.putInt(mainActivity, utils.booknum_key, book)
        utils.sharedHelper.putInt(mainActivity, utils.chapternum, chapter)
    }
    // The dark flag is read from shared preferences once, when Home enters composition, and then
    // held in this state.
    val isDark = remember { mutableStateOf(utils.sharedHelper.getBoolean(mainActivity, utils.dark)) }
    val loginApisObj = provider.get(LoginApis::class.java)

    Box(Modifier.fillMaxSize()) {
        // The content object is built with every view model and screen-level state it needs and
        // then invoked as the box's content; a null book name becomes an empty title.
        with(
            HomeBoxContent(
                mainActivity, provider.get(verseColorSaver_viewModel::class.java), verModel,
                bibleModel.getBookname(book) ?: "", rememberCoroutineScope(), loginApisObj, homeViewmodelObj,
                provider.get(Bookmark_viewModel::class.java), rememberLazyListState(1), navController, rememberPagerState(),
                rememberLazyListState(), rememberLazyListState(), remember { mutableStateOf(Color.Black) },
                remember { getfont(mainActivity) }, rememberLazyListState(), rememberLazyListState(),
                remember { mutableIntStateOf(0) }, remember { mutableStateOf(Color(0xFFFFF59D)) }, {}, isDark, versevalue,
                provider.get(mark_viewModel::class.java), remember { mutableStateOf(false) },
                provider.get(Note_viewModel::class.java)
            ) {}
        ) { invoke() }
    }

    // logoutPopupState is top-level state, so whatever sets it opens this dialog; confirming
    // closes the dialog first, then builds the logout action and runs it.
    if (logoutPopupState.value) {
        AlertDialog(
            onDismissRequest = { logoutPopupState.value = false },
            title = { Text("Log out?") },
            confirmButton = {
                TextButton(onClick = { logoutPopupState.value = false; HomeUiLogoutAction(homeViewmodelObj, mainActivity)() }) { Text("Log out") }
            },
            dismissButton = { TextButton(onClick = { logoutPopupState.value = false }) { Text("Cancel") } }
        )
    }
}

/**
 * The reading page: the top bar, the chapter's verses with their marks, the verse actions of the
 * selected verses and the chapter moves.
 */
@Composable
fun MaincontentofDrawerScreen(
    mainActivity: MainActivity,
    navController: NavHostController,
    markasreadcolor: MutableState<Color>,
    verModel: verse_viewModel,
    fonterFamily: FontFamily,
    modifier: Modifier,
    pagerState: PagerState,
    pagerStateforlazycolumn: LazyListState,
    themefiveLazyRowstate: LazyListState,
    oldtestmentbooklazycolumn: LazyListState,
    newtestmentbooklazycolumn: LazyListState,
    countpopupScrollstate: LazyListState,
    booksImages: HashMap<Int, Int>,
    toolbarOffsetHeightPx: MutableIntState,
    versevalue: VerseScreenUiUpdate,
    onBookSelect: (Int, Int) -> Unit,
    bookNameFromBookNum: String,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onSearch: () -> Unit,
    textBlinker: MutableState<Color>,
    viewmodel: homeViewmodel,
    themeSevenHomeScreen: @Composable () -> Unit,
    isDark: Boolean
) {
    val provider = ViewModelProvider(mainActivity)
    val bibleModel = provider.get(BibleViewModel::class.java)
    val bookmarkObj = provider.get(Bookmark_viewModel::class.java)
    val noteObj = provider.get(Note_viewModel::class.java)
    val colorObj = provider.get(verseColorSaver_viewModel::class.java)
    val marker = provider.get(mark_viewModel::class.java)
    val loginApisObj = provider.get(LoginApis::class.java)
    val book = utils.booknum.value
    val chapter = chapernum.intValue
    val verses = versevalue.verseList
    val refresh = viewmodel.refresh.intValue
    // Bookmarks, notes and colours are indexed by verse number and reread when the chapter or the
    // view model's refresh count changes, so a save followed by a refresh shows without a chapter
    // change.
    val bookmarks = remember(book, chapter, refresh) { bookmarkObj.ofChapter(book, chapter).map { it.verse_num }.toSet() }
    val notes = remember(book, chapter, refresh) { noteObj.ofChapter(book, chapter).associate { it.verse_num to it.text } }
    val colors = remember(book, chapter, refresh) { colorObj.ofChapter(book, chapter).associate { it.verse_num to it.color } }
    val fontSize = remember { getVerseFontSize(mainActivity) }
    val selected = viewmodel.selected
    val bookListOpen = remember { mutableStateOf(false) }
    val ttsVisible = remember { mutableStateOf(false) }
    val audioVisible = remember { mutableStateOf(false) }
    // The reading plan's day activity is collected as state, starting from an empty list until the
    // flow emits.
    val planDay by provider.get(readingplanactivity_viewmodel::class.java).dayActivity.collectAsState(emptyList())
    // The verse the route asked for blinks once it is scrolled to.
    val blinking = remember { mutableIntStateOf(-1) }
    // Runs on arrival at a chapter and again when its verse count changes. The requested verse is
    // clamped into the list, e.g. verseIndex 40 in a 25-verse chapter scrolls to index 24, and an
    // empty chapter gives 0. Only a request above 0 sets a blink; verseIndex is then reset so the
    // next chapter opens at its top.
    LaunchedEffect(book, chapter, verses.size) {
        val target = verseIndex.intValue.coerceIn(0, (verses.size - 1).coerceAtLeast(0))
        pagerStateforlazycolumn.scrollToItem(target)
        blinking.intValue = if (verseIndex.intValue > 0) target else -1
        verseIndex.intValue = 0
    }
    // The bottom menu is rebuilt whenever the number of selected verses changes.
    LaunchedEffect(selected.size) { HomeUiLoadBottomMenu(viewmodel)(mainActivity) }
    // The two back handlers never both take back: this one when there is a previous screen, the
    // next one on the first screen; while verses are selected neither is enabled.
    BackHandler(enabled = selected.isEmpty() && navController.previousBackStackEntry != null, onBack = onBack)
    // on the first screen, back asks before the app closes
    val closeApp = remember { mutableStateOf(false) }
    BackHandler(enabled = selected.isEmpty() && navController.previousBackStackEntry == null) { closeApp.value = true }
    if (closeApp.value) CloseAppPopup(mainActivity, closeApp)

    // Every chapter that has text, in reading order, for the previous and next buttons.
    val allChapters = remember { verModel.allChapters() }
    // position is -1 when the current chapter is not in allChapters, for example a chapter with no
    // text.
    val position = allChapters.indexOfFirst { it.book_num == book && it.chapter_num == chapter }
    // An index outside the list returns at once without moving, so a -1 from a failed search does
    // nothing.
    fun goTo(index: Int) {
        val ref = allChapters.getOrNull(index) ?: return
        onBookSelect(ref.book_num, ref.chapter_num)
        // A chapter turn may bring the auto interstitial when its time has come.
        TimerPopupCheck()
    }

    // One box, so the audio bible is drawn over the page inside the lazy row's item, not beside it.
    Box(modifier) {
        Column(Modifier.fillMaxSize().background(if (isDark) Color(0xFF121212) else Color.White)) {
            TopAppBar(backgroundColor = Color(0xFF3E2723), contentColor = Color.White, elevation = 0.dp) {
                // With no selection the bar shows navigation and tools; with a selection it turns
                // into a close button and a count.
                if (selected.isEmpty()) {
                    IconButton(onClick = { navController.navigate(Screen.hambarMenuScreen.route) }) { Icon(Icons.Default.Menu, "Menu") }
                    Spacer(Modifier.weight(1f))
                    Box(Modifier.semantics(mergeDescendants = true) { contentDescription = "Read aloud" }) { TtsVisibilityButton(ttsVisible) }
                    IconButton(onClick = { audioVisible.value = true }) { Icon(Icons.Default.Headphones, "Audio bible") }
                    IconButton(onClick = { onSearch(); navController.navigate(Screen.search.route) }) { Icon(Icons.Default.Search, "Search") }
                    IconButton(onClick = { navController.navigate(Screen.fontDecoration.route) }) { Icon(Icons.Default.TextFields, "Font") }
                    IconButton(onClick = { navController.navigate(Screen.mylib.route + "/0") }) { Icon(Icons.Default.LibraryBooks, "My library") }
                    if (loginApisObj.isLogin(mainActivity)) {
                        IconButton(onClick = LogoutPopupAction(mainActivity, remember { mutableStateOf(isDark) })) {
                            Icon(Icons.AutoMirrored.Filled.Logout, "Log out")
                        }
                    }
                } else {
                    // Closing the selection also closes the highlight row, whose height
                    // popUp_state holds.
                    IconButton(onClick = { selected.clear(); popUp_state.intValue = 0 }) { TopBarCloseIcon(Color.White)() }
                    Text("${selected.size} selected", Modifier.weight(1f))
                }
            }
            // The title has its own line under the bar's icons, so that it reads whole on a narrow phone.
            Text(
                text = "$bookNameFromBookNum ${chapter + 1}",
                modifier = Modifier.fillMaxWidth().background(Color(0xFF3E2723)).clickable { bookListOpen.value = true }
                    .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontSize = getNonScaledSp(utils.fontsizefortoppar)
            )
            if (ttsVisible.value) {
                TextToSpeechPanel(mainActivity, verses, ttsVisible)
            }
            Box(Modifier.weight(1f)) {
                // The message sits under the list in the same box; with no verses the list draws
                // nothing over it.
                if (verses.isEmpty()) {
                    Text(
                        "This chapter is not in the sample text. Choose another book.",
                        Modifier.align(Alignment.Center).padding(24.dp),
                        color = Color.DarkGray
                    )
                }
                // Items are keyed by verse_num, which Compose needs to be unique in the list, so
                // each verse number may appear only once per chapter.
                LazyColumn(Modifier.fillMaxSize().testTag("verses"), state = pagerStateforlazycolumn) {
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
                                        // Background order is selection, then saved colour, then
                                        // blink, e.g. a highlighted verse that is also selected
                                        // shows the selection colour.
                                        isSelected -> Color(0xFFD7CCC8)
                                        // Saved colours are ARGB ints, as the highlight row below
                                        // writes them with toArgb.
                                        colors[item.verse_num] != null -> Color(colors.getValue(item.verse_num))
                                        index == blinking.intValue -> textBlinker.value
                                        else -> Color.Transparent
                                    }
                                )
                                .clickable {
                                    // Any tap ends the blink; selection goes by verse number, not
                                    // list index, so it holds across scrolling.
                                    blinking.intValue = -1
                                    if (isSelected) selected.remove(item.verse_num) else selected.add(item.verse_num)
                                }
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                        ) {
                            // verse_num counts from 0, so it is shown plus one; in dark mode the
                            // text turns white only on rows with no selection or saved colour,
                            // since those fills are light.
                            Text(
                                text = "${item.verse_num + 1}. ${item.content}",
                                modifier = Modifier.weight(1f),
                                fontFamily = fonterFamily,
                                fontSize = getNonScaledSp(fontSize),
                                color = if (isDark && !isSelected && colors[item.verse_num] == null) Color.White else Color.Black
                            )
                            if (item.verse_num in bookmarks) Icon(Icons.Default.Bookmark, "Bookmarked", tint = Color(0xFF8D6E63))
                            if (notes[item.verse_num] != null) Icon(Icons.Default.Edit, "Has a note", tint = Color(0xFF8D6E63))
                        }
                    }
                    // The closing item after the verses is added only when the chapter has verses.
                    if (verses.isNotEmpty()) {
                        item {
                            LazyScrollItemContent(
                                isDark, toolbarOffsetHeightPx, mainActivity, verseIndex, verModel, remember { mutableStateOf(false) },
                                rememberCoroutineScope(), pagerStateforlazycolumn, marker, fonterFamily, theme.value,
                                remember { mutableStateOf(false) }, viewmodel, markasreadcolor,
                                provider.get(readingplans_daysdetails_and_status_viewmodel::class.java), planDay,
                                provider.get(readingplanactivity_viewmodel::class.java), versevalue
                            )(this)
                        }
                    }
                }
                if (viewmodel.snacBarState.value == PopUpOpenCloseEvent.OPEN) {
                    // The effect starts each time the snackbar enters composition and closes it
                    // after 2500 ms.
                    LaunchedEffect(Unit) {
                        kotlinx.coroutines.delay(2500)
                        viewmodel.snacBarStateHandle(PopUpOpenCloseEvent.CLOSE)
                    }
                    Snackbar(Modifier.align(Alignment.BottomCenter).padding(8.dp)) { Text("You are logged out") }
                }
            }
            // The verse actions slide up from below the screen while verses are selected.
            AnimatedVisibility(selected.isNotEmpty(), enter = slideInVertically(initialOffsetY = VerseActionsEnterOffset), exit = slideOutVertically(targetOffsetY = VerseActionsExitOffset)) {
                Column {
                    // popUp_state is both open flag and row height: 0 hides the row, any other
                    // value is its height in dp.
                    if (popUp_state.intValue != 0) {
                        Row(
                            Modifier.fillMaxWidth().height(popUp_state.intValue.dp).background(Color(0xFFEFEBE9)),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            highlightColors.forEachIndexed { index, color ->
                                Box(Modifier.size(32.dp).background(color, CircleShape).semantics { contentDescription = "Highlight colour ${index + 1}" }.clickable {
                                    // Each selected verse gets the colour with the current time;
                                    // then the selection and the row close and onRefresh reloads
                                    // the marks.
                                    selected.forEach { colorObj.insert(verseColor(book, chapter, it, color.toArgb(), System.currentTimeMillis())) }
                                    selected.clear(); popUp_state.intValue = 0; onRefresh()
                                })
                            }
                            // None deletes the saved colour of each selected verse, then closes
                            // and refreshes the same way.
                            TextButton(onClick = {
                                selected.forEach { colorObj.delete(verseColor(book, chapter, it, 0, 0)) }
                                selected.clear(); popUp_state.intValue = 0; onRefresh()
                            }) { Text("None") }
                        }
                    }
                    // The verse actions in rows of four; each runs through the home view model's menu.
                    val onAction = HomeUiBottomPopupAction(viewmodel, navController, mainActivity, bookNameFromBookNum, loginApisObj, bookmarkObj, noteObj)
                    Column(Modifier.fillMaxWidth().background(Color(0xFF3E2723))) {
                        // Labels are laid out four per row and the index sent is row * 4 + i, so
                        // the third label of the second row sends 6, its place in
                        // listofbottompopup.
                        viewmodel.listofbottompopup.chunked(4).forEachIndexed { row, labels ->
                            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                                labels.forEachIndexed { i, label ->
                                    TextButton(onClick = { onAction(row * 4 + i) }) { Text(label, color = Color.White) }
                                }
                            }
                        }
                    }
                }
            }
            // The chapter moves show only while nothing is selected.
            if (selected.isEmpty()) {
                Row(
                    Modifier.fillMaxWidth().background(Color(0xFFEFEBE9)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Previous is disabled both at position 0 and at -1.
                    IconButton(onClick = { goTo(position - 1) }, enabled = position > 0) {
                        Icon(Icons.Default.KeyboardArrowLeft, "Previous chapter")
                    }
                    // Tapping the centre title opens the library screen.
                    Text("$bookNameFromBookNum ${chapter + 1}", Modifier.clickable { navController.navigate(Screen.library.route) }.padding(8.dp), color = Color.DarkGray)
                    // When the current chapter is not in the list, next goes to the first listed
                    // chapter whose book_num is above the current book; if there is none the
                    // search gives -1 and goTo does nothing. It is enabled while position is below
                    // the last index.
                    IconButton(onClick = { goTo(if (position < 0) allChapters.indexOfFirst { it.book_num > book } else position + 1) }, enabled = position < allChapters.size - 1) {
                        Icon(Icons.Default.KeyboardArrowRight, "Next chapter")
                    }
                }
            }
            // The reading screen's bottom banner; once it failed to load, its room goes back to the verses.
            if (readingBannerState.value != ADLOAD_STATE.FAILED) ads_Controller().ReadingScreenBottom_View(
                mainActivity, BannerAdStaus.MutipleBanner, { readingBannerState.value = ADLOAD_STATE.LOADED }, {}, { readingBannerState.value = ADLOAD_STATE.FAILED }
            )
        }

        // A non-null noteEditing opens the dialog with its text as the start value. Save with
        // blank text only shows a toast and keeps the dialog open; otherwise the trimmed note is
        // saved for every selected verse and the dialog, selection and marks are reset.
        viewmodel.noteEditing.value?.let { current ->
            var value by remember { mutableStateOf(current) }
            AlertDialog(
                onDismissRequest = { viewmodel.noteEditing.value = null },
                title = { Text("Note") },
                text = { OutlinedTextField(value, { value = it }, Modifier.fillMaxWidth()) },
                confirmButton = {
                    TextButton(onClick = {
                        if (value.isBlank()) {
                            android.widget.Toast.makeText(mainActivity, "Write a note first", android.widget.Toast.LENGTH_SHORT).show()
                        } else {
                            selected.forEach { noteObj.insert(note(book, chapter, it, value.trim(), System.currentTimeMillis())) }
                            viewmodel.noteEditing.value = null; selected.clear(); onRefresh()
                        }
                    }) { Text("Save") }
                },
                dismissButton = { TextButton(onClick = { viewmodel.noteEditing.value = null }) { Text("Cancel") } }
            )
        }

        // The audio player gets the shared book and chapter states and moves on through goTo, so
        // it follows the same ordered list as the next button.
        if (audioVisible.value) audiobible_design(mainActivity, utils.booknum, chapernum, audioVisible, { goTo(position + 1) }, provider.get(mainviewmodel::class.java))

        if (bookListOpen.value) {
            // The book list reports a pick through onBookSelect, the same callback goTo uses.
            BookListPopup(mainActivity, bibleModel, bookListOpen, onBookSelect)
        }
    }
}

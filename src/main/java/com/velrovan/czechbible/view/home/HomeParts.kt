package com.velrovan.czechbible.view.home

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.accompanist.pager.PagerState
import com.velrovan.czechbible.Entity.roomEntity.bookmark
import com.velrovan.czechbible.Entity.roomEntity.verse
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.loginscreen.LoginApis
import com.velrovan.czechbible.view.menuEntries
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.Bookmark_viewModel
import com.velrovan.czechbible.viewModel.Note_viewModel
import com.velrovan.czechbible.viewModel.mark_viewModel
import com.velrovan.czechbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The chapter the home screen shows. */
data class VerseScreenUiUpdate(val verseList: List<verse> = emptyList())

enum class PopUpOpenCloseEvent { OPEN, CLOSE }

/** The theme colour the theme-8 views draw with. */
val theme = mutableStateOf(utils.defaultThemeColor())

/** The book images of the drawer's book lists, by book number; the sample ships none. */
val bookListPopup = HashMap<Int, Int>()

/** True while the logout question is open. */
val logoutPopupState = mutableStateOf(false)

/** The home screen's state: the selected verses, the verse action menu, the note being written, the snackbar. */
class homeViewmodel(application: Application) : AndroidViewModel(application) {
    val selected = mutableStateListOf<Int>()
    /** Bumped after an action saved something, so the chapter's marks are read again. */
    val refresh = mutableIntStateOf(0)
    /** The note being written for the selected verses; null while none is open. */
    val noteEditing = mutableStateOf<String?>(null)
    /** The labels of the verse actions (LoadBottomMenu). */
    val listofbottompopup = mutableStateListOf<String>()
    val navBarMenuList = menuEntries
    val rate_us = mutableStateOf(false)
    val snacBarState = mutableStateOf(PopUpOpenCloseEvent.CLOSE)

    fun snacBarStateHandle(event: PopUpOpenCloseEvent) {
        snacBarState.value = event
    }

    /** The verse actions; compare, commentary and the verse image are about one verse. */
    fun LoadBottomMenu(context: MainActivity) {
        val items = listOf("Bookmark", "Highlight", "Note", "Copy", "Share") +
            if (selected.size == 1) listOf("Compare", "Comment", "Image") else emptyList()
        if (items != listofbottompopup.toList()) {
            listofbottompopup.clear(); listofbottompopup.addAll(items)
        }
    }

    /** Runs the verse action at index of listofbottompopup on the selected verses of the chapter on screen. */
    fun BottomPopupViewActions(
        index: Int,
        navController: NavHostController,
        mainActivity: MainActivity,
        bookname: String,
        loginApis: LoginApis,
        bookmarkObj: Bookmark_viewModel,
        noteObj: Note_viewModel
    ) {
        val book = utils.booknum.value
        val chapter = chapernum.intValue
        val chosen = versevalues.filter { it.verse_num in selected }.sortedBy { it.verse_num }
        val text = chosen.joinToString("\n") { "${it.verse_num + 1}. ${it.content}" } +
            "\n$bookname ${chapter + 1}:" + chosen.joinToString(",") { "${it.verse_num + 1}" }
        when (listofbottompopup.getOrNull(index)) {
            "Bookmark" -> {
                val marked = bookmarkObj.ofChapter(book, chapter).map { it.verse_num }
                val all = selected.all { it in marked }
                selected.forEach {
                    if (all) bookmarkObj.delete(bookmark(book, chapter, it, 0))
                    else bookmarkObj.insert(bookmark(book, chapter, it, System.currentTimeMillis()))
                }
                selected.clear(); refresh.intValue++
            }
            "Highlight" -> PopUpStateToggle()
            "Note" -> noteEditing.value = noteObj.ofChapter(book, chapter).firstOrNull { it.verse_num == selected.first() }?.text ?: ""
            "Copy" -> {
                val clipboard = mainActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(bookname, text))
                Toast.makeText(mainActivity, "Copied", Toast.LENGTH_SHORT).show()
                selected.clear()
            }
            "Share" -> {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                mainActivity.startActivity(Intent.createChooser(send, "Share"))
                selected.clear()
            }
            "Compare" -> {
                verseIndex.intValue = selected.first()
                selected.clear()
                navController.navigate(Screen.verseCompare.route)
            }
            "Comment" -> {
                val verseNum = selected.first()
                selected.clear()
                navController.navigate(Screen.commentView.route + "/" + book + "/" + chapter + "/" + verseNum)
            }
            "Image" -> {
                val verseNum = selected.first()
                selected.clear()
                navController.navigate(Screen.verseImageCategory.route + "/" + verseNum + "/" + book + "/" + chapter)
            }
        }
    }
}

/** Forgets the signed-in user on this device and tells the service. */
fun logouScreenChanges(context: MainActivity) {
    ViewModelProvider(context)[LoginApis::class.java].logout(context) {}
}

/** The home body for BoxWithConstraints: the chapter's state, then the pages of HomeUiBoxContent. */
internal fun HomeBoxWithConstraintsContent(
    themefiveLazyRowstate: LazyListState, homeViewmodelObj: homeViewmodel, mainActivity: MainActivity,
    navController: NavHostController, pagerState: PagerState, scope: CoroutineScope,
    oldtestmentbooklazycolumn: LazyListState, newtestmentbooklazycolumn: LazyListState,
    markasreadcolor: MutableState<Color>, verModel: verse_viewModel, fonterFamily: FontFamily,
    pagerStateforlazycolumn: LazyListState, countpopupScrollstate: LazyListState, toolbarOffsetHeightPx: MutableIntState,
    bookNameFromBookNum: String, textBlinker: MutableState<Color>, themeSevenHomeScreen: @Composable () -> Unit,
    isDark: MutableState<Boolean>, versevalue: State<VerseScreenUiUpdate?>, marker: mark_viewModel,
    loadinDialogAds: MutableState<Boolean>
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val shown = remember(versevalue) { derivedStateOf { versevalue.value ?: VerseScreenUiUpdate() } }
    HomeUiBoxContent(
        themefiveLazyRowstate, homeViewmodelObj, mainActivity, navController, pagerState, scope,
        oldtestmentbooklazycolumn, newtestmentbooklazycolumn, markasreadcolor, verModel, fonterFamily,
        pagerStateforlazycolumn, countpopupScrollstate, toolbarOffsetHeightPx, bookNameFromBookNum, textBlinker,
        themeSevenHomeScreen, isDark, shown, marker, loadinDialogAds
    )(this)
}

/** Opens a book's chapter from the book list, at its top. */
class BookSelectAction(
    private val homeViewmodelObj: homeViewmodel,
    private val mainActivity: MainActivity,
    private val verModel: verse_viewModel,
    private val scope: CoroutineScope,
    private val pagerStateforlazycolumn: LazyListState,
    private val marker: mark_viewModel,
    private val loadinDialogAds: MutableState<Boolean>,
    private val toolbarOffsetHeightPx: MutableIntState
) : (Int, Int) -> Unit {
    override fun invoke(book: Int, chapter: Int) {
        homeViewmodelObj.selected.clear()
        popUp_state.intValue = 0
        toolbarOffsetHeightPx.intValue = 0
        utils.booknum.value = book
        chapernum.intValue = chapter
        scope.launch { pagerStateforlazycolumn.scrollToItem(0) }
    }
}

internal class NavigateBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navigateBack(navController)
    }
}

/** Reads the chapter's marks again. */
class HomeRefreshAction(private val homeViewmodelObj: homeViewmodel) : () -> Unit {
    override fun invoke() {
        homeViewmodelObj.refresh.intValue++
    }
}

/** Leaves the selection before the search opens. */
class HomeSearchAction(private val homeViewmodelObj: homeViewmodel) : () -> Unit {
    override fun invoke() {
        homeViewmodelObj.selected.clear()
        popUp_state.intValue = 0
    }
}

/** A drawer menu entry opens its route. */
class DrawerContentAction(private val homeViewmodelObj: homeViewmodel, private val mainActivity: MainActivity) : (String) -> Unit {
    override fun invoke(route: String) {
        homeViewmodelObj.selected.clear()
        utils.navControllerrs?.navigate(route)
    }
}

/** The drawer's dark-mode switch, kept in the settings. */
class DarkThemeToggle(private val isDark: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(dark: Boolean) {
        isDark.value = dark
        utils.navControllerrs?.context?.let { utils.sharedHelper.putBoolean(it, utils.dark, dark) }
    }
}

/** Asks whether to log out (the question is drawn by Home). */
class LogoutPopupAction(private val mainActivity: MainActivity, private val isDark: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        logoutPopupState.value = true
    }
}

/** The theme-8 verse menu: the same actions as the home's bottom menu. */
class VerseMenuAction(
    private val viewModel: homeViewmodel,
    private val navcontroller: NavHostController,
    private val mainActivity: MainActivity,
    private val chaptername: String,
    private val loginViewModel: LoginApis,
    private val bookMarkViewModel: Bookmark_viewModel,
    private val noteViewmodel: Note_viewModel
) : (Int) -> Unit {
    override fun invoke(index: Int) =
        viewModel.BottomPopupViewActions(index, navcontroller, mainActivity, chaptername, loginViewModel, bookMarkViewModel, noteViewmodel)
}

class VerseMenuDismiss(private val viewModel: homeViewmodel, private val mainActivity: MainActivity) : () -> Unit {
    override fun invoke() {
        viewModel.selected.clear()
        popUp_state.intValue = 0
    }
}

/** Selects a verse, or leaves it when it is selected. */
class VerseMenuSelect(private val viewModel: homeViewmodel) : (Int) -> Unit {
    override fun invoke(verse: Int) {
        if (verse in viewModel.selected) viewModel.selected.remove(verse) else viewModel.selected.add(verse)
        viewModel.LoadBottomMenu(utils.navControllerrs?.context as? MainActivity ?: return)
    }
}

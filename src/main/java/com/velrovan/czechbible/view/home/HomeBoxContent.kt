/*
 * Builds the home screen body inside a Box. It bundles the screen's view models, list and pager
 * states and shared mutable state into one object, then, when invoked in a BoxScope, draws the
 * main content through BoxWithConstraints and, only under app theme 8, layers the verse decoration
 * view on top. The overlay reads the current book, chapter and verse from utils.booknum and the
 * package-level chapernum and verseIndex states, and it shares popUp_state and theme with other
 * code in this package. Several constructor arguments, such as loginApisObj, bookmarkObj,
 * noteViewmodelObject, vercolorChanger and verseReportView, are used only by the theme 8 overlay.
 */
package com.velrovan.czechbible.view.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavHostController

import com.google.accompanist.pager.PagerState
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.VerseDecorationView
import com.velrovan.czechbible.view.loginscreen.LoginApis
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.Bookmark_viewModel
import com.velrovan.czechbible.viewModel.Note_viewModel
import com.velrovan.czechbible.viewModel.mark_viewModel
import com.velrovan.czechbible.viewModel.verseColorSaver_viewModel
import com.velrovan.czechbible.viewModel.verse_viewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Stores the caller's state objects as they are, so any write that the children make through
 * markasreadcolor, isDark, toolbarOffsetHeightPx or loadinDialogAds lands in the caller's own
 * state.
 */
internal class HomeBoxContent(
    private val mainActivity: MainActivity,
    private val vercolorChanger: verseColorSaver_viewModel,
    private val verModel: verse_viewModel,
    private val bookNameFromBookNum: String,
    private val scope: CoroutineScope,
    private val loginApisObj: LoginApis,
    private val homeViewmodelObj: homeViewmodel,
    private val bookmarkObj: Bookmark_viewModel,
    private val themefiveLazyRowstate: LazyListState,
    private val navController: NavHostController,
    private val pagerState: PagerState,
    private val oldtestmentbooklazycolumn: LazyListState,
    private val newtestmentbooklazycolumn: LazyListState,
    private val markasreadcolor: MutableState<Color>,
    private val fonterFamily: FontFamily,
    private val pagerStateforlazycolumn: LazyListState,
    private val countpopupScrollstate: LazyListState,
    private val toolbarOffsetHeightPx: MutableIntState,
    private val textBlinker: MutableState<Color>,
    private val themeSevenHomeScreen: @Composable () -> Unit,
    private val isDark: MutableState<Boolean>,
    private val versevalue: State<VerseScreenUiUpdate?>,
    private val marker: mark_viewModel,
    private val loadinDialogAds: MutableState<Boolean>,
    private val noteViewmodelObject: Note_viewModel,
    private val verseReportView: @Composable () -> Unit
) {
    /**
     * This is an extension on BoxScope, so it can only be called from inside a Box, and the two
     * views below become children of that Box.
     */
    @Composable
    operator fun BoxScope.invoke() {
        // The main content is emitted first, and in a Box later children draw above earlier ones,
        // which lets the theme 8 view sit on top.
        BoxWithConstraints(
            content = HomeBoxWithConstraintsContent(
                themefiveLazyRowstate,
                homeViewmodelObj,
                mainActivity,
                navController,
                pagerState,
                scope,
                oldtestmentbooklazycolumn,
                newtestmentbooklazycolumn,
                markasreadcolor,
                verModel,
                fonterFamily,
                pagerStateforlazycolumn,
                countpopupScrollstate,
                toolbarOffsetHeightPx,
                bookNameFromBookNum,
                textBlinker,
                themeSevenHomeScreen,
                isDark,
                versevalue,
                marker,
                loadinDialogAds
            )
        )


        // Theme 8 shows the verse decoration view over the home content
        if (utils.APPTHEME == 8) {
            // The same book, chapter and verse values are passed as indices and to
            // verModel.getverse, so the text shown matches the position, and reading these states
            // here recomposes the overlay when they change.
            VerseDecorationView(
                utils.booknum.value,
                chapernum.intValue,
                verseIndex.intValue,
                mainActivity = mainActivity,
                vercolorChanger,
                verse_data = verModel.getverse(utils.booknum.value, chapernum.intValue, verseIndex.intValue),
                bookNameFromBookNum,
                VerseMenuAction(
                    viewModel = homeViewmodelObj,
                    navcontroller = navController,
                    mainActivity,
                    chaptername = bookNameFromBookNum,
                    loginViewModel = loginApisObj,
                    bookMarkViewModel = bookmarkObj,
                    noteViewmodel = noteViewmodelObject
                ),
                popUp_state,
                theme.value,
                scope,
                loginApisObj,
                VerseMenuDismiss(homeViewmodelObj, mainActivity),
                VerseMenuSelect(homeViewmodelObj),
                bottomsheetHeightforverse = homeViewmodelObj.listofbottompopup,
                bookMarkViewModel = bookmarkObj,
                noteViewModel = homeViewmodelObj
            ) {
                // The trailing lambda hands the caller's report view to the overlay unchanged.
                verseReportView()
            }

        }

    }
}

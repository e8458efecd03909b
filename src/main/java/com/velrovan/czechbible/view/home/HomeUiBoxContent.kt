/*
 * Draws the home screen as a horizontal row with two slots: slot 0 holds the theme-five drawer and
 * slot 1 holds the main content, sized to the whole box. Users cannot swipe the row, so it moves
 * only when code scrolls themefiveLazyRowstate, which both slots receive. The class just stores
 * the shared states and view models. Each invoke wires them into DrawercontentThemefive and
 * MaincontentofDrawerScreen, together with newly built action objects.
 */
package com.velrovan.czechbible.view.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavHostController

import com.google.accompanist.pager.PagerState
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.mark_viewModel
import com.velrovan.czechbible.viewModel.verse_viewModel

import kotlinx.coroutines.CoroutineScope

/**
 * The MutableState fields are the caller's own state objects, passed by reference, so a write made
 * through them here or in the callees reaches the caller too.
 */
class HomeUiBoxContent(
    private val themefiveLazyRowstate: LazyListState,
    private val homeViewmodelObj: homeViewmodel,
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
    private val oldtestmentbooklazycolumn: LazyListState,
    private val newtestmentbooklazycolumn: LazyListState,
    private val markasreadcolor: androidx.compose.runtime.MutableState<Color>,
    private val verModel: verse_viewModel,
    private val fonterFamily: FontFamily,
    private val pagerStateforlazycolumn: LazyListState,
    private val countpopupScrollstate: LazyListState,
    private val toolbarOffsetHeightPx: androidx.compose.runtime.MutableIntState,
    private val bookNameFromBookNum: String,
    private val textBlinker: androidx.compose.runtime.MutableState<Color>,
    private val themeSevenHomeScreen: @Composable () -> Unit,
    private val isDark: androidx.compose.runtime.MutableState<Boolean>,
    private val versevalue: State<VerseScreenUiUpdate>,
    private val marker: mark_viewModel,
    private val loadinDialogAds: androidx.compose.runtime.MutableState<Boolean>,
) {

    /**
     * Takes the BoxWithConstraintsScope so that slot 1 can be exactly as wide as the box, which
     * lets one slot fill the viewport.
     */
    @Composable
    operator fun invoke(boxWithConstraints: BoxWithConstraintsScope) {

        // userScrollEnabled = false blocks drag gestures only; scrolling through
        // themefiveLazyRowstate from code still works. The background shows wherever a slot leaves
        // the viewport uncovered.
        LazyRow(modifier = Modifier.background(Color(android.graphics.Color.parseColor("#DEDEDE"))).fillMaxSize(), state = themefiveLazyRowstate, userScrollEnabled = false) {
            items(2) {
                when (it) {
                    0 -> {
                        // With any other theme, slot 0 emits nothing and takes no width, so slot 1
                        // is the only visible content.
                        if (utils.APPTHEME == 5) {
                            // This list state is remembered inside the lazy item, so it keeps its
                            // position only while the item stays composed.
                            val lazyListStates = rememberLazyListState()
                            // DarkThemeToggle is remembered, so one instance bound to isDark lasts
                            // across recompositions; the other actions passed here are rebuilt
                            // each time.
                            DrawercontentThemefive(
                                context = mainActivity,
                                navController = navController,
                                pagerState = pagerState,
                                rowstate = themefiveLazyRowstate,
                                leftlazyliststate = lazyListStates,
                                scope = scope,
                                BooksimageHashMap = bookListPopup,
                                oldtestmentbooklazycolumn = oldtestmentbooklazycolumn,
                                newtestmentbooklazycolumn = newtestmentbooklazycolumn,
                                onMenuClick = DrawerContentAction(homeViewmodelObj, mainActivity),
                                navBarMenuList = homeViewmodelObj.navBarMenuList,
                                is_rate_us = homeViewmodelObj.rate_us,
                                isDarkSw = remember { DarkThemeToggle(isDark) },
                                viewmodel = homeViewmodelObj,
                                logoutPopupView = LogoutPopupAction(mainActivity, isDark)
                            )
                        }
                    }

                    1 -> {
                        // This reads versevalue.value and isDark.value, so a change to either
                        // recomposes this item, which also rebuilds the four action objects.
                        MaincontentofDrawerScreen(
                            mainActivity, navController, markasreadcolor, verModel, fonterFamily,
                            modifier = Modifier.size(
                                boxWithConstraints.maxWidth,
                                boxWithConstraints.maxHeight
                            )
                            , pagerState, pagerStateforlazycolumn, themefiveLazyRowstate, oldtestmentbooklazycolumn, newtestmentbooklazycolumn, countpopupScrollstate
                            , bookListPopup, toolbarOffsetHeightPx, versevalue.value,
                            BookSelectAction(
                                homeViewmodelObj,
                                mainActivity,
                                verModel,
                                scope,
                                pagerStateforlazycolumn,
                                marker,
                                loadinDialogAds,
                                toolbarOffsetHeightPx
                            )
                            , bookNameFromBookNum, NavigateBackAction(navController), HomeRefreshAction(homeViewmodelObj), HomeSearchAction(homeViewmodelObj),
                            textBlinker, homeViewmodelObj, themeSevenHomeScreen, isDark.value
                        )
                    }
                }
            }
        }
    }
}

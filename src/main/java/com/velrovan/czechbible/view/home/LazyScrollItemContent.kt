/*
 * Draws the closing block of a lazy list item: a mark-as-read area, then an ad area or plain
 * space. Which mark-as-read area appears depends on the global reading-plan screen handler. Away
 * from the reading plan description route, one of two shared mark-as-read views is used, picked by
 * app theme. On that route, a single rounded button is shown, and its click handler and label come
 * from markAsReadOnClick and markAsReadContent. Below this, the subscription flag read through the
 * shared helper decides between a fixed-height banner ad box and extra bottom padding.
 */
package com.velrovan.czechbible.view.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.CommonMarkAsReadView
import com.velrovan.czechbible.view.NewDesignForAllinOneBibleMarkAsReadView
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.mark_viewModel
import com.velrovan.czechbible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.czechbible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import com.velrovan.czechbible.viewModel.verse_viewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Holds every dependency the item needs, so the list only has to pass the item scope. Most values
 * are handed unchanged to the child composables, which read and write the shared MutableState
 * objects.
 */
internal class LazyScrollItemContent(
    private val darkmode: Boolean,
    private val toolbarOffsetHeightPx: MutableState<Int>,
    private val mainActivity: MainActivity,
    private val indexs: MutableState<Int>,
    private val verModel: verse_viewModel,
    private val showtop: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val pagerStateForLazyColumn: LazyListState,
    private val marker: mark_viewModel,
    private val fontFamily: FontFamily,
    private val theme: String,
    private val loadingDialogAds: MutableState<Boolean>,
    private val homeViewModel: homeViewmodel,
    private val markAsReadColor: MutableState<Color>,
    private val readingPlansDaysDetailsAndStatusViewModel: readingplans_daysdetails_and_status_viewmodel,
    private val planDays: List<planday_activity>,
    private val readPlanPlanDetailsViewModel: readingplanactivity_viewmodel,
    private val verseValue: VerseScreenUiUpdate
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The item scope becomes the receiver for the whole content block.
        scope.apply {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Only the reading plan description route gets the plan-day button. Every other
                // route falls through to the general mark-as-read views.
                if (utils.readingplanScreenHandler != Screen.readingplansdesc.route) {
                    // Theme 8 gets the new-design view, which is the only one of the two that also
                    // receives the theme string.
                    if (utils.APPTHEME == 8) {
                        NewDesignForAllinOneBibleMarkAsReadView(
                            darkmode,
                            toolbarOffsetHeightPx,
                            mainActivity,
                            indexs,
                            verModel,
                            showtop, coroutineScope,
                            pagerStateForLazyColumn, marker, fontFamily, theme, loadingDialogAds,
                            homeViewModel
                        )
                    }else {
                        CommonMarkAsReadView(
                            darkmode,
                            toolbarOffsetHeightPx,
                            mainActivity,
                            indexs,
                            verModel,
                            showtop,
                            coroutineScope,
                            pagerStateForLazyColumn,
                            marker,
                            fontFamily,
                            loadingDialogAds,
                            homeViewModel
                        )
                    }
                } else {
                    // Padding on all sides of an empty spacer adds 10dp of space above the button.
                    Spacer(modifier = Modifier.padding(10.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentAlignment = Alignment.TopStart,
                    ) {

                        val shape = RoundedCornerShape(20.dp)
                        // The button is green only when the state holds exactly Color.Green. Any
                        // other value, such as a gray, gives a black button, so this color also
                        // serves as the read status.
                        val colors = ButtonDefaults.buttonColors(
                            backgroundColor = if (markAsReadColor.value == Color.Green) markAsReadColor.value else Color.Black
                        )
                        // The click handler is the lambda that markAsReadOnClick returns. It is
                        // rebuilt on each recomposition with the current plan days and view
                        // models.
                        Button(
                            onClick = markAsReadOnClick(
                                readingPlansDaysDetailsAndStatusViewModel, planDays,
                                markAsReadColor, readPlanPlanDetailsViewModel, mainActivity
                            ),
                            modifier = Modifier.align(Alignment.Center),
                            shape = shape, colors = colors, content = {
                                markAsReadContent(markAsReadColor, mainActivity)
                            }

                        )
                    }
                    // Extra space below the button, used only on the reading plan route.
                    Spacer(modifier = Modifier.padding(30.dp))
                }

                Spacer(modifier = Modifier.padding(bottom = 25.dp))
                // The flag is read again on every recomposition. When the stored value is false,
                // the ad area is shown.
                if (!utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable)) {
                    // The box keeps its 350dp height even when no ad is placed in it.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(350.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Ads wait until verses exist, and the verse count is passed with the list
                        // state.
                        if (verseValue.verseList.isNotEmpty()) {
                            BottomBannerAds(
                                mainActivity,
                                pagerStateForLazyColumn,
                                verseValue.verseList.size
                            )
                        }
                    }

                } else {
                    // When the subscription flag is true, this 100dp gap takes the place of the ad
                    // box.
                    Spacer(modifier = Modifier.padding(bottom = 100.dp))

                }
            }
        }
    }
}

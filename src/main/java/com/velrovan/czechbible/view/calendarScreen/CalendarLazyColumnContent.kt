package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velrovan.czechbible.Entity.roomEntity.calendar_notes
import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.readingplans.gridItems
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.calendar_note_viewModel
import com.velrovan.czechbible.viewModel.local_festival_srotage_viewmodel
import java.util.Date

/**
 * Builds the list body for the selected pager tab. Implementing Function1<LazyListScope, Unit>
 * lets an instance be passed wherever a LazyListScope builder lambda is expected.
 */
internal class CalendarLazyColumnContent(
    private val pagerstate: MutableState<Int>,
    private val allvalue2FestivalFestivalTypeOne: List<newFestivalStorageClass>?,
    private val isLanscape: Boolean,
    private val allvalue_1_festival_festival_type_one: List<newFestivalStorageClass>?,
    private val allvaluegetter: ArrayList<calendar_notes>?,
    private val allvalue2FestivalFestivalTypeTwo: List<newFestivalStorageClass>?,
    private val allvalue1FestivalFestivalTypeTwo: List<newFestivalStorageClass>?,
    private val festivalroomviewmodel: local_festival_srotage_viewmodel,
    private val theme: Long,
    private val otherFestivalDataLoad: () -> Unit,
    private val festival_year: MutableState<Int>,
    private val istab: Boolean,
    private val navController: NavHostController,
    private val currentdtae: Date,
    private val isDark: Boolean,
    private val mainActivity: MainActivity,
    private val calendar_note: calendar_note_viewModel
): Function1<LazyListScope, Unit>{
    override fun invoke(lazyColumn: LazyListScope) {
        // The header row comes first for every tab. Pager values other than 0, 1 and 2 get only
        // this row.
        lazyColumn.item(content = CalendarLazyItem1(
            festivalroomviewmodel = festivalroomviewmodel,
            pagerstate = pagerstate,
            theme = theme,
            otherFestivalDataLoad = otherFestivalDataLoad,
            festival_year = festival_year,
            istab = istab,
            navController = navController
        ))
        // Tabs 0 and 2 share one layout: a first section, then a second section with its own
        // heading item, and a fallback item only when both lists are null or empty.
        when (pagerstate.value) {
            0 -> {
                // isNullOrEmpty also smart-casts the list to non-null, so size can be read below
                // without another null check.
                if(!allvalue2FestivalFestivalTypeOne.isNullOrEmpty()){
                    // Theme 8 shows one entry per row through items. Every other theme uses
                    // gridItems.
                    if(utils.APPTHEME == 8) {
                        lazyColumn.items(count = allvalue2FestivalFestivalTypeOne.size, itemContent = CalendarLazyItem2(
                            allvalue2FestivalFestivalTypeOne = allvalue2FestivalFestivalTypeOne,
                            currentdtae = currentdtae,
                            istab = istab,
                            isDark = isDark,
                            mainActivity = mainActivity
                        ))
                    }
                    else{
                        // Two columns in portrait, one column in landscape.
                        var count = 2
                        if (isLanscape){
                            count = 1
                        }
                        lazyColumn.gridItems(
                            count = allvalue2FestivalFestivalTypeOne.size,
                            nColumns = count,
                            itemContent = CalendarLazyItem3(
                                allvalue2FestivalFestivalTypeOne = allvalue2FestivalFestivalTypeOne,
                                mainActivity = mainActivity,
                                currentdtae = currentdtae
                            ),
                        )
                    }
                    // This trailing item is added only when the section above has entries.
                    lazyColumn.item(content = ComposableSingletons.CalendarKt.lambda_10)
                }

                if(!allvalue_1_festival_festival_type_one.isNullOrEmpty()){
                    // The heading is emitted inside the non-empty check, so an empty section never
                    // leaves a heading with nothing under it.
                    lazyColumn.item(content = CalendarLazyItem4(isDark = isDark))
                    if(utils.APPTHEME == 8) {
                        lazyColumn.items(count = allvalue_1_festival_festival_type_one.size, itemContent = CalendarLazyItem5(
                            allvalue_1_festival_festival_type_one = allvalue_1_festival_festival_type_one,
                            currentdtae = currentdtae,
                            istab = istab,
                            isDark = isDark,
                            mainActivity = mainActivity,
                            navController = navController
                        ))
                    }
                    else{
                        var count = 2
                        if (isLanscape){
                            count = 1
                        }
                        lazyColumn.gridItems(
                            count = allvalue_1_festival_festival_type_one.size,
                            nColumns = count,
                            itemContent = CalendarLazyItem6(
                                allvalue_1_festival_festival_type_one = allvalue_1_festival_festival_type_one,
                                mainActivity = mainActivity,
                                currentdtae = currentdtae
                            ),
                        )
                    }
                    lazyColumn.item(content = ComposableSingletons.CalendarKt.lambda_12)
                }

                // Reached only when neither section added rows. If either list has entries, this
                // item is skipped.
                if (allvalue2FestivalFestivalTypeOne.isNullOrEmpty() && allvalue_1_festival_festival_type_one.isNullOrEmpty()){
                    lazyColumn.item(content = ComposableSingletons.CalendarKt.lambda_13)
                }
            }

            1 -> {
                if(!allvaluegetter.isNullOrEmpty()){
                    if (utils.APPTHEME == 8) {
                        lazyColumn.items(
                            count = allvaluegetter.size,
                            itemContent = CalendarLazyItem7(
                                allvaluegetter = allvaluegetter,
                                currentdtae = currentdtae,
                                isDark = isDark,
                                istab = istab,
                                festival_year = festival_year,
                                calendar_note = calendar_note
                            )
                        )
                    }
                    else {
                        // Unlike the festival tabs, notes use plain items in landscape instead of
                        // a one-column grid, and portrait is fixed at two columns.
                        if(isLanscape) {
                            lazyColumn.items(
                                count = allvaluegetter.size,
                                itemContent = CalendarLazyItem8(
                                    allvaluegetter = allvaluegetter,
                                    festival_year = festival_year,
                                    calendar_note = calendar_note,
                                    currentdtae = currentdtae
                                )
                            )
                        }
                        else {
                            lazyColumn.gridItems(
                                count = allvaluegetter.size,
                                nColumns = 2,
                                itemContent = CalendarLazyItem9(
                                    allvaluegetter = allvaluegetter,
                                    festival_year = festival_year,
                                    calendar_note = calendar_note,
                                    currentdtae = currentdtae
                                ),
                            )
                        }
                    }
                }
                else{
                    // Null and empty note lists both end up here.
                    lazyColumn.item(content = ComposableSingletons.CalendarKt.lambda_14)
                }
            }

            2 ->{

                if (!allvalue2FestivalFestivalTypeTwo.isNullOrEmpty()){
                    if (utils.APPTHEME == 8) {
                        lazyColumn.items(
                            count = allvalue2FestivalFestivalTypeTwo.size,
                            itemContent = CalendarLazyItem10(
                                allvalue2FestivalFestivalTypeTwo = allvalue2FestivalFestivalTypeTwo,
                                currentdtae = currentdtae,
                                isDark = isDark,
                                istab = istab,
                                mainActivity = mainActivity
                            )
                        )
                    } else {
                        var count = 2;
                        if (isLanscape){
                            count = 1
                        }
                        lazyColumn.gridItems(
                            count = allvalue2FestivalFestivalTypeTwo.size,
                            nColumns = count,
                            itemContent = CalendarLazyItem11(
                                allvalue2FestivalFestivalTypeTwo = allvalue2FestivalFestivalTypeTwo,
                                mainActivity = mainActivity,
                                currentdtae = currentdtae,
                                isDark = isDark
                            ),
                        )
                    }
                    // As in tab 0, the closing item follows only a non-empty section.
                    lazyColumn.item(content = ComposableSingletons.CalendarKt.lambda_15)
                }

                if (!allvalue1FestivalFestivalTypeTwo.isNullOrEmpty()){
                    lazyColumn.item(
                        content = CalendarLazyItem12(
                            isDark = isDark,
                        )
                    )

                    if (utils.APPTHEME == 8) {
                        lazyColumn.items(
                            count = allvalue1FestivalFestivalTypeTwo.size,
                            itemContent = CalendarLazyItem13(
                                allvalue1FestivalFestivalTypeTwo = allvalue1FestivalFestivalTypeTwo,
                                currentdtae = currentdtae,
                                isDark = isDark,
                                istab = istab,
                                mainActivity = mainActivity,
                                navController = navController
                            )
                        )
                    } else {
                        var count = 2;
                        if (isLanscape){
                            count = 1;
                        }
                        lazyColumn.gridItems(
                            count = allvalue1FestivalFestivalTypeTwo.size,
                            nColumns = count,
                            itemContent = CalendarLazyItem14(
                                allvalue1FestivalFestivalTypeTwo = allvalue1FestivalFestivalTypeTwo,
                                mainActivity = mainActivity,
                                currentdtae = currentdtae,
                                isDark = isDark
                            ),
                        )
                    }

                    lazyColumn.item(content = ComposableSingletons.CalendarKt.lambda_16)
                }

                // Same rule as tab 0: added only when both type-two lists are null or empty.
                if (allvalue2FestivalFestivalTypeTwo.isNullOrEmpty() && allvalue1FestivalFestivalTypeTwo.isNullOrEmpty()){
                    lazyColumn.item(content = ComposableSingletons.CalendarKt.lambda_17)
                }
            }
        }
    }

}

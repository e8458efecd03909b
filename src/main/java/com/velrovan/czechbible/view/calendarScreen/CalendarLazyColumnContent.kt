/*
 * Fills the calendar screen's lazy column. A header item built from CalendarTodayAndTabsItem
 * always comes first, and the rest depends on the tab index held in pagerstate: 0 lists upcoming
 * then completed festivals, 1 lists calendar notes, 2 lists upcoming then completed other
 * festivals, and any other index leaves only the header. Each section is drawn as single-column
 * items when utils.APPTHEME equals 8 and through gridItems otherwise. Each non-empty festival
 * section is followed by CalendarListContent.sectionGap. All data arrives already loaded through
 * the constructor, and this class only decides which items to emit and in what order.
 */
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
 * Implements Function1<LazyListScope, Unit>, so an instance can be handed directly to a lazy list
 * as its content lambda. The nullable lists are handled the same way whether they are null or
 * empty.
 */
internal class CalendarLazyColumnContent(
    private val pagerstate: MutableState<Int>,
    private val upcomingFestivals: List<newFestivalStorageClass>?,
    private val isLanscape: Boolean,
    private val completedFestivals: List<newFestivalStorageClass>?,
    private val notes: ArrayList<calendar_notes>?,
    private val upcomingOtherFestivals: List<newFestivalStorageClass>?,
    private val completedOtherFestivals: List<newFestivalStorageClass>?,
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
    /**
     * Reads pagerstate.value and utils.APPTHEME each time it runs, so the items it emits match
     * their values at that call.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // Added unconditionally, so the tabs stay visible even when the selected tab has nothing
        // to show. It receives pagerstate and festival_year, the same state this method branches
        // on.
        lazyColumn.item(content = CalendarTodayAndTabsItem(
            festivalroomviewmodel = festivalroomviewmodel,
            pagerstate = pagerstate,
            theme = theme,
            otherFestivalDataLoad = otherFestivalDataLoad,
            festival_year = festival_year,
            istab = istab,
            navController = navController
        ))
        when (pagerstate.value) {
            0 -> {
                // isNullOrEmpty smart-casts the list to non-null inside the block, which lets size
                // be read without a further null check.
                if(!upcomingFestivals.isNullOrEmpty()){
                    // When APPTHEME is 8, each festival becomes one row that also gets istab and
                    // isDark. The grid items in the other branch get neither.
                    if(utils.APPTHEME == 8) {
                        lazyColumn.items(count = upcomingFestivals.size, itemContent = UpcomingFestivalListItem(
                            festivals = upcomingFestivals,
                            currentdtae = currentdtae,
                            istab = istab,
                            isDark = isDark,
                            mainActivity = mainActivity
                        ))
                    }
                    else{
                        // Landscape uses one column and portrait uses two. For example, 5 upcoming
                        // festivals in portrait are passed to gridItems as count 5 with nColumns
                        // 2.
                        var count = 2
                        if (isLanscape){
                            count = 1
                        }
                        lazyColumn.gridItems(
                            count = upcomingFestivals.size,
                            nColumns = count,
                            itemContent = UpcomingFestivalGridItem(
                                festivals = upcomingFestivals,
                                mainActivity = mainActivity,
                                currentdtae = currentdtae
                            ),
                        )
                    }
                    // The gap item is added only after a non-empty section, so an empty upcoming
                    // list leaves no blank space above the completed heading.
                    lazyColumn.item(content = CalendarListContent.sectionGap)
                }

                if(!completedFestivals.isNullOrEmpty()){
                    // Only the completed section gets a heading; the upcoming section starts
                    // directly under the header item.
                    lazyColumn.item(content = CompletedFestivalsHeadingItem(isDark = isDark))
                    if(utils.APPTHEME == 8) {
                        // Completed list rows also receive navController, unlike the upcoming
                        // rows.
                        lazyColumn.items(count = completedFestivals.size, itemContent = CompletedFestivalListItem(
                            festivals = completedFestivals,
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
                            count = completedFestivals.size,
                            nColumns = count,
                            itemContent = CompletedFestivalGridItem(
                                festivals = completedFestivals,
                                mainActivity = mainActivity,
                                currentdtae = currentdtae
                            ),
                        )
                    }
                    lazyColumn.item(content = CalendarListContent.sectionGap)
                }

                // The empty message appears only when both festival lists are null or empty; one
                // non-empty list is enough to suppress it.
                if (upcomingFestivals.isNullOrEmpty() && completedFestivals.isNullOrEmpty()){
                    lazyColumn.item(content = CalendarListContent.noFestivals)
                }
            }

            // The notes tab shows either the notes or the noNotes item, never both, unlike the
            // festival tabs, which can show two sections.
            1 -> {
                if(!notes.isNullOrEmpty()){
                    // Note rows in every layout receive festival_year and calendar_note along with
                    // the notes list.
                    if (utils.APPTHEME == 8) {
                        lazyColumn.items(
                            count = notes.size,
                            itemContent = NoteListItem(
                                notes = notes,
                                currentdtae = currentdtae,
                                isDark = isDark,
                                istab = istab,
                                festival_year = festival_year,
                                calendar_note = calendar_note
                            )
                        )
                    }
                    else {
                        // Outside theme 8, landscape uses a plain list with NoteLandscapeListItem
                        // rather than a one-column grid, while portrait always uses a two-column
                        // grid.
                        if(isLanscape) {
                            lazyColumn.items(
                                count = notes.size,
                                itemContent = NoteLandscapeListItem(
                                    notes = notes,
                                    festival_year = festival_year,
                                    calendar_note = calendar_note,
                                    currentdtae = currentdtae
                                )
                            )
                        }
                        else {
                            lazyColumn.gridItems(
                                count = notes.size,
                                nColumns = 2,
                                itemContent = NoteGridItem(
                                    notes = notes,
                                    festival_year = festival_year,
                                    calendar_note = calendar_note,
                                    currentdtae = currentdtae
                                ),
                            )
                        }
                    }
                }
                else{
                    lazyColumn.item(content = CalendarListContent.noNotes)
                }
            }

            // The other-festival tab mirrors tab 0 with its own lists and item types; here the
            // grid items also receive isDark.
            2 ->{

                if (!upcomingOtherFestivals.isNullOrEmpty()){
                    if (utils.APPTHEME == 8) {
                        lazyColumn.items(
                            count = upcomingOtherFestivals.size,
                            itemContent = UpcomingOtherFestivalListItem(
                                festivals = upcomingOtherFestivals,
                                currentdtae = currentdtae,
                                isDark = isDark,
                                istab = istab,
                                mainActivity = mainActivity
                            )
                        )
                    } else {
                        // This follows the same orientation rule as tab 0: one column in
                        // landscape, two in portrait.
                        var count = 2;
                        if (isLanscape){
                            count = 1
                        }
                        lazyColumn.gridItems(
                            count = upcomingOtherFestivals.size,
                            nColumns = count,
                            itemContent = UpcomingOtherFestivalGridItem(
                                festivals = upcomingOtherFestivals,
                                mainActivity = mainActivity,
                                currentdtae = currentdtae,
                                isDark = isDark
                            ),
                        )
                    }
                    lazyColumn.item(content = CalendarListContent.sectionGap)
                }

                // The heading and the completed items are emitted only when this list has entries,
                // and the heading comes before them.
                if (!completedOtherFestivals.isNullOrEmpty()){
                    lazyColumn.item(
                        content = CompletedOtherFestivalsHeadingItem(
                            isDark = isDark,
                        )
                    )

                    if (utils.APPTHEME == 8) {
                        // List rows for completed other festivals receive navController, like the
                        // completed festivals in tab 0.
                        lazyColumn.items(
                            count = completedOtherFestivals.size,
                            itemContent = CompletedOtherFestivalListItem(
                                festivals = completedOtherFestivals,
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
                            count = completedOtherFestivals.size,
                            nColumns = count,
                            itemContent = CompletedOtherFestivalGridItem(
                                festivals = completedOtherFestivals,
                                mainActivity = mainActivity,
                                currentdtae = currentdtae,
                                isDark = isDark
                            ),
                        )
                    }

                    lazyColumn.item(content = CalendarListContent.sectionGap)
                }

                // noOtherFestivals is emitted only when both other-festival lists are null or
                // empty.
                if (upcomingOtherFestivals.isNullOrEmpty() && completedOtherFestivals.isNullOrEmpty()){
                    lazyColumn.item(content = CalendarListContent.noOtherFestivals)
                }
            }
        }
    }

}

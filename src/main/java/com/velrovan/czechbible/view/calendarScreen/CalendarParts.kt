/*
 * Holds the building blocks of the calendar screen: border modifiers, the tab row, the month-day
 * cell, today's cards, and festival and note cards. It also has builder functions that return
 * composable lambdas for each section of the list under the calendar. The builders are plain
 * functions, not composables: they capture their data and return a lambda with a LazyItemScope or
 * BoxScope receiver that the list later calls with an item index. Shared state comes in as
 * MutableState parameters, pagerstate for the chosen tab and festival_year for the shown year.
 * Several pieces switch layout on istab or on utils.APPTHEME == 8.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.annotation.ExperimentalCoilApi
import com.google.accompanist.pager.ExperimentalPagerApi
import com.velrovan.czechbible.Entity.roomEntity.calendar_notes
import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.calendar_note_viewModel
import com.velrovan.czechbible.viewModel.local_festival_srotage_viewmodel
import kotlinx.coroutines.InternalCoroutinesApi
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Loaded from R.font.regular once and used by every text in this file.
 */
private val regular = FontFamily(Font(R.font.regular))

/** A line along the top edge, short of the rounded corners. */
fun Modifier.topBorder(strokeWidthPx: Float, color: Color, cornerRadius: Dp): Modifier = drawBehind {
    // Both ends are pulled in by the corner radius in pixels; on a 200 px wide card with a 6 dp
    // radius at density 2, the line runs from 12 px to 188 px. y is half the stroke, so the whole
    // stroke sits inside the top edge.
    val inset = cornerRadius.toPx()
    drawLine(color, Offset(inset, strokeWidthPx / 2), Offset(size.width - inset, strokeWidthPx / 2), strokeWidthPx)
}

/** A line along the bottom edge, short of the rounded corners. */
fun Modifier.bottomBorder(strokeWidthPx: Float, color: Color, cornerRadius: Dp): Modifier = drawBehind {
    val inset = cornerRadius.toPx()
    // Half a stroke up from the bottom, so the stroke stays inside the bounds.
    val y = size.height - strokeWidthPx / 2
    drawLine(color, Offset(inset, y), Offset(size.width - inset, y), strokeWidthPx)
}

/** Lines along the left and right edges. */
fun Modifier.sideBorder(strokeWidthPx: Float, color: Color, cornerRadius: Dp): Modifier = drawBehind {
    // cornerRadius is not used here: both lines run the full height, each drawn half a stroke
    // inside its edge.
    drawLine(color, Offset(strokeWidthPx / 2, 0f), Offset(strokeWidthPx / 2, size.height), strokeWidthPx)
    drawLine(color, Offset(size.width - strokeWidthPx / 2, 0f), Offset(size.width - strokeWidthPx / 2, size.height), strokeWidthPx)
}

/**
 * The row of tabs under the calendar: the chosen one drawn in selectedColor. Choosing the last
 * ("Other Festivals") also runs onOther.
 */
@Composable
fun tapRow(
    titles: List<String>,
    textColor: String,
    backgroundColor: String,
    height: Int,
    corner: Int,
    selectedColor: String,
    pagerstate: MutableState<Int>,
    horizontalPadding: Int,
    verticalPadding: Int,
    theme: Color,
    onOther: () -> Unit
) {
    // The colours arrive as strings and go through android.graphics.Color.parseColor, which throws
    // IllegalArgumentException for a string it cannot parse.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontalPadding.dp, verticalPadding.dp)
            .padding(top = 10.dp)
            .height(height.dp)
            .clip(RoundedCornerShape(corner.dp))
            .background(Color(android.graphics.Color.parseColor(backgroundColor))),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A tab is drawn as selected when its index equals pagerstate.value; a value outside the
        // titles' range leaves none selected.
        titles.forEachIndexed { index, title ->
            val selected = pagerstate.value == index
            Box(
                Modifier
                    .weight(1f)
                    .padding(4.dp)
                    .clip(RoundedCornerShape(corner.dp))
                    .background(if (selected) Color(android.graphics.Color.parseColor(selectedColor)) else Color.Transparent)
                    .clickable {
                        // Writing the shared state first makes the new tab show as selected on the
                        // next recomposition, whatever onOther does.
                        pagerstate.value = index
                        // Only the last title runs onOther; with 3 titles that is index 2.
                        if (index == titles.size - 1) onOther()
                    }
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                // Selected text uses textColor and the rest use theme; the size is the default
                // minus 2 in sp that ignore the font scale, kept to one line with an ellipsis.
                Text(
                    title, color = if (selected) Color(android.graphics.Color.parseColor(textColor)) else theme,
                    fontSize = getNonScaledSp(utils.default_fontSize - 2), fontFamily = regular,
                    maxLines = 1, overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * One cell of the month grid: blank before the 1st and after the last day, else the day, circled
 * when it is today, with a dot for a festival and one for a note. A tap opens the day's note.
 */
@Composable
fun LazyGridItemScope.CalendarDayItem(
    index: Int,
    festival_year: MutableState<Int>,
    festivalroomviewmodel: local_festival_srotage_viewmodel,
    currentdtae: Date,
    isDark: Boolean,
    cal_value: List<Int>,
    monthSupString: String,
    calendar_note: calendar_note_viewModel,
    istab: Boolean
) {
    // Maps the grid index to a day of the month through daystartwith: with daystartwith 3, index 0
    // gives -1 and index 1 gives 0, both blank, and index 2 is the 1st.
    val day = index - daystartwith + 2
    if (day < 1 || day > days + 1) {
        // A blank cell keeps the 48 dp height and takes a click that does nothing, so the grid
        // rows stay even.
        Box(Modifier.height(48.dp).clickable(onClick = BlankDayClick()))
        return
    }
    // A Calendar set to currentdtae lets its fields be compared one by one.
    val today = Calendar.getInstance().apply { time = currentdtae }
    // Today needs three matches: the day of the month, the shown year, and the month as an English
    // three-letter abbreviation equal to monthSupString.
    val isToday = today.get(Calendar.DAY_OF_MONTH) == day && today.get(Calendar.YEAR) == festival_year.value &&
        SimpleDateFormat("MMM", Locale.ENGLISH).format(today.time) == monthSupString
    // A day counts as a festival day when its number is in cal_value.
    val hasFestival = day in cal_value
    // month here is not a parameter of this function.
    val hasNote = calendar_note.check_note(day, month, festival_year.value)
    Column(
        Modifier
            .height(48.dp)
            .testTag("day_$day")
            .clickable {
                // The note openers get the grid index, not the day number; istab chooses which
                // opener is used.
                if (istab) openDayNoteAlt(index, calendar_note, festival_year)
                else openDayNote(index, calendar_note, festival_year)
            },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Box(
            Modifier
                .size(30.dp)
                .clip(CircleShape)
                .background(if (isToday) Color(0xFF4285F4) else Color.Transparent)
                .then(if (isToday) Modifier.testTag("today") else Modifier),
            contentAlignment = Alignment.Center
        ) {
            Text(
                day.toString(),
                color = when {
                    isToday -> Color.White
                    hasFestival -> Color(0xFFF35E28)
                    index % 7 == 0 -> Color.Red
                    isDark -> Color.White
                    else -> Color.Black
                },
                fontWeight = if (hasFestival || isToday) FontWeight.Bold else FontWeight.Normal,
                fontSize = getNonScaledSp(utils.default_fontSize - 1),
                fontFamily = regular
            )
        }
        // Up to two dots: orange for a festival and red for a note; their tags carry the day
        // number.
        Row(horizontalArrangement = Arrangement.spacedBy(3.dp)) {
            if (hasFestival) Box(Modifier.size(6.dp).clip(CircleShape).background(Color(0xFFF35E28)).testTag("festival_$day"))
            if (hasNote) Box(Modifier.size(6.dp).clip(CircleShape).background(Color(0xFFFC3939)).testTag("note_$day"))
        }
    }
}

/** The icon of the card for a day without festivals. */
val calendarContent: @Composable () -> Unit = CalendarListContent.calendarIcon

/** Today as "Thursday, 17 December 2026". */
fun getDateFormeter(timeInMillis: Long): String =
    SimpleDateFormat("EEEE, d MMMM yyyy", Locale.ENGLISH).format(timeInMillis)

/** Today's card when it has no festival: the date, and a tap writes a note for today. */
@Composable
fun CalendarFestivalUI(OnClick: () -> Unit, daytext: String, image: @Composable () -> Unit, istab: Boolean) {
    // The whole card is the tap target; tablets get 20 dp side padding instead of 10.
    Card(
        Modifier
            .fillMaxWidth()
            .padding(if (istab) 20.dp else 10.dp, 10.dp)
            .clickable(onClick = OnClick),
        shape = RoundedCornerShape(10.dp), backgroundColor = card_color, elevation = 4.dp
    ) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            image()
            Spacer(Modifier.width(10.dp))
            Column {
                Text(daytext, fontWeight = FontWeight.Bold, fontFamily = regular)
                Text("No festival today. Tap to write a note.", color = Color.Gray, fontFamily = regular)
            }
        }
    }
}

/** Today's festivals; a tap opens one's details. */
@Composable
fun TodayfestivalUI(
    todaysfestival: List<newFestivalStorageClass>,
    ontoday_festival_click: (newFestivalStorageClass) -> Unit,
    istab: Boolean
) {
    Column(Modifier.fillMaxWidth().padding(if (istab) 20.dp else 10.dp, 10.dp)) {
        Text("Today", fontWeight = FontWeight.Bold, fontFamily = regular)
        // One card per festival; an empty list leaves only the heading.
        todaysfestival.forEach { festival ->
            Card(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp)
                    .clickable { ontoday_festival_click(festival) },
                shape = RoundedCornerShape(10.dp), backgroundColor = card_color, elevation = 4.dp
            ) {
                Column(Modifier.padding(12.dp)) {
                    Text(festival.festivel_title, fontWeight = FontWeight.Bold, fontFamily = regular)
                    Text(festival.festivel_short_description, color = Color.DarkGray, fontFamily = regular, maxLines = 2)
                }
            }
        }
    }
}

/** Opens today's festival that was tapped. */
internal class TodayFestivalClick(private val navController: NavHostController) : (newFestivalStorageClass) -> Unit {
    /**
     * Delegates to onFestivalSelected with the held controller, so the class can be passed where a
     * function type is expected.
     */
    override fun invoke(festival: newFestivalStorageClass) = onFestivalSelected(festival, navController)
}

/** Opens the note dialog for today. */
internal class OpenTodayNoteClick(private val festival_year: MutableState<Int>) : () -> Unit {
    /**
     * The class form lets it stand in for a () -> Unit callback while holding the year state.
     */
    override fun invoke() = openTodayNote(festival_year)
}

/**
 * A festival of a list: its marker (grey once passed), title, date and summary; a tap runs
 * customClick.
 */
@Composable
fun mobile_view_festival_content_Card(
    index: Int,
    festivals: List<newFestivalStorageClass>,
    date: Date,
    formatter: SimpleDateFormat,
    customClick: () -> Unit,
    istab: Boolean = false,
    isDark: Boolean = false,
    isBoxShowforFestival: Boolean = false,
    isCalendarView: Boolean = false,
    isMobileView: Boolean = false
) {
    val festival = festivals[index]
    // Joins the stored fields as date-month-year with hyphens, so formatter must use that order;
    // SimpleDateFormat.parse throws ParseException when the start of the string does not fit the
    // pattern.
    val festivalDate = formatter.parse(festival.date + "-" + festival.month + "-" + festival.year)
    Card(
        Modifier
            .fillMaxWidth()
            .padding(if (istab) 10.dp else 5.dp, 5.dp)
            .clickable(onClick = customClick),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = if (isDark) Color(0xFF303030) else card_color,
        elevation = if (isCalendarView) 2.dp else 4.dp
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(36.dp)) {
                // isBoxShowforFestival picks the light marker; both markers get the festival's
                // parsed date and the current date.
                if (isBoxShowforFestival) FestivalIconLight(festivalDate, date) else FestivalIcon(festivalDate, date)
            }
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    festival.festivel_title, fontWeight = FontWeight.Bold, fontFamily = regular,
                    color = if (isDark) Color.White else Color.Black
                )
                // The date shown comes from festivel_date, not from the date parsed above.
                Text(longDateFormat.format(festival.festivel_date), color = Color.Gray, fontFamily = regular)
                // The summary is hidden only when isMobileView and istab are both true.
                if (!isMobileView || !istab) Text(
                    festival.festivel_short_description, maxLines = 2, overflow = TextOverflow.Ellipsis,
                    color = if (isDark) Color.LightGray else Color.DarkGray, fontFamily = regular
                )
            }
        }
    }
}

/** The inside of a festival's grid card: marker, title and date. */
@Composable
fun FestivalCardContent(currentDate: Date, festivalDate: Date, festivals: List<newFestivalStorageClass>, index: Int) {
    Column(Modifier.padding(10.dp)) {
        Box(Modifier.size(28.dp)) { FestivalIcon(festivalDate, currentDate) }
        Text(festivals[index].festivel_title, fontWeight = FontWeight.Bold, fontFamily = regular, maxLines = 2)
        Text(longDateFormat.format(festivals[index].festivel_date), color = Color.Gray, fontFamily = regular)
    }
}

/**
 * Wraps FestivalCardContent in a lambda so it can be passed as a card's content slot.
 */
fun CardContent(currentDate: Date, festivalDate: Date, festivals: List<newFestivalStorageClass>, index: Int): @Composable () -> Unit =
    { FestivalCardContent(currentDate, festivalDate, festivals, index) }

/** A note of the month: its day, title and text, with edit and delete buttons when given. */
@Composable
fun newNoteScreen_design(
    index: Int,
    notes: ArrayList<calendar_notes>,
    modifier: Modifier,
    currentDate: Date,
    isDark: Boolean,
    istab: Boolean,
    onEdit: (() -> Unit)? = null,
    onDelete: (() -> Unit)? = null
) {
    // index must lie inside notes, or the list access throws.
    val note = notes[index]
    Card(
        modifier
            .fillMaxWidth()
            .padding(if (istab) 10.dp else 5.dp, 5.dp),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = if (isDark) Color(0xFF303030) else Color(0xFFFFEBEE),
        elevation = 4.dp
    ) {
        Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // Joins date, month and year with spaces, as they are stored.
                Text("${note.date} ${note.month} ${note.year}", color = Color(0xFFFC3939), fontFamily = regular)
                // The title line is left out when the title is empty.
                if (note.title.isNotEmpty()) Text(
                    note.title, fontWeight = FontWeight.Bold, fontFamily = regular,
                    color = if (isDark) Color.White else Color.Black
                )
                Text(
                    note.note, maxLines = 3, overflow = TextOverflow.Ellipsis, fontFamily = regular,
                    color = if (isDark) Color.LightGray else Color.DarkGray
                )
            }
            // Each button appears only when its callback is given.
            if (onEdit != null) IconButton(onClick = onEdit) { Icon(Icons.Default.Edit, contentDescription = "Edit note") }
            if (onDelete != null) IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, contentDescription = "Delete note") }
        }
    }
}

// The item builders of the list under the calendar (CalendarLazyColumnContent), one per section.

internal fun CalendarTodayAndTabsItem(
    festivalroomviewmodel: local_festival_srotage_viewmodel,
    pagerstate: MutableState<Int>,
    theme: Long,
    otherFestivalDataLoad: () -> Unit,
    festival_year: MutableState<Int>,
    istab: Boolean,
    navController: NavHostController
): @Composable LazyItemScope.() -> Unit = {
    with(CalendarTodayItem(festivalroomviewmodel, pagerstate, Color(theme), otherFestivalDataLoad, festival_year, istab, navController)) {
        // Runs CalendarTodayItem's lambda with this LazyItemScope as receiver; theme arrives as a
        // Long and becomes a Color first.
        invoke()
    }
}

/**
 * istab is checked each time the lambda runs: tablets get the card item, others the list item.
 */
internal fun UpcomingFestivalListItem(
    festivals: List<newFestivalStorageClass>,
    currentdtae: Date,
    istab: Boolean,
    isDark: Boolean,
    mainActivity: MainActivity
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    if (istab) with(FestivalCardItem(festivals, currentdtae, isDark, mainActivity)) { invoke(index) }
    else with(FestivalListItem(festivals, currentdtae, istab, isDark, mainActivity)) { invoke(index) }
}

/**
 * Hands back CalendarGridCardItem's lambda unchanged.
 */
@OptIn(ExperimentalPagerApi::class, InternalCoroutinesApi::class)
internal fun UpcomingFestivalGridItem(
    festivals: List<newFestivalStorageClass>,
    mainActivity: MainActivity,
    currentdtae: Date
): @Composable BoxScope.(Int) -> Unit = CalendarGridCardItem(festivals, mainActivity, currentdtae)

/**
 * Theme 8 uses the text heading; every other theme uses the standard heading.
 */
@OptIn(ExperimentalPagerApi::class, InternalCoroutinesApi::class)
internal fun CompletedFestivalsHeadingItem(isDark: Boolean): @Composable LazyItemScope.() -> Unit = {
    if (utils.APPTHEME == 8) CompletedFestivalTextItem(isDark)(this) else with(CompletedFestivalItem(isDark)) { invoke() }
}

/**
 * Unlike the builders above, istab is read once, when this is called, so the returned lambda keeps
 * that choice.
 */
@OptIn(ExperimentalPagerApi::class, InternalCoroutinesApi::class, ExperimentalCoilApi::class)
internal fun CompletedFestivalListItem(
    festivals: List<newFestivalStorageClass>,
    currentdtae: Date,
    istab: Boolean,
    isDark: Boolean,
    mainActivity: MainActivity,
    navController: NavHostController
): @Composable LazyItemScope.(Int) -> Unit =
    if (istab) festivalLazyItemContentTab(festivals, currentdtae, istab, isDark, mainActivity)
    else FestivalGridItemContent(festivals, currentdtae, istab, isDark, mainActivity, navController)

/**
 * Builds a CalendarGridItem on every call and forwards the index to it.
 */
internal fun CompletedFestivalGridItem(
    festivals: List<newFestivalStorageClass>,
    mainActivity: MainActivity,
    currentdtae: Date
): @Composable BoxScope.(Int) -> Unit = { index ->
    with(CalendarGridItem(festivals, mainActivity, currentdtae)) { invoke(index) }
}

/**
 * Builds a CalendarNoteItem from the same notes and state on every call and forwards the index to
 * it.
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun NoteListItem(
    notes: ArrayList<calendar_notes>,
    currentdtae: Date,
    isDark: Boolean,
    istab: Boolean,
    festival_year: MutableState<Int>,
    calendar_note: calendar_note_viewModel
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    with(CalendarNoteItem(notes, currentdtae, isDark, istab, festival_year, calendar_note)) { invoke(index) }
}

/** A note in the landscape list: a tap opens it, a long press or the bin asks to delete it. */
@OptIn(ExperimentalFoundationApi::class)
internal fun NoteLandscapeListItem(
    notes: ArrayList<calendar_notes>,
    festival_year: MutableState<Int>,
    calendar_note: calendar_note_viewModel,
    currentdtae: Date
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    @Suppress("UNCHECKED_CAST")
    val nullable = notes as ArrayList<calendar_notes?>
    newNoteScreen_design(
        index, notes,
        Modifier.combinedClickable(
            onLongClick = DeleteNoteForDateClick(notes, index),
            onDoubleClick = IgnoreDoubleClick(),
            onClick = if (utils.APPTHEME == 8) EditNoteClick(notes, index, festival_year, calendar_note)
            else OpenNoteByDateClick(notes, index, festival_year, calendar_note)
        ),
        currentdtae, isSystemInDarkTheme(), false,
        onEdit = if (utils.APPTHEME == 8) EditNoteByDateClick(notes, index, festival_year, calendar_note)
        else OpenNoteAction(nullable, index, festival_year, calendar_note),
        onDelete = if (utils.APPTHEME == 8) CalendarDeleteNoteClick(notes, index)
        else DeleteNoteForDateAction(notes, index)
    )
}

/** A note in the two-column grid: a tap opens it, a long press or the bin asks to delete it. */
@OptIn(ExperimentalFoundationApi::class)
internal fun NoteGridItem(
    notes: ArrayList<calendar_notes>,
    festival_year: MutableState<Int>,
    calendar_note: calendar_note_viewModel,
    currentdtae: Date
): @Composable BoxScope.(Int) -> Unit = { index ->
    @Suppress("UNCHECKED_CAST")
    val nullable = notes as ArrayList<calendar_notes?>
    newNoteScreen_design(
        index, notes,
        Modifier.combinedClickable(
            onLongClick = DeleteNoteForDateAction(notes, index),
            onDoubleClick = NoOpAction,
            onClick = OpenNoteAlertAction(notes, index, festival_year, calendar_note)
        ),
        currentdtae, isSystemInDarkTheme(), false,
        onEdit = if (utils.APPTHEME == 8) OpenNoteAlertFromMenuAction(notes, index, festival_year, calendar_note)
        else OpenNoteFromListAction(nullable, index, festival_year, calendar_note),
        onDelete = DeleteNoteForDateAction(notes, index)
    )
}

/**
 * Tablets get the card variant, others OtherFestivalCardItem called with this scope and index.
 */
internal fun UpcomingOtherFestivalListItem(
    festivals: List<newFestivalStorageClass>,
    currentdtae: Date,
    isDark: Boolean,
    istab: Boolean,
    mainActivity: MainActivity
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    if (istab) with(FestivalCardItemVariant(festivals, currentdtae, isDark, mainActivity)) { invoke(index) }
    else OtherFestivalCardItem(festivals, currentdtae, isDark, mainActivity)(this, index)
}

/**
 * Builds a FestivalGridItem on every call and forwards the index to it.
 */
internal fun UpcomingOtherFestivalGridItem(
    festivals: List<newFestivalStorageClass>,
    mainActivity: MainActivity,
    currentdtae: Date,
    isDark: Boolean
): @Composable BoxScope.(Int) -> Unit = { index ->
    with(FestivalGridItem(festivals, currentdtae, isDark, mainActivity)) { invoke(index) }
}

/**
 * Calls the heading lambda with this scope as receiver.
 */
internal fun CompletedOtherFestivalsHeadingItem(isDark: Boolean): @Composable LazyItemScope.() -> Unit = {
    CompletedOtherFestivalsHeading(isDark)(this)
}

/**
 * Like CompletedFestivalListItem, the istab choice is fixed when this is called.
 */
@OptIn(ExperimentalPagerApi::class, InternalCoroutinesApi::class, ExperimentalCoilApi::class)
internal fun CompletedOtherFestivalListItem(
    festivals: List<newFestivalStorageClass>,
    currentdtae: Date,
    isDark: Boolean,
    istab: Boolean,
    mainActivity: MainActivity,
    navController: NavHostController
): @Composable LazyItemScope.(Int) -> Unit =
    if (istab) { index -> CompletedOtherFestivalCardItem(festivals, currentdtae, isDark, mainActivity)(this, index) }
    else festivalLazyItemContent(festivals, currentdtae, istab, isDark, mainActivity, navController)

/**
 * Hands back festivalGridItemContent's lambda unchanged.
 */
internal fun CompletedOtherFestivalGridItem(
    festivals: List<newFestivalStorageClass>,
    mainActivity: MainActivity,
    currentdtae: Date,
    isDark: Boolean
): @Composable BoxScope.(Int) -> Unit = festivalGridItemContent(festivals, currentdtae, isDark, mainActivity)

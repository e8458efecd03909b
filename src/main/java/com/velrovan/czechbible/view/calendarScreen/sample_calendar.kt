/*
 * Draws the calendar screen and keeps its state in top-level variables that the screen, its
 * dialogs and click classes such as CalendarMonthSelectClick all read and write, so a change made
 * in a handler shows on the next composition. showMonth moves calendar to the 1st of a month and
 * fills days, month and daystartwith, and the grid's cell count is worked out from these.
 * roomhandler fills the device's festival store for a year from the server when that year is
 * missing. calendarContentUpdate replaces one festival with a newer version. Writing the current
 * time to refreshvariable is how every change asks for a redraw, since sample_calendar reads it on
 * each composition.
 */
package com.velrovan.czechbible.view.calendarScreen

import android.content.res.Configuration
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.annotation.ExperimentalCoilApi
import com.google.accompanist.pager.ExperimentalPagerApi
import com.velrovan.czechbible.Entity.roomEntity.calendar_notes
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.model.calendarFestivalList
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.calendar_note_viewModel
import com.velrovan.czechbible.viewModel.local_festival_srotage_viewmodel
import kotlinx.coroutines.InternalCoroutinesApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

// The calendar screen's shared state: the shown month (calendar, days - 1, its name, the weekday
// of its 1st), the open pickers and dialogs, and the festival or note that a tap chose.
var calendar: Calendar = Calendar.getInstance()
/**
 * One less than the month's length, so 30 for a 31-day month. Adding daystartwith, which counts
 * from 1, gives the leading blank cells plus the month's days.
 */
var days = 0
/**
 * Calendar.DAY_OF_WEEK of the month's 1st, so 1 is Sunday and 7 is Saturday.
 */
var daystartwith = 1
/**
 * Compose state, so anything that reads the month name redraws when showMonth changes it.
 */
var month by mutableStateOf("")
/**
 * All formats use Locale.ENGLISH, so month holds English names whatever the device's language.
 * Those names match monthlist and the note lookups keyed by month.
 */
val month_date = SimpleDateFormat("MMMM", Locale.ENGLISH)
val month_number = SimpleDateFormat("MM", Locale.ENGLISH)
val current_year_format = SimpleDateFormat("yyyy", Locale.ENGLISH)
/**
 * Parses the day-month-year strings built in passed. Day and month may be single digits there, and
 * this pattern still reads them because the dashes separate the fields.
 */
val dashedDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
val longDateFormat = SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH)
val monthlist = listOf(
    "January", "February", "March", "April", "May", "June",
    "July", "August", "September", "October", "November", "December"
)
/**
 * A timestamp, not a count: each write gives a new value, so anything reading it composes again.
 */
val refreshvariable = mutableStateOf(0L)
val popup = mutableStateOf(false)
/**
 * "YearOn" makes CalendarPicker show years; any other value shows months.
 */
val popup2 = mutableStateOf("")
/**
 * Opens NoteDialog for the day in dater.
 */
val alert_displayer = mutableStateOf(false)
var dater = 0
/**
 * The note dialog's text fields. They live here rather than in the dialog, so their text outlasts
 * the dialog.
 */
val calendar_noter = mutableStateOf("")
val calendar_title = mutableStateOf("")
/**
 * In theme 8, 1 marks the note dialog as showing a note that exists, whose id is in noteUpdateId;
 * Save sets it back to 0.
 */
var updateNoteOrAddNoteView = 0
var noteUpdateId = 0
/**
 * Opens DeleteNoteDialog.
 */
val delete = mutableStateOf(false)
/**
 * What FestivalPopup shows. calendarContentUpdate overwrites these fields when a newer version of
 * the shown festival arrives.
 */
var festival_name = ""
var date = ""
var image = ""
var buttoncolor = ""
var description = ""
var updateApiCheckAndHit = 0
/**
 * Either of the two opens FestivalPopup, which clears both when it closes.
 */
val popupfestival = mutableStateOf(false)
val popupfestival1 = mutableStateOf(false)
var festivalindexgetter = 0
var loaderLazyColumn = false
var filterEnable = false
val blackcolor = Color.Black
val card_color = Color(0xFFFFF3E0)

/** False each time the calendar's destination composes: the screen then asks for the year's festivals. */
@set:JvmName("assignCalenderAppinfocall")
var calenderAppinfocall = false

/**
 * The property's setter carries the JVM name assignCalenderAppinfocall. Because of that, the
 * setter and this function don't share the JVM signature setCalenderAppinfocall(boolean).
 */
fun setCalenderAppinfocall(value: Boolean) {
    calenderAppinfocall = value
}

/** Shows the month of calendar: its length, name, year and the weekday of its 1st. */
private fun showMonth(festivalYear: MutableState<Int>) {
    // getActualMaximum takes the length from the month and year alone, so it can be read before
    // the day is moved.
    days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
    month = month_date.format(calendar.timeInMillis)
    festivalYear.value = calendar.get(Calendar.YEAR)
    // Leaves calendar on the 1st, so the weekday read next is that of the 1st.
    calendar.set(Calendar.DAY_OF_MONTH, 1)
    daystartwith = calendar.get(Calendar.DAY_OF_WEEK)
    // Asks for a redraw, since days and daystartwith are plain variables that Compose doesn't
    // watch.
    refreshvariable.value = System.currentTimeMillis()
}

/**
 * Loads the festivals of calendar's year: from the device when it has them, else from the server
 * (then kept on the device). apiloader is cleared when done.
 */
fun roomhandler(
    mainActivity: MainActivity,
    festival_year: MutableState<Int>,
    calendar: Calendar,
    apiloader: MutableState<Boolean>,
    type: String
) {
    // Scoped to the activity, so this is the same view model instance the screen reads from.
    val festivals = ViewModelProvider(mainActivity)[local_festival_srotage_viewmodel::class.java]
    val year = calendar.get(Calendar.YEAR).toString()
    // A stored year makes no request. The loader is still cleared, since callers set it to true
    // before calling.
    if (festivals.hasYear(year)) {
        apiloader.value = false
        return
    }
    // Offline: the loader is cleared and a toast names the year; nothing is retried here.
    if (!checkForInternet(mainActivity)) {
        apiloader.value = false
        Toast.makeText(mainActivity, "No internet connection: the festivals of $year can't be loaded", Toast.LENGTH_SHORT).show()
        return
    }
    val api = Api.audioinstance()
    // Without an API instance the loader is cleared and no message is shown.
    if (api == null) {
        apiloader.value = false
        return
    }
    // The request runs asynchronously. Both callback paths clear apiloader, so the spinner ends
    // after either an answer or a failure.
    api.calendarFestivals(year, type).enqueue(object : Callback<calendarFestivalList> {
        override fun onResponse(call: Call<calendarFestivalList>, response: Response<calendarFestivalList>) {
            val body = response.body()
            // Only a result of "1" with data is stored. Any other answer stores nothing, so
            // hasYear stays false and the year can be requested again later.
            if (body?.result == "1" && body.data != null) festivals.insert(body.data)
            apiloader.value = false
            // Redraws so the screen reads the festivals just stored for the year.
            refreshvariable.value = System.currentTimeMillis()
        }

        // A failed request clears the loader without any message.
        override fun onFailure(call: Call<calendarFestivalList>, t: Throwable) {
            apiloader.value = false
        }
    })
}

/** Asks the server for a newer version of the festival; a newer one replaces it on the device and in the popup. */
fun calendarContentUpdate(calendar_id: String, version: String, mainActivity: MainActivity) {
    // The same activity-scoped store that the screen and roomhandler use.
    val festivals = ViewModelProvider(mainActivity)[local_festival_srotage_viewmodel::class.java]
    Api.audioinstance()?.calendarContentUpdate(calendar_id, version)?.enqueue(object : Callback<calendarFestivalList> {
        override fun onResponse(call: Call<calendarFestivalList>, response: Response<calendarFestivalList>) {
            val body = response.body()
            // Only the first festival in the answer is used.
            val newer = body?.data?.firstOrNull()
            // Anything but result "1" with at least one festival leaves both the store and the
            // popup unchanged.
            if (body?.result != "1" || newer == null) return
            // Read before the insert, so it holds the stored version, whose title is then matched
            // against what the popup shows.
            val shown = festivals.getFestival(calendar_id)
            festivals.insert(listOf(newer))
            // The popup's fields change only when the stored title equals festival_name, meaning
            // the popup shows this festival, or when the id isn't stored at all. Otherwise another
            // festival is on show and keeps its fields.
            if (shown == null || shown.festivel_title == festival_name) {
                festival_name = newer.festivel_title
                description = newer.festivel_short_description
                image = newer.background_image
                buttoncolor = newer.theme_color
                // FestivalPopup offers Read more only while this is not empty.
                utils.festivalcontent = newer.festivel_description
            }
            // Redraws so lists and the popup pick up the stored and global values.
            refreshvariable.value = System.currentTimeMillis()
        }

        // A failed check changes nothing; the stored version stays.
        override fun onFailure(call: Call<calendarFestivalList>, t: Throwable) {}
    })
}

/** The app's theme colour as the splash saved it. */
@Composable
private fun calendarThemeColor(mainActivity: MainActivity): String =
    utils.sharedHelper.getString(mainActivity, utils.theme).takeUnless { it.isNullOrEmpty() } ?: "#3e54af"

/**
 * The calendar: the month grid with today, festival days and notes marked, the month and year
 * pickers, and below it the month's festivals, the notes and the other festivals.
 */
@OptIn(ExperimentalPagerApi::class, InternalCoroutinesApi::class, ExperimentalCoilApi::class, ExperimentalFoundationApi::class)
@Composable
fun sample_calendar(mainActivity: MainActivity, navController: NavHostController) {
    // Both view models come from the activity, so roomhandler and calendarContentUpdate, which
    // obtain them the same way, work on these same instances.
    val festivalroomviewmodel = ViewModelProvider(mainActivity)[local_festival_srotage_viewmodel::class.java]
    val calendar_note = ViewModelProvider(mainActivity)[calendar_note_viewModel::class.java]
    // Saveable, so the shown year survives rotation and the trip to a festival's details and back.
    // showMonth keeps it in step with calendar.
    val festival_year = rememberSaveable { mutableStateOf(Calendar.getInstance().get(Calendar.YEAR)) }
    // Not saveable: a new composition starts without the spinner.
    val apiloader = remember { mutableStateOf(false) }
    val pagerstate = rememberSaveable { mutableStateOf(0) }
    // Today's month on opening; back from a festival's details, the month that was shown.
    rememberSaveable {
        // Runs only when there is no saved value. It resets the global calendar and dialog flags,
        // which outlive the screen, so a dialog left open on an earlier visit doesn't show again.
        calendar = Calendar.getInstance()
        popup.value = false
        alert_displayer.value = false
        delete.value = false
        showMonth(festival_year)
        // The saved true only marks that the reset has run.
        true
    }
    LaunchedEffect(Unit) {
        // The flag is set before the request, so the year is asked for once even if the effect
        // runs again. The loader shows until roomhandler clears it on any of its paths.
        if (!calenderAppinfocall) {
            calenderAppinfocall = true
            apiloader.value = true
            roomhandler(mainActivity, festival_year, calendar, apiloader, "1")
        }
    }

    // Read so that every month change, save and load draws the screen again.
    refreshvariable.value
    apiloader.value
    val isDark = isSystemInDarkTheme()
    val istab = utils.isTabDevice(mainActivity)
    // Landscape adds a row with the month arrows and the month and year.
    val isLanscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    val themeHex = calendarThemeColor(mainActivity)
    // parseColor returns a signed Int, which is negative for any opaque colour, and toLong would
    // copy that sign into the upper bits. The mask keeps only the 32 ARGB bits, so #3e54af becomes
    // 0xFF3E54AF.
    val themeLong = android.graphics.Color.parseColor(themeHex).toLong() and 0xFFFFFFFFL
    val theme = Color(themeLong)
    // The month arrows move one month per tap.
    val increment = Ref.IntRef().apply { element = 1 }
    val decrement = Ref.IntRef().apply { element = 1 }
    // The shown month's three-letter English name, such as "Mar", for the arrows, the header and
    // the grid.
    val monthSupString = SimpleDateFormat("MMM", Locale.ENGLISH).format(calendar.timeInMillis)
    // Today at midnight. Because passed asks for strictly earlier, a festival dated today counts
    // as upcoming.
    val currentdtae = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    // Calendar.MONTH counts from 0, so March is requested as "3", with no leading zero.
    val monthFestivals = festivalroomviewmodel.getMonthFestivals(
        (calendar.get(Calendar.MONTH) + 1).toString(), calendar.get(Calendar.YEAR).toString()
    )
    // Parses the festival's day, month and year as a date at midnight and compares it with today's
    // midnight.
    fun passed(festival: com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass) =
        dashedDateFormat.parse(festival.date + "-" + festival.month + "-" + festival.year).time < currentdtae.time
    // Festivals of type "1" and "2" go to separate lists. Any other type is in neither list below,
    // though its day is still marked through cal_value.
    val typeOne = monthFestivals.filter { it.festival_type == "1" }
    val typeTwo = monthFestivals.filter { it.festival_type == "2" }
    // Each day of the month with a festival, listed once, for marking the grid; two festivals on
    // the 5th give a single entry 5.
    val cal_value = monthFestivals.map { it.date.toInt() }.distinct()
    // Notes are looked up by the English month name and the shown year.
    val monthNotes = calendar_note.getmonthnotes(month, festival_year.value)
    // Fetches the shown year only when the store lacks it; CalendarLazyColumnContent decides when
    // this is called.
    val otherFestivalDataLoad = {
        if (!festivalroomviewmodel.hasYear(calendar.get(Calendar.YEAR).toString())) {
            apiloader.value = true
            roomhandler(mainActivity, festival_year, calendar, apiloader, "1")
        }
    }

    val cornerRadius = 12.dp
    // The border is drawn in pixels, so 1dp is converted with the screen's density.
    val strokeWidthPx = with(LocalDensity.current) { 1.dp.toPx() }
    val strokeColor = if (isDark) Color.DarkGray else Color.LightGray
    val header = CalendarHeaderContent(
        cornerRadius, strokeWidthPx, strokeColor, theme, OpenMonthPopupAction, decrement, festival_year,
        apiloader, mainActivity, monthSupString, isDark, increment
    )
    // The grid's cells are the leading blanks plus the month's days, rounded up to whole weeks.
    // For a 31-day month starting on a Wednesday, days is 30 and daystartwith is 4, so 34 rounds
    // up to 35, five rows. A sum that is already a multiple of 7 is kept.
    val cells = if ((days + daystartwith) % 7 == 0) days + daystartwith else days + daystartwith + (7 - (daystartwith + days) % 7)

    Scaffold(topBar = {
        TopAppBar(backgroundColor = theme) {
            IconButton(onClick = NavigateBackAction(navController)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
            }
            Text(
                "Calendar", Modifier.weight(1f), color = Color.White, fontFamily = FontFamily(Font(R.font.bold)),
                fontSize = getNonScaledSp(utils.fontsizefortoppar)
            )
        }
    }) { padding ->
        Box(
            Modifier
                .padding(padding)
                .fillMaxSize()
                .background(if (isDark) Color.Black else Color.White)
        ) {
            LazyColumn(Modifier.fillMaxSize().padding(horizontal = 10.dp)) {
                // Tablets get an extra festivals item above the calendar.
                if (istab) item { CalendarFestivalsItem(festivalroomviewmodel, festival_year, istab, navController) }
                if (isLanscape) item {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        IconButton(onClick = PreviousMonthAction(decrement, festival_year, apiloader, mainActivity)) {
                            PreviousMonthIcon(festival_year, monthSupString, isDark, theme)()
                        }
                        Text("$month ${festival_year.value}", Modifier.weight(1f), textAlign = TextAlign.Center, fontWeight = FontWeight.Bold)
                        IconButton(onClick = NextMonthAction(increment, festival_year, apiloader, mainActivity)) {
                            NextMonthIcon(festival_year, monthSupString, isDark, theme)()
                        }
                    }
                }
                item { with(header) { invoke() } }
                item {
                    // A vertical lazy grid inside the LazyColumn needs a fixed height, because it
                    // can't be measured with unbounded height there. Each row is 48dp, so 35 cells
                    // give 240dp, and the grid's own scrolling is off so the outer list scrolls.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(7),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height((cells / 7 * 48).dp)
                            .sideBorder(strokeWidthPx, strokeColor, cornerRadius),
                        userScrollEnabled = false
                    ) {
                        calendarGrid(
                            festival_year, festivalroomviewmodel, currentdtae, isDark, cal_value, monthSupString,
                            calendar_note, istab
                        )
                    }
                }
                item { CalendarLegendItem(cornerRadius, strokeWidthPx, strokeColor, isDark) }
                // Upcoming and passed festivals of each type are passed separately, upcoming
                // first; invoke(this) adds the content's items to this LazyColumn.
                CalendarLazyColumnContent(
                    pagerstate,
                    typeOne.filterNot { passed(it) },
                    isLanscape,
                    typeOne.filter { passed(it) },
                    monthNotes,
                    typeTwo.filterNot { passed(it) },
                    typeTwo.filter { passed(it) },
                    festivalroomviewmodel,
                    themeLong,
                    otherFestivalDataLoad,
                    festival_year,
                    istab,
                    navController,
                    currentdtae,
                    isDark,
                    mainActivity,
                    calendar_note
                ).invoke(this)
            }

            // The overlays follow the list in the Box, so they draw over it, and the spinner comes
            // last, on top of the others.
            if (popup.value) CalendarPicker(festival_year, apiloader, mainActivity, theme)
            if (alert_displayer.value) NoteDialog(mainActivity, festival_year, calendar_note, theme)
            if (delete.value) DeleteNoteDialog(festival_year, calendar_note)
            if (popupfestival.value || popupfestival1.value) FestivalPopup(navController, theme)
            if (apiloader.value) CircularProgressIndicator(Modifier.align(Alignment.Center), color = theme)
        }
    }
}

/** The month picker ("MonthOn") or the year picker ("YearOn", 2017 to 2028). */
@Composable
private fun CalendarPicker(
    festivalYear: MutableState<Int>,
    apiloader: MutableState<Boolean>,
    mainActivity: MainActivity,
    theme: Color
) {
    // Month mode unless popup2 is "YearOn".
    val isYear = popup2.value == "YearOn"
    Dialog(onDismissRequest = if (isYear) CalendarYearOffClick else CalendarMonthOffClick) {
        Column(
            Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White)
                .padding(10.dp)
        ) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    if (isYear) "Choose a year" else "Choose a month", Modifier.weight(1f),
                    fontWeight = FontWeight.Bold, fontSize = getNonScaledSp(utils.default_fontSize)
                )
                // In month mode the year is a button that switches to the year picker.
                if (!isYear) TextButton(onClick = OpenYearPopupAction) { Text(festivalYear.value.toString(), color = theme) }
            }
            // Four rows of three, so index runs from 0 to 11. It picks a month of monthlist, or in
            // year mode the year 2017 + index; row 2, column 1 is index 7, August or 2024.
            for (row in 0 until 4) {
                Row(Modifier.fillMaxWidth()) {
                    for (column in 0 until 3) {
                        val index = row * 3 + column
                        // Months are matched by name, which works because month and monthlist both
                        // hold English full names.
                        val selected = if (isYear) index + 2017 == festivalYear.value else monthlist[index] == month
                        Box(
                            Modifier
                                .weight(1f)
                                .padding(4.dp)
                                .clip(RoundedCornerShape(6.dp))
                                .background(if (selected) theme else Color(0xFFF3F3F3))
                                .clickable(
                                    onClick = if (isYear) CalendarYearSelectClick(index, festivalYear, apiloader, mainActivity)
                                    else CalendarMonthSelectClick(index, festivalYear)
                                )
                                .padding(vertical = 10.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            if (isYear) CalendarYearLabel(index, festivalYear)()
                            else Text(
                                monthlist[index].substring(0, 3), color = if (selected) Color.White else Color.Black,
                                fontSize = getNonScaledSp(utils.default_fontSize)
                            )
                        }
                    }
                }
            }
        }
    }
}

/** Shows the chosen month of the shown year and closes the month picker. */
private class CalendarMonthSelectClick(private val index: Int, private val festivalYear: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        // Sets the day to 1 before the month. On the 31st, choosing April (index 3) would
        // otherwise give April 31, which Calendar rolls over to May 1, and May would be shown.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.MONTH, index)
        // showMonth recomputes length, name and weekday for the chosen month, keeps calendar's
        // year and copies it into festivalYear.
        showMonth(festivalYear)
        // Closes the picker through the same action that dismissing it uses.
        CalendarMonthOffClick()
    }
}

/** The note of the day dater: its title and text, saved, changed or deleted. */
@Composable
private fun NoteDialog(
    mainActivity: MainActivity,
    festivalYear: MutableState<Int>,
    calendarNote: calendar_note_viewModel,
    theme: Color
) {
    // In theme 8 the flag updateNoteOrAddNoteView says whether the note exists. In other themes
    // the note store is asked for a note on day dater of the shown month and year.
    val existing = if (utils.APPTHEME == 8) updateNoteOrAddNoteView == 1
    else calendarNote.check_note(dater, month, festivalYear.value)
    // Drawn over the screen rather than in a dialog window, so the keyboard stays with the screen.
    Box(
        Modifier
            .fillMaxSize()
            .background(Color(0x99000000))
            .clickable { alert_displayer.value = false },
        contentAlignment = Alignment.Center
    ) {
        // The empty tap handler consumes taps on the card, so they don't reach the backdrop's
        // clickable and close the dialog.
        Column(
            Modifier
                .padding(24.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White)
                .pointerInput(Unit) { detectTapGestures { } }
                .padding(16.dp)
        ) {
            Text("$dater $month ${festivalYear.value}", fontWeight = FontWeight.Bold, fontSize = getNonScaledSp(utils.default_fontSize + 2))
            OutlinedTextField(
                value = calendar_title.value, onValueChange = { calendar_title.value = it },
                label = { Text("Title") }, singleLine = true, modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = calendar_noter.value, onValueChange = { calendar_noter.value = it },
                label = { Text("Note") }, modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp)
            )
            Row(Modifier.fillMaxWidth().padding(top = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                // Delete appears only for an existing note. It closes this dialog first; in theme
                // 8 it then raises delete, which opens DeleteNoteDialog.
                if (existing) TextButton(onClick = {
                    alert_displayer.value = false
                    if (utils.APPTHEME == 8) RaiseDeleteFlagClick()() else DeleteNoteFlagAction()
                }) { Text("Delete", color = Color.Red) }
                // Takes the free width, pushing Cancel and Save to the right.
                Box(Modifier.weight(1f))
                TextButton(onClick = { alert_displayer.value = false }) { Text("Cancel", color = theme) }
                // Save needs a note, though the title may stay empty. An existing note is updated
                // by noteUpdateId in theme 8, or otherwise by the id stored for the day. With no
                // id, a new note is inserted with id 0. Both fields are trimmed before they are
                // stored.
                Button(
                    colors = ButtonDefaults.buttonColors(backgroundColor = theme, contentColor = Color.White),
                    onClick = {
                        if (calendar_noter.value.isBlank()) {
                            // A blank note shows a toast and the dialog stays open.
                            Toast.makeText(mainActivity, "Please write a note", Toast.LENGTH_SHORT).show()
                            return@Button
                        }
                        val id = if (utils.APPTHEME == 8) noteUpdateId.takeIf { existing }
                        else calendarNote.getnoteid(dater, month, festivalYear.value)
                        if (id != null) calendarNote.update(id, calendar_title.value.trim(), calendar_noter.value.trim())
                        else calendarNote.insert(
                            calendar_notes(0, dater, month, festivalYear.value, calendar_title.value.trim(), calendar_noter.value.trim())
                        )
                        alert_displayer.value = false
                        updateNoteOrAddNoteView = 0
                        refreshvariable.value = System.currentTimeMillis()
                    }
                ) { Text("Save") }
            }
        }
    }
}

/** Asks before deleting the note chosen: by its id in theme 8, else the note of the day dater. */
@Composable
private fun DeleteNoteDialog(festivalYear: MutableState<Int>, calendarNote: calendar_note_viewModel) {
    // Theme 8 deletes by noteUpdateId; other themes delete the note on day dater of the shown
    // month and year. No, or dismissing, only clears the flag.
    AlertDialog(
        onDismissRequest = { delete.value = false },
        title = { Text("Delete note") },
        text = { Text("Delete the note of $dater $month ${festivalYear.value}?") },
        confirmButton = {
            TextButton(onClick = {
                if (utils.APPTHEME == 8) calendarNote.delete_by_noteid(noteUpdateId)
                else calendarNote.delete(dater, month, festivalYear.value)
                delete.value = false
                refreshvariable.value = System.currentTimeMillis()
            }) { Text("Yes", color = Color.Red) }
        },
        dismissButton = {
            TextButton(onClick = { delete.value = false }) { Text("No") }
        }
    )
}

/** The festival a tap chose: its date, title and summary, and its details when it has them. */
@Composable
private fun FestivalPopup(navController: NavHostController, theme: Color) {
    // Either flag opens the popup, so closing clears both.
    val close = {
        popupfestival.value = false
        popupfestival1.value = false
    }
    // buttoncolor comes from the festival. When parseColor can't read it and throws, the theme
    // colour is used instead.
    val color = runCatching { Color(android.graphics.Color.parseColor(buttoncolor)) }.getOrDefault(theme)
    AlertDialog(
        onDismissRequest = close,
        title = {
            Column {
                // Shows the globals set when a festival was chosen, or later replaced by
                // calendarContentUpdate.
                Text(festival_name, fontWeight = FontWeight.Bold, fontSize = getNonScaledSp(utils.default_fontSize + 2))
                Text(date, color = Color.Gray, fontSize = getNonScaledSp(utils.default_fontSize - 2))
            }
        },
        text = { Text(description, fontSize = getNonScaledSp(utils.default_fontSize)) },
        confirmButton = {
            if (!utils.festivalcontent.isNullOrEmpty()) Button(
                colors = ButtonDefaults.buttonColors(backgroundColor = color, contentColor = Color.White),
                onClick = {
                    close()
                    navController.navigate(Screen.CalendarDetailScreen.route)
                }
            ) { Text("Read more") }
        },
        dismissButton = { TextButton(onClick = close) { Text("Close", color = theme) } }
    )
}

/** A heading over the month's festivals that have passed. */
@Composable
fun CompletedFestivalText(isDark: Boolean) {
    Text(
        "Completed festivals",
        Modifier
            .fillMaxWidth()
            .padding(10.dp),
        color = if (isDark) Color.White else Color.Gray,
        fontWeight = FontWeight.Bold,
        fontSize = getNonScaledSp(utils.default_fontSize),
        fontFamily = FontFamily(Font(R.font.bold)),
        textAlign = TextAlign.Start
    )
}

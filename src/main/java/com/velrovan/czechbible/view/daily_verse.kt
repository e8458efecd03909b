/*
 * Builds the daily verse screen from a list of days that the server returns, today first, held in
 * the shared dailyversedatas state. daily_verse starts the load through dailyVerseApiCall, then
 * shows an offline notice, a spinner, a message or the list. The list holds one day in full
 * through TodayView and, only while today is that day, each earlier day as an OtherDays card with
 * one page per part. Every part names its place by book, chapter and verse range; partOfDay_Verse
 * turns that into a title and text from the local bible, and compainThreeDayPart and
 * dailyVerseText shape what is copied or shared. Tapping an earlier day's date sets selectedDay,
 * which puts that day in the full view until back, the arrow or the dismiss button sets it to 0
 * again.
 */
package com.velrovan.czechbible.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.NightsStay
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.WbCloudy
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.czechbible.Entity.ApiEntity.dailyverse.dailyverseData
import com.velrovan.czechbible.Entity.ApiEntity.dailyverse.dailyverseModel
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.commonUI.getfont
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.commonComponent.no_networkstatus
import com.velrovan.czechbible.viewModel.Apiviewmodel_viewmodel.prayerVM
import com.velrovan.czechbible.viewModel.BibleViewModel
import com.velrovan.czechbible.viewModel.verse_viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** How many days of verses the screen shows: today and the days before it. */
const val DAILY_VERSE_DAYS = 7

/** The daily verses from the server, today first. */
var dailyversedatas by mutableStateOf(listOf<dailyverseData>())

/**
 * The title ("Žalmy 23:1-2") and text of the verses start..end of a chapter (all counted from 0);
 * two empty texts when the bible text doesn't hold them.
 */
fun partOfDay_Verse(book: Int, chapter: Int, start: Int, end: Int): Pair<String, String> {
    // Without the activity no view model can be reached, so both texts come back empty and every
    // caller then skips the part.
    val mainActivity = utils.activity ?: return Pair("", "")
    val provider = ViewModelProvider(mainActivity)
    // Keeps the verses whose verse_num lies in start..end inclusive; if end is below start the
    // range is empty and so is the result.
    val verses = provider[verse_viewModel::class.java].getchapter(book, chapter).filter { it.verse_num in start..end }
    if (verses.isEmpty()) return Pair("", "")
    val bookName = provider[BibleViewModel::class.java].getBookname(book).orEmpty()
    // Adds 1 back to chapter and verses for display: chapter 0, start 4, end 4 gives "<book> 1:5",
    // and end 6 gives "<book> 1:5-7".
    val title = "$bookName ${chapter + 1}:${start + 1}" + if (end > start) "-${end + 1}" else ""
    // The verses' contents are joined with single spaces, in the order getchapter returns them.
    return Pair(title, verses.joinToString(" ") { it.content })
}

/** Adds a part of the day (its label, text and title) to the text that gets shared. */
fun compainThreeDayPart(shareText: String, label: String, title: String, text: String): String =
    (if (shareText.isEmpty()) "" else "$shareText\n\n") + "$label\n$text\n- $title"

/** The buttons of today's morning verse, with the modifier that PartOfDay gives. */
fun MorningVerseButtonCollection(buttonCollections: @Composable (Modifier, String) -> Unit): @Composable (Modifier) -> Unit =
    TodayViewButtonIcon(buttonCollections)

/** The buttons of another day's morning verse, with the modifier given here. */
fun MorningVerseModifierButton(buttonCollections: @Composable (Modifier, String) -> Unit, modifier: Modifier): @Composable (Modifier) -> Unit =
    TodayViewButtonContent(buttonCollections, modifier)

/** A part of the day: its label and buttons, the verses' text and their title. */
@Composable
fun PartOfDay(
    title: String,
    text: String,
    isDark: Boolean,
    label: String,
    hideButtons: Boolean,
    buttons: @Composable (Modifier) -> Unit,
    isTab: Boolean,
    font: FontFamily
) {
    // Same dark or light pair as the card background: white text on the dark grey card, black text
    // on white.
    val textColor = if (isDark) Color.White else Color.Black
    Card(
        modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = if (isDark) Color(0xFF2E2E2E) else Color.White
    ) {
        Column(Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(label, color = textColor, fontWeight = FontWeight.Bold, fontFamily = font, fontSize = getNonScaledSp(utils.size18))
                Spacer(Modifier.weight(1f))
                // The buttons get a plain Modifier, and hideButtons drops them while the label row
                // stays.
                if (!hideButtons) buttons(Modifier)
            }
            // Tablets get the larger size18 text; phones use textcontent.
            Text(text, color = textColor, fontFamily = font, fontSize = getNonScaledSp(if (isTab) utils.size18 else utils.textcontent),
                modifier = Modifier.padding(vertical = 8.dp))
            Text("- $title", color = textColor, fontFamily = font, fontWeight = FontWeight.Bold, modifier = Modifier.align(Alignment.End))
        }
    }
}

/** The card of another day's morning verse. */
internal fun OtherDaysFirstContent(
    index: Int,
    isDark: Boolean,
    mainActivity: MainActivity,
    isTab: Boolean,
    font: FontFamily,
    iconUi: @Composable (Modifier, String) -> Unit,
) = @Composable {
    // The server counts chapter and verses from 1, so each is lowered by one for partOfDay_Verse;
    // the book number is passed as it comes.
    val currentDayMrg = partOfDay_Verse(
        dailyversedatas[index].moringVerseAndBookName,
        dailyversedatas[index].chapter_number_mrg - 1,
        dailyversedatas[index].start_verse_number_mrg - 1,
        dailyversedatas[index].end_verse_number_mrg - 1,
    )
    // A part whose verses are not in the local text draws nothing rather than an empty card.
    if (currentDayMrg.first.isNotEmpty() && currentDayMrg.second.isNotEmpty()) {
        // Code "1" makes iconUi draw the sun icon of the morning.
        PartOfDay(currentDayMrg.first, currentDayMrg.second, isDark, mainActivity.resources.getString(R.string.morning_verse), false,
            { iconUi(it, "1") }, isTab, font = font)
    }
}

/** The card of another day's afternoon verse. */
internal fun OtherDaysSecondContent(
    index: Int,
    isDark: Boolean,
    mainActivity: MainActivity,
    isTab: Boolean,
    font: FontFamily,
    iconUi: @Composable (Modifier, String) -> Unit,
) = @Composable {
    // Same conversion as the morning card, using the afternoon fields.
    val currentDayAft = partOfDay_Verse(
        dailyversedatas[index].afterNoonVerseAndBookName,
        dailyversedatas[index].chapter_number_aft - 1,
        dailyversedatas[index].start_verse_number_aft - 1,
        dailyversedatas[index].end_verse_number_aft - 1,
    )
    // Code "2" below makes iconUi draw the cloud icon.
    if (currentDayAft.first.isNotEmpty() && currentDayAft.second.isNotEmpty()) {
        PartOfDay(currentDayAft.first, currentDayAft.second, isDark, mainActivity.resources.getString(R.string.afternoon_verse), false,
            { iconUi(it, "2") }, isTab, font = font)
    }
}

/**
 * A day in full (today, or the day opened from the others): its date over a picture, its three
 * parts with their buttons and a button that shares them all.
 */
@Composable
fun TodayView(
    index: Int,
    dateFormat: String,
    mainActivity: MainActivity,
    isDark: Boolean,
    isTab: Boolean,
    font: FontFamily,
    buttonCollections: @Composable (Modifier, String) -> Unit,
    onClickShareButton: (String) -> Unit
) {
    // A plain holder, not Compose state: it is reset to empty on every composition, handed to the
    // morning and afternoon content, extended by the evening part and read once all three are
    // composed. The share text is therefore rebuilt from scratch each time, and writing to it
    // triggers no recomposition.
    val shareVerseDetails = Ref.ObjectRef<String>()
    shareVerseDetails.element = ""
    Column(Modifier.padding(horizontal = 10.dp)) {
        // The date text sits over its background in a 100dp box clipped to rounded corners.
        Box(Modifier.fillMaxWidth().height(100.dp).padding(vertical = 5.dp).clip(RoundedCornerShape(8.dp)), contentAlignment = Alignment.Center) {
            DailyVerseContent.todayDateBackground()
            Text(dateFormat, color = Color.White, fontWeight = FontWeight.Bold, fontFamily = font, fontSize = getNonScaledSp(utils.size25))
        }
        // MorningVerseContent and AfternoonVerseContent return composables, so the trailing ()
        // draws them here, in this order, before the evening part and the share button read the
        // holder.
        MorningVerseContent(index, dateFormat, mainActivity, shareVerseDetails, isDark, isTab, font, buttonCollections, Modifier)()
        AfternoonVerseContent(index, dateFormat, mainActivity, shareVerseDetails, isDark, isTab, font, buttonCollections)()
        // The evening part is drawn only when the server enables it for this day.
        if (dailyversedatas[index].eve_verse_enable == 1) {
            val eveningVerses = partOfDay_Verse(
                dailyversedatas[index].eveVerseAndBookName,
                dailyversedatas[index].chapter_number_eve - 1,
                dailyversedatas[index].start_verse_number_eve - 1,
                dailyversedatas[index].end_verse_number_eve - 1
            )
            if (eveningVerses.first.isNotEmpty() && eveningVerses.second.isNotEmpty()) {
                // Added only when its verses were found: with earlier text "A" the result is "A",
                // a blank line, then the label, the text and "- title".
                shareVerseDetails.element = compainThreeDayPart(shareVerseDetails.element,
                    mainActivity.resources.getString(R.string.evening_verse), eveningVerses.first, eveningVerses.second)
                // Today is recognised by its heading, because dailyVerseDateLabel returns exactly
                // this string for the current date; today's evening buttons differ from those of
                // an opened day.
                val today = dateFormat == mainActivity.resources.getString(R.string.daily_verse_today_Captial)
                PartOfDay(eveningVerses.first, eveningVerses.second, isDark, mainActivity.resources.getString(R.string.evening_verse), false,
                    { if (today) EveningButtonContent(buttonCollections)(it) else EveningButtonContentAlt(buttonCollections)(it) }, isTab, font = font)
            }
        }
        // An empty text here means no part had verses, and the share button is then left out.
        val shareText = shareVerseDetails.element
        if (shareText.isNotEmpty()) {
            Button(onClick = { onClickShareButton(shareText) }, modifier = Modifier.align(Alignment.CenterHorizontally)) {
                Text(stringResource(R.string.dailyverse_share_day))
            }
        }
    }
}

/** The codes ("1" morning, "2" afternoon, "3" evening) of the parts a day shows. */
fun availableParts(day: dailyverseData): List<String> = listOfNotNull(
    "1".takeIf { day.mrg_verse_enable == 1 },
    "2".takeIf { day.aft_verse_enable == 1 },
    "3".takeIf { day.eve_verse_enable == 1 }
)

/** Another day: its date (a tap opens the day in full), its parts one page each, and copy, share and read for the page shown. */
@Composable
fun OtherDays(
    index: Int,
    dateFormat: String,
    mainActivity: MainActivity,
    isDark: Boolean,
    isTab: Boolean,
    font: FontFamily,
    iconUi: @Composable (Modifier, String) -> Unit,
    onClickCopyButton: (String) -> Unit,
    onClickShareButton: (String) -> Unit,
    onClickRead: (String) -> Unit,
    onOpen: () -> Unit
) {
    // Codes of the enabled parts, for example morning and evening enabled gives ["1", "3"]; they
    // decide the pages and the part the button row acts on.
    val countOfAvilableverse = availableParts(dailyversedatas[index])
    Card(Modifier.fillMaxWidth().padding(10.dp), shape = RoundedCornerShape(8.dp), backgroundColor = if (isDark) Color(0xFF2E2E2E) else Color.White) {
        Column {
            // Tapping the date strip calls onOpen, which daily_verse uses to show this day in
            // full.
            Box(Modifier.fillMaxWidth().height(50.dp).clickable { onOpen() }, contentAlignment = Alignment.Center) {
                DailyVerseContent.otherDayDateBackground()
                Text(dateFormat, color = Color.White, fontWeight = FontWeight.Bold, fontFamily = font)
            }
            val pagerState = rememberPagerState(pageCount = OtherDaysPageCount(countOfAvilableverse))
            HorizontalPager(state = pagerState, pageContent = OtherDaysPageContent(countOfAvilableverse, index, isDark, mainActivity, isTab, font, iconUi))
            // With no part enabled there is nothing to act on, so the button row is left out.
            if (countOfAvilableverse.isNotEmpty()) {
                // The shown page picks the part; currentPage is capped at the last index so the
                // lookup stays inside the list, so with two parts page 3 reads the second.
                val now = countOfAvilableverse[pagerState.currentPage.coerceAtMost(countOfAvilableverse.size - 1)]
                val tint = if (isDark) Color.White else Color.Black
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    // Each button gets the code of the current page, so copy, share and read act
                    // on the part being shown.
                    IconButton(onClick = OtherDaysCopyClick(onClickCopyButton, now)) { Icon(Icons.Default.ContentCopy, stringResource(R.string.dailyverse_copy), tint = tint) }
                    IconButton(onClick = OtherDaysShareClick(onClickShareButton, now)) { Icon(Icons.Default.Share, stringResource(R.string.dailyverse_share), tint = tint) }
                    IconButton(onClick = OtherDaysReadClick(onClickRead, now)) { Icon(Icons.Default.MenuBook, stringResource(R.string.dailyverse_read), tint = tint) }
                }
            }
        }
    }
}

/** The book (from 0), chapter, first and last verse (from 1) of a day's part ("1", "2" or "3"). */
fun dailyVersePlace(day: dailyverseData, code: String): List<Int> = when (code) {
    "1" -> listOf(day.moringVerseAndBookName, day.chapter_number_mrg, day.start_verse_number_mrg, day.end_verse_number_mrg)
    "2" -> listOf(day.afterNoonVerseAndBookName, day.chapter_number_aft, day.start_verse_number_aft, day.end_verse_number_aft)
    else -> listOf(day.eveVerseAndBookName, day.chapter_number_eve, day.start_verse_number_eve, day.end_verse_number_eve)
}

/** The label, text and title of a day's part, as copied and shared. */
fun dailyVerseText(context: Context, day: dailyverseData, code: String): String {
    // place holds book, chapter, start and end; all but the book are lowered by one because
    // partOfDay_Verse counts them from 0.
    val place = dailyVersePlace(day, code)
    val verses = partOfDay_Verse(place[0], place[1] - 1, place[2] - 1, place[3] - 1)
    // Any code other than "1" or "2" gets the evening label, as in dailyVersePlace.
    val label = context.getString(when (code) { "1" -> R.string.morning_verse; "2" -> R.string.afternoon_verse; else -> R.string.evening_verse })
    // Starting from an empty share text gives the label, the text and "- title" on three lines,
    // with no leading blank line.
    return compainThreeDayPart("", label, verses.first, verses.second)
}

/**
 * Offers the text as plain text through the system chooser; FLAG_ACTIVITY_NEW_TASK lets
 * startActivity work even when context is not an Activity.
 */
fun shareDailyVerse(context: Context, text: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** The date of a day as its heading: "Today" for today. */
fun dailyVerseDateLabel(context: Context, date: String): String {
    // The day is matched as a string against utils.CurrentDate(), so both must share one format
    // for the Today heading to appear.
    if (date == utils.CurrentDate()) return context.getString(R.string.daily_verse_today_Captial)
    // The stored date is read as day-month-year with Locale.ROOT, independent of the device
    // language.
    val parsed = SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).parse(date) ?: return date
    // It is written back with the full weekday name, day number, full month name and year in the
    // device locale.
    return SimpleDateFormat("EEEE d. MMMM yyyy", Locale.getDefault()).format(parsed)
}

/** Loads the verses of the last DAILY_VERSE_DAYS days into dailyversedatas; onFinish(false) when that failed. */
fun dailyVerseApiCall(mainActivity: MainActivity, onFinish: (Boolean) -> Unit) {
    // Asks for DAILY_VERSE_DAYS days ending at the current date; when the view model gives no
    // call, that counts as a failure straight away.
    val call = ViewModelProvider(mainActivity)[prayerVM::class.java].daily_verse(utils.CurrentDate(), DAILY_VERSE_DAYS)
    if (call == null) { onFinish(false); return }
    // enqueue runs the request in the background and reports back through this callback.
    call.enqueue(object : Callback<dailyverseModel> {
        override fun onResponse(call: Call<dailyverseModel>, response: Response<dailyverseModel>) {
            // Only a body with result "1" replaces the list; any other answer, or no body, keeps
            // the earlier list and reports failure.
            val body = response.body()
            if (body != null && body.result == "1") dailyversedatas = body.data
            onFinish(body != null && body.result == "1")
        }

        // Network errors also report failure and leave the list untouched.
        override fun onFailure(call: Call<dailyverseModel>, t: Throwable) = onFinish(false)
    })
}

/**
 * The daily verse screen: today's morning, afternoon and evening verses, then those of the days
 * before; each can be copied, shared or read in its chapter.
 */
@Composable
fun daily_verse(mainActivity: MainActivity, navController: NavHostController) {
    val isDark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    val isTab = utils.isTabDevice(mainActivity)
    val font = remember { getfont(mainActivity) }
    // Connectivity is checked once when the screen opens; the offline notice's retry checks again.
    val networkstatus = remember { mutableStateOf(checkForInternet(mainActivity)) }
    // Starts true so the spinner shows before the first request answers.
    var loading by remember { mutableStateOf(true) }
    var failed by remember { mutableStateOf(false) }
    // The day shown in full: today (0) or one opened from the other days
    var selectedDay by remember { mutableIntStateOf(0) }
    // Keyed on connectivity: the load runs on entering the screen when online and again when a
    // retry turns it from false to true; offline nothing is requested.
    LaunchedEffect(networkstatus.value) {
        if (networkstatus.value) {
            loading = true
            // The callback clears loading either way and records whether the load failed, which
            // picks the message shown when the list stays empty.
            dailyVerseApiCall(mainActivity) { ok -> failed = !ok; loading = false }
        }
    }
    val textColor = if (isDark) Color.White else Color.Black

    // Copies the chosen part of day index and confirms with a short toast.
    val onClickCopyButton: (Int, String) -> Unit = { index, code ->
        val clipboard = mainActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("verse", dailyVerseText(mainActivity, dailyversedatas[index], code)))
        Toast.makeText(mainActivity, R.string.dailyverse_copied, Toast.LENGTH_SHORT).show()
    }
    // Opens the home screen at the part's place, with the book as given and chapter and first
    // verse lowered by one.
    val onClickRead: (Int, String) -> Unit = { index, code ->
        val verse = dailyVersePlace(dailyversedatas[index], code)
        navController.navigate(Screen.home.route + "/" + verse[0] + " /" + (verse[1] - 1) + " / " + " /" + (verse[2] - 1))
    }
    // Buttons of the full day view; they read selectedDay when tapped, so they act on the day
    // currently shown in full.
    val buttonCollections: @Composable (Modifier, String) -> Unit = { modifier, code ->
        Row(modifier) {
            val tint = if (isDark) Color.White else Color.Black
            IconButton(onClick = { onClickCopyButton(selectedDay, code) }, modifier = Modifier.size(36.dp)) {
                Icon(Icons.Default.ContentCopy, stringResource(R.string.dailyverse_copy), tint = tint)
            }
            IconButton(onClick = { shareDailyVerse(mainActivity, dailyVerseText(mainActivity, dailyversedatas[selectedDay], code)) }, modifier = Modifier.size(36.dp)) {
                Icon(Icons.Default.Share, stringResource(R.string.dailyverse_share), tint = tint)
            }
            IconButton(onClick = { onClickRead(selectedDay, code) }, modifier = Modifier.size(36.dp)) {
                Icon(Icons.Default.MenuBook, stringResource(R.string.dailyverse_read), tint = tint)
            }
        }
    }
    // Part icon of earlier days: sun for "1", cloud for "2", moon for any other code; amber in
    // light mode, white in dark mode.
    val iconUi: @Composable (Modifier, String) -> Unit = { modifier, code ->
        val icon = when (code) { "1" -> Icons.Default.WbSunny; "2" -> Icons.Default.WbCloudy; else -> Icons.Default.NightsStay }
        Icon(icon, null, modifier = modifier, tint = if (isDark) Color.White else Color(0xFFFFA000))
    }

    // The list starts at the top for each day opened or closed
    val listState = rememberLazyListState()
    LaunchedEffect(selectedDay) { listState.scrollToItem(0) }
    // An opened day closes before the screen does
    BackHandler(enabled = selectedDay != 0) { selectedDay = 0 }
    Scaffold(
        topBar = {
            TopAppBar(
                modifier = Modifier.clip(RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp)),
                backgroundColor = Color(android.graphics.Color.parseColor(if (isDark) "#000000" else utils.sharedHelper.getString(mainActivity, utils.theme)))
            ) {
                Box(Modifier.fillMaxSize()) {
                    // Follows the back handler's order: an opened day closes first, and only from
                    // today does the arrow leave the screen.
                    IconButton(onClick = { if (selectedDay != 0) selectedDay = 0 else navController.popBackStack() }, modifier = Modifier.align(Alignment.CenterStart)) {
                        Icon(Icons.Default.KeyboardArrowLeft, null, tint = Color.White, modifier = Modifier.size(utils.iconfortopbar.dp))
                    }
                    Text(stringResource(R.string.dailyverse_title), modifier = Modifier.align(Alignment.Center), color = Color.White,
                        fontSize = getNonScaledSp(utils.fontsizefortoppar), fontWeight = FontWeight.Bold, fontFamily = font)
                }
            }
        },
        bottomBar = DailyVerseContent.noBottomBar,
        floatingActionButton = DailyVerseContent.noFloatingActionButton,
        backgroundColor = if (isDark) Color(0xFF414141) else Color(0xFFF6F6F6)
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) { Box(Modifier.fillMaxWidth().weight(1f)) {
            // Checked in order: offline with nothing loaded shows the retry notice, a first load
            // still running shows the spinner, a finished load with no days shows the failed or
            // none message, and anything else shows the list. A list kept from an earlier visit is
            // shown even offline, since dailyversedatas outlives the screen.
            if (!networkstatus.value && dailyversedatas.isEmpty()) {
                no_networkstatus { networkstatus.value = checkForInternet(mainActivity) }
            } else if (loading && dailyversedatas.isEmpty()) {
                CircularProgressIndicator(Modifier.align(Alignment.Center))
            } else if (dailyversedatas.isEmpty()) {
                Text(stringResource(if (failed) R.string.dailyverse_failed else R.string.dailyverse_none), color = textColor,
                    modifier = Modifier.align(Alignment.Center).padding(20.dp))
            } else {
                // selectedDay is capped to the list, so if a reload brings fewer days, for example
                // day 5 with three days loaded, day 2 is shown.
                val day = selectedDay.coerceAtMost(dailyversedatas.size - 1)
                LazyColumn(Modifier.fillMaxSize(), state = listState) {
                    item {
                        TodayView(day, dailyVerseDateLabel(mainActivity, dailyversedatas[day].date), mainActivity, isDark, isTab, font, buttonCollections) {
                            shareDailyVerse(mainActivity, it)
                        }
                        // An opened day gets a button under it that returns to today.
                        if (day != 0) {
                            Button(onClick = { selectedDay = 0 }, modifier = Modifier.fillMaxWidth().padding(10.dp),
                                colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF3E54AF)), content = DailyVerseContent.dismissButtonLabel)
                        }
                    }
                    // Earlier days are listed only under today, not under an opened day.
                    if (day == 0) {
                        item {
                            Text(stringResource(R.string.dailyverse_other_days), color = textColor, fontWeight = FontWeight.Bold, fontFamily = font,
                                modifier = Modifier.padding(start = 12.dp, top = 10.dp))
                        }
                        // Index 0 is today and is already shown above, so there are size - 1 items
                        // and position 0 maps to day 1.
                        items(dailyversedatas.size - 1) { position ->
                            val index = position + 1
                            // Each card's callbacks capture its own index, so copy, share and read
                            // use that day rather than selectedDay.
                            OtherDays(
                                index, dailyVerseDateLabel(mainActivity, dailyversedatas[index].date), mainActivity, isDark, isTab, font, iconUi,
                                onClickCopyButton = { onClickCopyButton(index, it) },
                                onClickShareButton = { shareDailyVerse(mainActivity, dailyVerseText(mainActivity, dailyversedatas[index], it)) },
                                onClickRead = { onClickRead(index, it) },
                                onOpen = { selectedDay = index }
                            )
                        }
                    }
                }
            }
        }
        // The banner at the bottom (it shows nothing offline or for a subscriber)
        ads_Controller().CollapsibleBannerAdView_DailyVerse(mainActivity, BannerAdStaus.bottomBanner) }
    }
}

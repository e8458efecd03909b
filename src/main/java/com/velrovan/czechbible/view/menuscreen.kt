/*
 * Builds the app's menus from one ordered list of entries: a three-column card grid for theme 2, a
 * searchable list for the hamburger menu, and theme 6's start screen with the first entry as a
 * large card above a grid of the rest. Colours are read from the settings each time they are
 * needed: the dark-mode flag first, then the saved theme colour. Every tap goes through
 * openMenuEntry, so a route missing from the navigation graph does nothing instead of crashing.
 * Two top-level Compose states with matching setter functions hold the one-time start-screen flag
 * and the demo link.
 */
package com.velrovan.czechbible.view

import android.content.Context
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.LibraryBooks
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.*
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.menuScreenHomePopupVerse
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack

/**
 * These font families are shared by every menu screen, so they are built once at top level.
 */
val menuRegular = FontFamily(Font(R.font.regular))
val menuBold = FontFamily(Font(R.font.bold))

/** An entry of the menus: its title, icon and the route it opens. */
class MenuEntry(val title: Int, val icon: ImageVector, val route: String)

/** Every area of the app, in the order the menus list them. */
val menuEntries = listOf(
    MenuEntry(R.string.menu_bible, Icons.AutoMirrored.Filled.MenuBook, Screen.home.route + "/" + null + " /" + null + " /" + null + " /" + null),
    MenuEntry(R.string.menu_bibles, Icons.Default.Language, Screen.bibleList.route),
    MenuEntry(R.string.menu_books, Icons.Default.Book, Screen.library.route),
    MenuEntry(R.string.menu_mylibrary, Icons.AutoMirrored.Filled.LibraryBooks, Screen.mylib.route + "/0"),
    MenuEntry(R.string.menu_search_bible, Icons.Default.Search, Screen.search.route),
    MenuEntry(R.string.menu_daily_verse, Icons.Default.WbSunny, Screen.daily_verse.route),
    MenuEntry(R.string.menu_popular_verse, Icons.Default.Star, Screen.popularVerseCategory.route),
    MenuEntry(R.string.menu_reading_plans, Icons.Default.EventNote, Screen.readingplanshome.route),
    MenuEntry(R.string.menu_fm, Icons.Default.Radio, Screen.fm.route),
    MenuEntry(R.string.menu_background_music, Icons.Default.MusicNote, Screen.backgroundMusic.route),
    MenuEntry(R.string.menu_quotes, Icons.Default.FormatQuote, Screen.quotes.route),
    MenuEntry(R.string.menu_themes, Icons.Default.Wallpaper, Screen.themesChange.route),
    MenuEntry(R.string.menu_videos, Icons.Default.VideoLibrary, Screen.videocategory.route),
    MenuEntry(R.string.menu_quiz, Icons.Default.Quiz, Screen.homescreen.route),
    MenuEntry(R.string.menu_stories, Icons.Default.AutoStories, Screen.bibleStoryHome.route),
    MenuEntry(R.string.menu_calendar, Icons.Default.CalendarMonth, Screen.CalendarScreen.route),
    MenuEntry(R.string.menu_nearby_church, Icons.Default.Church, Screen.nearbyChurchHome.route),
    MenuEntry(R.string.menu_church_events, Icons.Default.Event, Screen.churchEventHome.route),
    MenuEntry(R.string.menu_laws, Icons.Default.Gavel, Screen.lawsHome.route),
    MenuEntry(R.string.menu_faq, Icons.Default.HelpOutline, Screen.bibleFaq.route),
    MenuEntry(R.string.menu_miracle, Icons.Default.AutoAwesome, Screen.miracelHome.route),
    MenuEntry(R.string.menu_mass, Icons.Default.Chat, Screen.massReading.route),
    MenuEntry(R.string.menu_prayer_request, Icons.Default.VolunteerActivism, Screen.prayerRequest.route),
    MenuEntry(R.string.menu_alarms, Icons.Default.Alarm, Screen.alarmHomeScreen.route),
    MenuEntry(R.string.menu_products, Icons.Default.ShoppingCart, Screen.productHome.route),
    MenuEntry(R.string.menu_praises, Icons.Default.Celebration, Screen.praisesHome.route),
    MenuEntry(R.string.menu_donate, Icons.Default.Favorite, Screen.fundDonation.route),
    MenuEntry(R.string.menu_subscription, Icons.Default.WorkspacePremium, Screen.subscription.route),
    MenuEntry(R.string.menu_support, Icons.Default.SupportAgent, Screen.talkToSupport.route + "/menu"),
    MenuEntry(R.string.menu_login, Icons.Default.Person, Screen.login.route),
    MenuEntry(R.string.menu_settings, Icons.Default.Settings, Screen.newSettingScreen.route),
    MenuEntry(R.string.notification_settings, Icons.Default.Notifications, Screen.notificationScreen.route),
    MenuEntry(R.string.menu_other_apps, Icons.Default.Apps, Screen.appActivity.route),
    MenuEntry(R.string.menu_rate_us, Icons.Default.ThumbUp, Screen.rateUs.route),
    MenuEntry(R.string.menu_feedback, Icons.Default.Feedback, Screen.feedback.route + "/menu"),
    MenuEntry(R.string.about, Icons.Default.Info, Screen.AboutUs.route),
    MenuEntry(R.string.menu_privacy_and_terms, Icons.Default.Policy, Screen.privacyAndTerms.route),
)

/** The saved theme colour, black in dark mode; the splash saves the default on the first start. */
fun menuThemeColor(context: Context): Color {
    // Dark mode wins over any saved theme colour, so the saved value is not even read then.
    if (utils.sharedHelper.getBoolean(context, utils.dark)) return Color.Black
    val saved = utils.sharedHelper.getString(context, utils.theme)
    // The saved text is parsed as an Android colour string. "#3e54af" is used when nothing, or an
    // empty string, is stored.
    return Color(android.graphics.Color.parseColor(if (saved.isNullOrEmpty()) "#3e54af" else saved))
}

/** The page colours of the settings and information screens: dark mode or light. */
fun menuBackground(context: Context) = if (utils.sharedHelper.getBoolean(context, utils.dark)) Color(0xFF121212) else Color(0xFFF4F4F4)
/**
 * These are the text colours that go with menuBackground: white on the dark page, near-black on
 * the light one.
 */
fun menuTextColor(context: Context) = if (utils.sharedHelper.getBoolean(context, utils.dark)) Color.White else Color(0xFF222222)

/** The menus' outlined fields: in dark mode their hints, labels, outlines and icons take menuTextColor too. */
@Composable
fun menuFieldColors(context: Context): TextFieldColors {
    // This text colour is used in both branches, so typed text always matches the page.
    val text = menuTextColor(context)
    // In light mode only the text colour is set, and the other field colours keep the Material
    // defaults.
    if (!utils.sharedHelper.getBoolean(context, utils.dark)) return TextFieldDefaults.outlinedTextFieldColors(textColor = text)
    // The ContentAlpha levels give fainter shades of the same colour: medium for labels, hints and
    // the icon, and disabled for the idle outline.
    return TextFieldDefaults.outlinedTextFieldColors(
        textColor = text, cursorColor = text, focusedBorderColor = text, focusedLabelColor = text, leadingIconColor = text.copy(ContentAlpha.medium),
        unfocusedBorderColor = text.copy(ContentAlpha.disabled), unfocusedLabelColor = text.copy(ContentAlpha.medium), placeholderColor = text.copy(ContentAlpha.medium)
    )
}

/** Opens a menu entry's route; an area whose screens are not in the app yet opens nothing. */
fun openMenuEntry(navController: NavHostController, route: String) {
    // navigate throws IllegalArgumentException for a route the navigation graph does not know.
    // Catching it turns such a tap into a no-op with only a stack trace in the log.
    try {
        navController.navigate(route)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
    }
}

/** The top bar of the menus, settings and information screens: back arrow and title. */
@Composable
fun MenuTopBar(title: String, navController: NavHostController, showBack: Boolean = true) {
    val context = LocalContext.current
    // The bar takes the theme colour, or black in dark mode, and its icons and text are white.
    TopAppBar(backgroundColor = menuThemeColor(context), contentColor = Color.White) {
        if (showBack) {
            // Back goes through the app's own navigateBack helper, not popBackStack directly.
            IconButton(onClick = { navigateBack(navController) }) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, "back arrow", Modifier.size(utils.iconfortopbar.dp))
            }
        } else {
            // Start screens have no back arrow, so this spacer keeps the title off the left edge.
            Spacer(Modifier.width(16.dp))
        }
        // weight(1f) lets the title take the rest of the bar. The size comes from getNonScaledSp
        // with the shared top-bar size.
        Text(title, Modifier.weight(1f), fontFamily = menuBold, fontSize = getNonScaledSp(utils.fontsizefortoppar))
    }
}

/** The grid menu, the start screen of theme 2. */
@Composable
fun menuscreen(navController: NavHostController, mainActivity: MainActivity) {
    // The page colour follows dark mode, read from the settings when this composes.
    Column(Modifier.fillMaxSize().background(menuBackground(mainActivity))) {
        // This is a start screen, so there is nothing to go back to.
        MenuTopBar(stringResource(R.string.app_name), navController, showBack = false)
        // the app's popup picture above the menu items
        Box(Modifier.fillMaxWidth().height(120.dp), contentAlignment = Alignment.Center) { menuScreenHomePopupVerse(mainActivity) }
        // The grid gets every entry, including the Bible entry that theme 6 shows separately.
        MenuGrid(navController, menuEntries)
    }
}

/**
 * Lays the entries out three to a row as fixed 100dp cards. Each card opens its entry's route
 * through openMenuEntry.
 */
@Composable
private fun MenuGrid(navController: NavHostController, entries: List<MenuEntry>) {
    val context = LocalContext.current
    LazyVerticalGrid(GridCells.Fixed(3), Modifier.fillMaxSize().padding(6.dp)) {
        items(entries) { entry ->
            Card(
                Modifier.padding(5.dp).fillMaxWidth().height(100.dp).clickable { openMenuEntry(navController, entry.route) },
                shape = RoundedCornerShape(10.dp),
                backgroundColor = if (utils.sharedHelper.getBoolean(context, utils.dark)) Color(0xFF2A2A2A) else Color.White
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                    // In dark mode menuThemeColor returns black, which would vanish on the dark
                    // card. takeUnless turns black into null, so the icon falls back to white. In
                    // light mode the saved theme colour is used as it is.
                    Icon(entry.icon, null, Modifier.size(32.dp), tint = menuThemeColor(context).takeUnless { it == Color.Black } ?: Color.White)
                    Spacer(Modifier.height(6.dp))
                    // maxLines = 2 keeps long titles inside the fixed 100dp card.
                    Text(
                        stringResource(entry.title), Modifier.padding(horizontal = 4.dp), color = menuTextColor(context),
                        fontFamily = menuRegular, fontSize = getNonScaledSp(utils.text_size_12), textAlign = TextAlign.Center, maxLines = 2
                    )
                }
            }
        }
    }
}

/** False until the hamburger menu has saved, once, that the home screen may be the start screen. */
@set:JvmName("assignOneTimeCall")
var oneTimeCall by mutableStateOf(false)

/** The demo link of the app; the hamburger menu clears it each time it is shown. */
@set:JvmName("assignDemourl")
var demourl by mutableStateOf("")

fun setOneTimeCall(value: Boolean) {
    oneTimeCall = value
}

/**
 * Same reason: the property's setter is renamed so this function can use the name setDemourl.
 */
fun setDemourl(value: String) {
    demourl = value
}

/** The hamburger menu: every entry in a list, filtered by the text typed into value. */
@Composable
fun menuscreenHome(navController: NavHostController, mainActivity: MainActivity, value: MutableState<String>) {
    val context = LocalContext.current
    // LaunchedEffect(Unit) runs once each time the menu enters the composition. oneTimeCall is an
    // in-memory top-level state, so the write below happens at most once per process.
    LaunchedEffect(Unit) {
        if (!oneTimeCall) {
            // Theme 4 starts on this menu until it has been shown once; later starts open home.
            utils.sharedHelper.putBoolean(mainActivity, "onetimeshowhomescreen", true)
            setOneTimeCall(true)
        }
    }
    // Titles are resolved through the context on each recomposition, so the search matches the
    // text shown in the current language.
    val titles = menuEntries.map { it to context.getString(it.title) }
    // An empty or all-space query trims to "", which every title contains, so all entries are
    // shown. "BI" matches "Bible" because case is ignored.
    val shown = titles.filter { it.second.contains(value.value.trim(), ignoreCase = true) }
    Column(Modifier.fillMaxSize().background(menuBackground(context))) {
        MenuTopBar(stringResource(R.string.menu), navController)
        OutlinedTextField(
            value = value.value,
            onValueChange = { value.value = it },
            modifier = Modifier.fillMaxWidth().padding(10.dp),
            placeholder = { Text(stringResource(R.string.menu_search)) },
            leadingIcon = { Icon(Icons.Default.Search, null) },
            singleLine = true,
            colors = menuFieldColors(context)
        )
        // The message appears above an empty list when no title matches.
        if (shown.isEmpty()) {
            Text(
                stringResource(R.string.menu_nothing_found), Modifier.fillMaxWidth().padding(24.dp),
                color = menuTextColor(context), textAlign = TextAlign.Center, fontFamily = menuRegular
            )
        }
        LazyColumn(Modifier.fillMaxSize()) {
            // Each pair is split into the entry, which gives the route and icon, and its already
            // resolved title.
            items(shown) { (entry, title) ->
                Row(
                    Modifier.fillMaxWidth().clickable { openMenuEntry(navController, entry.route) }.padding(16.dp, 14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // In the list the icons take the text colour, not the theme colour, so they
                    // stay visible in both modes.
                    Icon(entry.icon, null, Modifier.size(24.dp), tint = menuTextColor(context))
                    Spacer(Modifier.width(16.dp))
                    Text(title, color = menuTextColor(context), fontFamily = menuRegular, fontSize = getNonScaledSp(utils.text_size_16))
                }
                // A divider follows every row, including the last one.
                Divider()
            }
        }
    }
}

/** The start screen of theme 6: the reading card on top, every other area below it. */
@Composable
fun themesixhomeScreen(mainActivity: MainActivity, navController: NavHostController) {
    val context = LocalContext.current
    Column(Modifier.fillMaxSize().background(menuBackground(context))) {
        MenuTopBar(stringResource(R.string.app_name), navController, showBack = false)
        // menuEntries[0] is the Bible entry, so this card opens the same route as that entry does
        // anywhere else.
        Card(
            Modifier.fillMaxWidth().padding(12.dp).height(110.dp).clickable { openMenuEntry(navController, menuEntries[0].route) },
            shape = RoundedCornerShape(14.dp), backgroundColor = menuThemeColor(context)
        ) {
            Row(Modifier.padding(20.dp), verticalAlignment = Alignment.CenterVertically) {
                // The card's background is the theme colour, so the icon and title are white to
                // show against it. In dark mode the card is black.
                Icon(menuEntries[0].icon, null, Modifier.size(48.dp), tint = Color.White)
                Spacer(Modifier.width(16.dp))
                Text(stringResource(menuEntries[0].title), color = Color.White, fontFamily = menuBold, fontSize = getNonScaledSp(utils.text_size_24))
            }
        }
        // drop(1) leaves the first entry out, so it is not shown twice under its own card.
        MenuGrid(navController, menuEntries.drop(1))
    }
}

/*
 * Builds the festival detail view entirely from shared top-level state (festival_name, image,
 * date, buttoncolor and utils.festivalcontent) that the card click handlers or onFestivalSelected
 * fill before navigation. Its parameters serve only for going back, reading the saved theme and
 * showing the banner ad. If that state was not set first, the screen shows whatever values are
 * left from earlier.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.view.utils

/** The festival chosen in the calendar: its picture, date and whole text, with the calendar's banner below. */
@Composable
fun FestivalDetailsScreen(navController: NavHostController, mainActivity: MainActivity) {
    val isDark = isSystemInDarkTheme()
    // The saved theme string is used unless it is null or empty, in which case a fixed default
    // colour string takes its place.
    val themeHex = utils.sharedHelper.getString(mainActivity, utils.theme).takeUnless { it.isNullOrEmpty() } ?: "#3e54af"
    // The festival's theme_color is used when parseColor accepts it. Any failure, such as an empty
    // or malformed string, falls back to the theme colour from the previous line.
    val headerColor = runCatching { Color(android.graphics.Color.parseColor(buttoncolor)) }
        .getOrDefault(Color(android.graphics.Color.parseColor(themeHex)))
    Scaffold(
        topBar = {
            TopAppBar(backgroundColor = headerColor) {
                IconButton(onClick = NavigateBackAction(navController)) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
                }
                // weight(1f) gives the title the row width left after the back button, and long
                // names are cut to one line with an ellipsis.
                Text(
                    festival_name, Modifier.weight(1f), color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis,
                    fontFamily = FontFamily(Font(R.font.bold)), fontSize = getNonScaledSp(utils.fontsizefortoppar)
                )
            }
        },
        bottomBar = { ads_Controller().CollapsibleBannerAdView_Calendar_nextscreen(mainActivity, BannerAdStaus.MutipleBanner) }
    ) { padding ->
        Column(
            Modifier
                .padding(padding)
                .fillMaxSize()
                .background(if (isDark) Color.Black else Color.White)
                .verticalScroll(rememberScrollState())
        ) {
            // The festival drawable shows while the image loads and also when loading fails. The
            // pale tint of the header colour fills the area behind it.
            AsyncImage(
                model = image, contentDescription = null, contentScale = ContentScale.Crop,
                placeholder = painterResource(R.drawable.festival), error = painterResource(R.drawable.festival),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp)
                    .background(headerColor.copy(alpha = 0.15f))
            )
            // The heading is four units larger than the body text, and neither size follows the
            // system font scale.
            Text(
                festival_name, Modifier.padding(16.dp, 16.dp, 16.dp, 4.dp), fontWeight = FontWeight.Bold,
                color = if (isDark) Color.White else Color.Black, fontSize = getNonScaledSp(utils.default_fontSize + 4),
                fontFamily = FontFamily(Font(R.font.bold))
            )
            // The date text is preformatted by whichever caller set it, so its format depends on
            // that caller.
            Text(date, Modifier.padding(horizontal = 16.dp), color = Color.Gray, fontSize = getNonScaledSp(utils.default_fontSize))
            // orEmpty turns a null description into a blank text.
            Text(
                utils.festivalcontent.orEmpty(), Modifier.padding(16.dp),
                color = if (isDark) Color.LightGray else Color.DarkGray, fontSize = getNonScaledSp(utils.default_fontSize),
                fontFamily = FontFamily(Font(R.font.regular))
            )
        }
    }
}

/*
 * Builds the quote picture editor. rememberBackgrounds fetches the background images from the
 * server once, when it enters composition. QuoteEditor keeps the chosen background index, font
 * weight, colour index and text size as state. It reloads the background bitmap when the index or
 * the list changes, and it redraws the whole picture with renderQuote on every recomposition.
 * Font, colour and size are read from the shared settings and written back on each tap, so the
 * next editor opens with the last choice. Share and save both act on the same rendered bitmap
 * through the share sheet, which is shown only while its flag is set.
 */
package com.velrovan.czechbible.view.image

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.model.imagecatergoriesData
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.view.utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The colours the editor offers for the text. */
val quoteColors = listOf(Color.White, Color.Black, Color(0xFFFFD54F), Color(0xFFE53935))

/** The editor's backgrounds: the images of the server's "background" categories of the stored app id, empty offline or on failure. */
@Composable
fun rememberBackgrounds(): List<imagecatergoriesData> {
    // The list starts empty, so the editor offers only the plain-colour choice until the fetch
    // finishes; remember keeps the list across recompositions.
    val backgrounds = remember { mutableStateOf<List<imagecatergoriesData>>(emptyList()) }
    // This is read again on each recomposition, and a missing setting becomes an empty id rather
    // than null; getValue throws if the map has no "background" entry.
    val appId = utils.sharedHelper.getString(LocalContext.current, quoteAppIdKeys.getValue("background")).orEmpty()
    // the answers are set on the main thread (a test's effect coroutines resume on the IO thread)
    LaunchedEffect(Unit) { withContext(Dispatchers.Main) {
        // execute() calls block, so both request steps run on IO, and the combined result is
        // assigned back on Main.
        backgrounds.value = withContext(Dispatchers.IO) {
            try {
                // When no API instance is available, the result is an empty list instead of an
                // error.
                val api = Api.audioinstance() ?: return@withContext emptyList()
                // The fetch has two steps: first the categories of type "background" for the app
                // id, then the images of each category, joined in category order. For example,
                // categories with 3 and 2 images give 5 backgrounds. A missing body or data at
                // either step counts as empty.
                api.quoteCategories("background", appId).execute().body()?.data.orEmpty()
                    .flatMap { api.images(it.category_id).execute().body()?.data.orEmpty() }
            } catch (e: Exception) {
                // A failure in any request drops the whole result, including images already
                // fetched, and leaves an empty list.
                e.printStackTrace()
                emptyList()
            }
        }
    } }
    // The first call returns the empty list, and the fetched list arrives through a later
    // recomposition.
    return backgrounds.value
}

/**
 * The picture editor of a text: a background (a plain colour or one of the backgrounds), the font,
 * the colour and the size of the text, and share or save of the picture. The font, colour and size
 * are kept as settings.
 */
@Composable
fun QuoteEditor(mainActivity: MainActivity, text: String, backgrounds: List<imagecatergoriesData>, initialBackground: Int, name: String) {
    // Keyed on backgrounds, so a new list resets the choice to initialBackground. An index outside
    // the list, such as 5 for 3 backgrounds, becomes -1, which means the plain colour.
    val background = remember(backgrounds) { mutableStateOf(if (initialBackground in backgrounds.indices) initialBackground else -1) }
    // Only the stored value "bold" selects bold; any other value, or none, means regular.
    val bold = remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, utils.quotesFontKey) == "bold") }
    // A stored index is clamped to the four colours, so 9 becomes 3 and -1 becomes 0.
    val color = remember { mutableStateOf(utils.sharedHelper.getInt(mainActivity, utils.quotesColorKey).coerceIn(quoteColors.indices)) }
    // A stored size of zero or less falls back to 20 sp; the A- and A+ buttons then move it in
    // steps of 2 within 12 to 40.
    val size = remember { mutableStateOf(utils.sharedHelper.getInt(mainActivity, utils.quotesSizeKey).takeIf { it > 0 } ?: 20) }
    // Null means no background image, and renderQuote then paints only the plain colour.
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }
    val sheet = remember { mutableStateOf(false) }

    // This restarts whenever the chosen index or the background list changes.
    LaunchedEffect(background.value, backgrounds) { withContext(Dispatchers.Main) {
        // An index of -1, or any index outside the list, gives null, which clears the bitmap
        // without a network call.
        val address = backgrounds.getOrNull(background.value)?.image
        bitmap.value = if (address == null) null else withContext(Dispatchers.IO) { loadBitmap(address) }
    } }
    // The picture is rendered again on every recomposition as a 720 by 720 bitmap; the same bitmap
    // feeds the preview, the share and the save.
    val picture = renderQuote(mainActivity, bitmap.value, Color(0xFF3E54AF).toArgb(), text, bold.value, quoteColors[color.value].toArgb(), size.value)
    val textColor = quotesTextColor(mainActivity)

    Column(Modifier.fillMaxWidth()) {
        // The aspect ratio of 1 matches the square bitmap.
        Image(picture.asImageBitmap(), text, Modifier.fillMaxWidth().aspectRatio(1f).padding(8.dp))
        Text(stringResource(R.string.quotes_background), Modifier.padding(start = 8.dp), textColor, fontWeight = FontWeight.Bold)
        Row(Modifier.horizontalScroll(rememberScrollState())) {
            // The dash entry selects the plain colour.
            TextButton(onClick = { background.value = -1 }) { Text("—") }
            backgrounds.forEachIndexed { index, item ->
                TextButton(onClick = { background.value = index }) {
                    // The chosen background's name is shown in bold.
                    Text(item.image_name, fontWeight = if (index == background.value) FontWeight.Bold else FontWeight.Normal)
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.quotes_font), Modifier.padding(start = 8.dp), textColor, fontWeight = FontWeight.Bold)
            // There are two buttons, and each label is drawn in the weight it selects; a tap
            // updates the state and also stores the setting.
            listOf(false to R.string.quotes_font_regular, true to R.string.quotes_font_bold).forEach { (isBold, label) ->
                TextButton(onClick = {
                    bold.value = isBold
                    utils.sharedHelper.putString(mainActivity, utils.quotesFontKey, if (isBold) "bold" else "regular")
                }) { Text(stringResource(label), fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal) }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(stringResource(R.string.quotes_colour), Modifier.padding(start = 8.dp), textColor, fontWeight = FontWeight.Bold)
            quoteColors.forEachIndexed { index, swatch ->
                Box(
                    Modifier.size(28.dp).background(swatch, CircleShape)
                        .border(if (index == color.value) 3.dp else 1.dp, Color.Gray, CircleShape)
                        .clickable {
                            color.value = index
                            utils.sharedHelper.putInt(mainActivity, utils.quotesColorKey, index)
                        }
                )
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.quotes_size) + " " + size.value, Modifier.padding(start = 8.dp), textColor, fontWeight = FontWeight.Bold)
            // The size drops by 2 sp but never below 12, and the stored value is the clamped one,
            // so 13 goes to 12, not 11.
            TextButton(onClick = { size.value = (size.value - 2).coerceAtLeast(12); utils.sharedHelper.putInt(mainActivity, utils.quotesSizeKey, size.value) }) { Text("A-") }
            // The size rises by 2 sp but never above 40, so 39 goes to 40.
            TextButton(onClick = { size.value = (size.value + 2).coerceAtMost(40); utils.sharedHelper.putInt(mainActivity, utils.quotesSizeKey, size.value) }) { Text("A+") }
            TextButton(onClick = { sheet.value = true }) { Text(stringResource(R.string.quotes_share)) }
        }
        // The sheet's callbacks capture the picture from this recomposition, so share and save use
        // the current settings.
        if (sheet.value) {
            QuotesShareSheet(mainActivity,
                onShare = { sharePicture(mainActivity, picture) },
                onSave = { saveToPictures(mainActivity, picture, name) },
                onDismiss = { sheet.value = false })
        }
        ads_Controller().NormalBannerAdView_CustomShare(mainActivity, BannerAdStaus.MutipleBanner)
    }
}

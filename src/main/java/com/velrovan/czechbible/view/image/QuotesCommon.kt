/*
 * Shared helpers for the quote screens. The colour helpers are read from the dark-mode and theme
 * settings, and the top bar has a back arrow, a title and an end slot. There are blocking loaders
 * for images and bytes, and a renderer that draws a quote into a 720 by 720 bitmap. That bitmap is
 * handed on in one of two ways: a MediaStore insert into Pictures or a share intent through a
 * FileProvider. The loaders must run off the main thread. The share sheet only calls back into
 * whatever share and save actions its caller passes.
 */
package com.velrovan.czechbible.view.image

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.provider.MediaStore
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.view.utils
import java.io.File
import java.net.URL

/** The top bar colour of the quote screens: black in dark mode, else the theme colour, else the app's default. */
fun quotesBarColor(context: Context): Color {
    // Dark mode wins over a stored theme, and a stored theme wins over the app-type defaults; the
    // theme string goes straight to parseColor, so it must be a colour string that parseColor
    // accepts, such as "#3e54af".
    val theme = utils.sharedHelper.getString(context, utils.theme)
    return Color(
        android.graphics.Color.parseColor(
            when {
                utils.sharedHelper.getBoolean(context, utils.dark) -> "#000000"
                !theme.isNullOrEmpty() -> theme
                // When APPTYPE is 1, APPTHEME 5 gets its own colour and every other theme gets
                // "#3e54af".
                utils.APPTYPE == 1 -> if (utils.APPTHEME == 5) "#043153" else "#3e54af"
                else -> "#009000"
            }
        )
    )
}

fun quotesBackground(context: Context): Color =
    if (utils.sharedHelper.getBoolean(context, utils.dark)) Color(0xFF454545) else Color.White

/**
 * This is paired with quotesBackground, so dark mode gives white text on dark grey and light mode
 * gives black text on white.
 */
fun quotesTextColor(context: Context): Color =
    if (utils.sharedHelper.getBoolean(context, utils.dark)) Color.White else Color.Black

@Composable
fun QuotesTopBar(mainActivity: MainActivity, navController: NavHostController, title: String, end: @Composable (Modifier) -> Unit = {}) {
    // The bar has a fixed height of 70 dp, and each child aligns itself inside the Box, so the
    // title stays centred whatever the start and end slots hold.
    Box(Modifier.fillMaxWidth().height(70.dp).background(quotesBarColor(mainActivity)).padding(horizontal = 8.dp)) {
        Icon(
            Icons.Default.KeyboardArrowLeft, stringResource(R.string.quotes_back),
            Modifier.size(utils.iconfortopbar.dp).align(Alignment.CenterStart).clickable { navigateBack(navController) },
            tint = Color.White
        )
        Text(
            title, Modifier.align(Alignment.Center), Color.White,
            fontSize = getNonScaledSp(utils.fontsizefortoppar), fontWeight = FontWeight.Bold
        )
        // The end slot receives the alignment modifier and has to apply it to sit at the right
        // edge; by default it draws nothing.
        end(Modifier.align(Alignment.CenterEnd))
    }
}

/** The image at a server address or in a file, or null when it can't be read. Called off the main thread. */
fun loadBitmap(address: String): Bitmap? = try {
    // An address starting with "http", which includes "https", is streamed from the network, and
    // anything else is read as a file path. The decoders return null for data they can't decode,
    // and any exception also turns into null.
    if (address.startsWith("http")) URL(address).openStream().use { BitmapFactory.decodeStream(it) }
    else BitmapFactory.decodeFile(address)
} catch (e: Exception) {
    e.printStackTrace()
    null
}

/** The bytes at a server address, or null. Called off the main thread. */
fun loadBytes(address: String): ByteArray? = try {
    // The whole response is read into memory, and any failure gives null.
    URL(address).openStream().use { it.readBytes() }
} catch (e: Exception) {
    e.printStackTrace()
    null
}

/**
 * Draws a quote: the background image stretched over the picture (or the plain colour when there is
 * none) and the text centred on it in the chosen font, colour and size.
 */
fun renderQuote(context: Context, background: Bitmap?, plainColor: Int, text: String, bold: Boolean, textColor: Int, sizeSp: Int): Bitmap {
    // The picture is always a 720 by 720 square, whatever the screen size.
    val width = 720
    val height = 720
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The plain colour is painted first, so it shows through transparent pixels of the background
    // and fills the whole picture when there is no background.
    canvas.drawColor(plainColor)
    if (background != null) {
        // A null source rectangle takes the whole image and the destination covers the canvas, so
        // the image is stretched without keeping its aspect ratio; bitmap filtering smooths the
        // scaling.
        canvas.drawBitmap(background, null, android.graphics.Rect(0, 0, width, height), Paint(Paint.FILTER_BITMAP_FLAG))
    }
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        // This converts sp to pixels with the scaled density and then enlarges the result by 1.5,
        // so text on the fixed 720 px picture grows with the device density. For example, 20 sp at
        // a scaled density of 2 gives 60 px.
        textSize = sizeSp * context.resources.displayMetrics.scaledDensity * 1.5f
        // If the font resource can't be loaded, the default typeface is used.
        typeface = ResourcesCompat.getFont(context, if (bold) R.font.bold else R.font.regular) ?: Typeface.DEFAULT
    }
    // The text wraps at 640 px, which leaves a 40 px margin on each side, and each line is
    // centred.
    val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width - 80)
        .setAlignment(Layout.Alignment.ALIGN_CENTER).build()
    canvas.save()
    // This moves to the left margin and centres the text block vertically; a 200 px layout starts
    // at y 260. Text taller than the picture starts at the top instead of a negative offset, and
    // its overflow is cut off at the bottom.
    canvas.translate(40f, ((height - layout.height) / 2f).coerceAtLeast(0f))
    layout.draw(canvas)
    canvas.restore()
    return bitmap
}

/** Writes the picture into the device's Pictures; a toast tells whether it worked. */
fun saveToPictures(context: Context, bitmap: Bitmap, name: String): Boolean {
    val saved = try {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "$name.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // RELATIVE_PATH is set only from API 29, where the column exists, so older versions
            // use the media store's default image location.
            if (Build.VERSION.SDK_INT >= 29) put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + context.getString(R.string.app_name))
        }
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        // The save counts as done only when the insert returns a URI, a stream opens and compress
        // reports success; PNG is lossless and ignores the quality of 100.
        uri != null && context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } == true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
    // The toast is shown on success and on failure, so callers don't have to report the result.
    Toast.makeText(context, if (saved) R.string.quotes_saved else R.string.quotes_save_failed, Toast.LENGTH_SHORT).show()
    return saved
}

/** Sends the picture to another app with the share sheet, through the app's file provider. */
fun sharePicture(context: Context, bitmap: Bitmap) {
    // Each share overwrites the same cache file, so only the latest picture is kept there.
    val dir = File(context.cacheDir, "shared").apply { mkdirs() }
    val file = File(dir, "quote.png")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    // The authority must match a FileProvider declared as the package name plus ".fileprovider"
    // that covers the "shared" cache folder, otherwise getUriForFile throws.
    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "image/png"
        putExtra(Intent.EXTRA_STREAM, uri)
        // This lets the receiving app read the content URI without any storage permission.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // FLAG_ACTIVITY_NEW_TASK allows the chooser to start even when the context isn't an activity.
    context.startActivity(Intent.createChooser(send, context.getString(R.string.quotes_share_with)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** The share sheet of a picture: share, save, and the share sheet's banner. */
@Composable
fun QuotesShareSheet(mainActivity: MainActivity, onShare: () -> Unit, onSave: () -> Unit, onDismiss: () -> Unit) {
    // The sheet is laid out as part of the caller's column, not as a dialog, and it appears
    // wherever the caller composes it.
    Column(Modifier.fillMaxWidth().background(quotesBackground(mainActivity)).padding(8.dp)) {
        Text(stringResource(R.string.quotes_share_with), color = quotesTextColor(mainActivity), fontWeight = FontWeight.Bold)
        Row {
            // Share and save each close the sheet right after their callback returns.
            TextButton(onClick = { onShare(); onDismiss() }) { Text(stringResource(R.string.quotes_share)) }
            TextButton(onClick = { onSave(); onDismiss() }) { Text(stringResource(R.string.quotes_save)) }
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) }
        }
        ads_Controller().NormalBannerAdView_ShareBottomSheet(mainActivity, BannerAdStaus.MutipleBanner)
    }
}

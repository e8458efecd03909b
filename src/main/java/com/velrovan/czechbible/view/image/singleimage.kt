/*
 * Shows one picture from a list, with buttons for the previous and next picture, for adding or
 * removing a favourite, and for a share sheet that shares the picture or saves it. The current
 * position is kept in saveable state and starts from the clamped index string. The favourite label
 * comes from a Room flow keyed by the current picture's id, so it follows the database. Sharing
 * and saving both pass through withPicture, which loads the bitmap off the main thread and then
 * acts or shows a toast. Two top-level variables record whether the picture was saved and which
 * screen opened this one.
 */
package com.velrovan.czechbible.view.image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.SubcomposeAsyncImage
import com.velrovan.czechbible.Entity.roomEntity.favouriteimage
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.model.imagecatergoriesData
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.ads_Controller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Set once the image shown was saved to the device; the grid clears it before opening an image. */
var imdown = false

/** The screen (images or favourites) that opened the image screen. */
@set:JvmName("assignFindPrevious_Screen")
var findPrevious_Screen = ""
fun setFindPrevious_Screen(value: String) {
    findPrevious_Screen = value
}

/** One image of a list, with previous and next, favourite, share and save. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun singleimage(imagelist: List<imagecatergoriesData>, index: String, mainActivity: MainActivity, navController: NavHostController, isinFav: String) {
    // The index arrives as text, so it is trimmed, parsed and clamped. With " 7 " and 5 pictures
    // it becomes 7 and then 4. Text that is not a number gives 0. coerceAtLeast(0) keeps the range
    // valid (0..0) for an empty list, because coerceIn throws when the maximum is below the
    // minimum. rememberSaveable computes the start only once and keeps it across configuration
    // changes.
    val position = rememberSaveable { mutableStateOf(index.trim().toIntOrNull()?.coerceIn(0, (imagelist.size - 1).coerceAtLeast(0)) ?: 0) }
    // True while the share sheet is open. onDismiss sets it back to false.
    val sheet = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Remembered so the database and DAO are looked up once, not on every recomposition.
    val dao = remember { RoomDB.getDatabase(mainActivity).quotesDao() }
    // This guard comes after the remembered state but before any indexing, so an empty list draws
    // nothing instead of throwing on imagelist[0].
    if (imagelist.isEmpty()) return
    // The picture follows position, so stepping the position recomposes the whole screen with the
    // new picture.
    val image = imagelist[position.value]
    // This is read as a count that starts at 0 until the flow emits. A value above 0 means the
    // picture is a favourite. The key is image_id, so moving to another picture gives that
    // picture's status.
    val favourite by dao.isFavouriteImage(image.image_id).collectAsState(0, Dispatchers.Main)

    /** Reads the image, then shares or saves it. */
    fun withPicture(action: (android.graphics.Bitmap) -> Unit) {
        // Runs in the composition's scope, so the work is cancelled if the screen leaves the
        // composition. The toast or the action runs back on Main.
        scope.launch(Dispatchers.Main) {
            val bitmap = withContext(Dispatchers.IO) { loadBitmap(image.image) }
            // A null bitmap means the picture could not be read, so the save-failed message is
            // shown for sharing as well as for saving.
            if (bitmap == null) android.widget.Toast.makeText(mainActivity, R.string.quotes_save_failed, android.widget.Toast.LENGTH_SHORT).show()
            else action(bitmap)
        }
    }

    // Background and text colours come from the quotes screens' helpers, so this screen matches
    // them.
    Column(Modifier.fillMaxSize().background(quotesBackground(mainActivity))) {
        QuotesTopBar(mainActivity, navController, isinFav.trim())
        // weight(1f) gives the picture all the height left over by the top bar, the buttons and
        // the banner.
        Box(Modifier.weight(1f).fillMaxWidth().padding(8.dp)) {
            // ContentScale.Fit scales the picture to fit whole inside the box, so nothing is
            // cropped. The caption sits over its bottom edge.
            SubcomposeAsyncImage(model = image.image, contentDescription = image.image_name, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
            Text(image.image_name + "  © " + image.copyright, Modifier.align(Alignment.BottomCenter), quotesTextColor(mainActivity))
        }
        // on a narrow screen the buttons wrap onto a second line, each label whole and reachable
        FlowRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            // Disabled at the first picture, so the position never goes below 0. Next (below)
            // stops at size - 1 in the same way.
            TextButton(onClick = { position.value-- }, enabled = position.value > 0) { Text(stringResource(R.string.quotes_previous)) }
            TextButton(onClick = {
                scope.launch(Dispatchers.IO) {
                    // Toggles on IO using the favourite count read at composition. The flow then
                    // emits the new count and the label flips.
                    if (favourite > 0) dao.removeFavouriteImage(image.image_id)
                    else dao.addFavouriteImage(favouriteimage(image.image_id, image.image, image.image_name, image.copyright))
                }
            }) { Text(stringResource(if (favourite > 0) R.string.quotes_remove_favourite else R.string.quotes_add_favourite)) }
            // Share only opens the sheet. The picture is loaded when the user picks share or save
            // there.
            TextButton(onClick = { sheet.value = true }) { Text(stringResource(R.string.quotes_share)) }
            TextButton(onClick = { position.value++ }, enabled = position.value < imagelist.size - 1) { Text(stringResource(R.string.quotes_next)) }
        }
        if (sheet.value) {
            // Saving stores the result of saveToPictures in imdown, under a name built from the
            // id: id 12 gives "image_12".
            QuotesShareSheet(mainActivity,
                onShare = { withPicture { sharePicture(mainActivity, it) } },
                onSave = { withPicture { imdown = saveToPictures(mainActivity, it, "image_" + image.image_id) } },
                onDismiss = { sheet.value = false })
        }
        // The banner sits below the buttons, at the bottom of the column.
        ads_Controller().ImageQuotesBottom_View(mainActivity, BannerAdStaus.MutipleBanner, Modifier)
    }
}

/*
 * Shows, downloads and keeps wallpapers. The wallpaper screen pages through the shared
 * listofwallpapers by position. It downloads an image once into the app's files, stores its path
 * and favourite flag in a Room row, and can set it as the device wallpaper. The kept-wallpaper
 * grid refills listofwallpapers from the favourites or downloads before opening that screen, and
 * wallpaperfavourite switches between those two grids. The Room rows, observed as flows, drive the
 * buttons' labels and enabled state, so these update after each write.
 */
package com.velrovan.czechbible.view.wallpaper

import android.app.WallpaperManager
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Card
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.SubcomposeAsyncImage
import com.velrovan.czechbible.Entity.roomEntity.wallpaperEntity
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.model.imagecatergoriesData
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.view.image.QuotesTopBar
import com.velrovan.czechbible.view.image.loadBytes
import com.velrovan.czechbible.view.image.quotesBackground
import com.velrovan.czechbible.view.image.quotesBarColor
import com.velrovan.czechbible.view.image.quotesTextColor
import com.velrovan.czechbible.view.utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** Set to 0 by the grid before it opens a wallpaper; the wallpaper screen counts its launches in it. */
var onetimeHideLaunch = 0

/** Where a downloaded wallpaper is kept. */
fun wallpaperFile(mainActivity: MainActivity, imageId: String) = File(File(mainActivity.filesDir, "wallpapers").apply { mkdirs() }, "$imageId.png")

/** One wallpaper of listofwallpapers at value: download it, set it as the device's wallpaper, keep it as a favourite. */
@Composable
fun wallpaperdownload(mainActivity: MainActivity, navController: NavHostController, value: String, imagecategory_name: String) {
    // Saveable page index into listofwallpapers; a non-numeric value starts at 0.
    val position = rememberSaveable { mutableStateOf(value.trim().toIntOrNull() ?: 0) }
    val dao = remember { RoomDB.getDatabase(mainActivity).quotesDao() }
    val scope = rememberCoroutineScope()
    // Runs on every composition of this screen, recompositions included.
    onetimeHideLaunch++
    if (listofwallpapers.isEmpty()) {
        Column(Modifier.fillMaxSize().background(quotesBackground(mainActivity))) {
            QuotesTopBar(mainActivity, navController, imagecategory_name.trim())
        }
        // With an empty shared list only the top bar is shown.
        return
    }
    // Clamps the index, e.g. 9 with 4 wallpapers shows index 3.
    val wallpaper = listofwallpapers[position.value.coerceIn(listofwallpapers.indices)]
    // The Room row for this image, null until it loads or when none exists; it holds the local
    // path and favourite flag.
    val stored by dao.wallpaper(wallpaper.image_id).collectAsState(null, Dispatchers.Main)
    val downloading = remember { mutableStateOf(false) }

    // Writes the row, then calls dropUnusedWallpapers; every caller here runs it on
    // Dispatchers.IO.
    fun update(isFavourite: Boolean, path: String) {
        dao.saveWallpaper(wallpaperEntity(wallpaper.image_id, wallpaper.image, wallpaper.image_name, isFavourite, path))
        dao.dropUnusedWallpapers()
    }

    /** Downloads the wallpaper's file (once) and gives its path, or null when it failed. */
    suspend fun download(): String? = withContext(Dispatchers.IO) {
        // A stored path is reused only if the file is still there; otherwise the image is fetched
        // and written again.
        stored?.path?.takeIf { it.isNotEmpty() && File(it).exists() }?.let { return@withContext it }
        // A failed load returns null and leaves the row unchanged.
        val bytes = loadBytes(wallpaper.image) ?: return@withContext null
        val file = wallpaperFile(mainActivity, wallpaper.image_id)
        // Named by image id, so a second download of the same image overwrites the file.
        file.writeBytes(bytes)
        // Keeps the current favourite flag while recording the new path.
        update(stored?.isFavourite == true, file.path)
        file.path
    }

    Column(Modifier.fillMaxSize().background(quotesBackground(mainActivity))) {
        QuotesTopBar(mainActivity, navController, imagecategory_name.trim())
        Box(Modifier.weight(1f).fillMaxWidth().padding(8.dp)) {
            // Shows the local file once a path is stored, and the remote image before that.
            SubcomposeAsyncImage(model = stored?.path?.takeIf { it.isNotEmpty() } ?: wallpaper.image, contentDescription = wallpaper.image_name,
                modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
            Text(wallpaper.image_name, Modifier.align(Alignment.BottomCenter), quotesTextColor(mainActivity))
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            TextButton(onClick = { position.value-- }, enabled = position.value > 0) { Text(stringResource(R.string.quotes_previous)) }
            TextButton(onClick = { position.value++ }, enabled = position.value < listofwallpapers.size - 1) { Text(stringResource(R.string.quotes_next)) }
            // Flips the flag and keeps the stored path, which is empty when never downloaded, so a
            // favourite can exist without a file.
            TextButton(onClick = {
                scope.launch(Dispatchers.IO) { update(stored?.isFavourite != true, stored?.path.orEmpty()) }
            }) { Text(stringResource(if (stored?.isFavourite == true) R.string.quotes_remove_favourite else R.string.quotes_add_favourite)) }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            // Counts as downloaded when a path is stored, without checking the file.
            val downloaded = !stored?.path.isNullOrEmpty()
            // One downloading flag guards both buttons, so only one download or set runs at a
            // time.
            TextButton(enabled = !downloaded && !downloading.value, onClick = {
                downloading.value = true
                scope.launch(Dispatchers.Main) {
                    if (download() == null) Toast.makeText(mainActivity, R.string.quotes_save_failed, Toast.LENGTH_SHORT).show()
                    downloading.value = false
                }
            }) { Text(stringResource(if (downloaded) R.string.wallpaper_downloaded else R.string.wallpaper_download)) }
            // Setting needs a file, so it downloads first unless a stored file still exists.
            TextButton(enabled = !downloading.value, onClick = {
                downloading.value = true
                scope.launch(Dispatchers.Main) {
                    val path = download()
                    // Short-circuits on a null path, so a failed download skips setting and shows
                    // the failure toast.
                    val set = path != null && withContext(Dispatchers.IO) {
                        try {
                            // use closes the stream whether setStream succeeds or throws.
                            File(path).inputStream().use { WallpaperManager.getInstance(mainActivity).setStream(it) }
                            true
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                    }
                    Toast.makeText(mainActivity, if (set) R.string.wallpaper_was_set else R.string.quotes_save_failed, Toast.LENGTH_SHORT).show()
                    // Cleared after the toast, on the main thread, which re-enables both buttons.
                    downloading.value = false
                }
            }) { Text(stringResource(R.string.wallpaper_set)) }
        }
        ads_Controller().ImageQuotesBottom_View(mainActivity, BannerAdStaus.MutipleBanner, Modifier)
    }
}

/** A grid of kept wallpapers; one opens in the wallpaper screen, with the grid's list as its list. */
@Composable
fun keptWallpapersGrid(mainActivity: MainActivity, navController: NavHostController, list: List<wallpaperEntity>, title: String, empty: String) {
    Box(Modifier.fillMaxSize()) {
        if (list.isEmpty()) {
            Text(empty, Modifier.align(Alignment.Center), quotesTextColor(mainActivity))
        } else {
            LazyVerticalGrid(GridCells.Fixed(3)) {
                items(list.size) { position ->
                    Card(Modifier.height(utils.heightforimage.dp).padding(5.dp).clickable {
                        // Replaces the shared list with this grid's items, so grid positions match
                        // the wallpaper screen's pages; the first field is left empty.
                        listofwallpapers.clear()
                        listofwallpapers.addAll(list.map { imagecatergoriesData("", it.image, it.image_id, it.image_name) })
                        // The route carries the tapped position and this grid's title.
                        navController.navigate(Screen.wallpapersdownload.route + " /" + position + " /" + title)
                    }) {
                        // A downloaded wallpaper shows from its file, others from their remote
                        // image.
                        SubcomposeAsyncImage(model = list[position].path.ifEmpty { list[position].image }, contentDescription = list[position].image_name,
                            contentScale = ContentScale.FillBounds)
                    }
                }
            }
        }
    }
}

/** The favourite wallpapers (tab 0) and the downloaded ones (tab 1); index is the tab shown first. */
@Composable
fun wallpaperfavourite(navController: NavHostController, mainActivity: MainActivity, index: String) {
    // Only "1" opens the downloads tab; any other value opens favourites.
    val tab = rememberSaveable { mutableStateOf(if (index.trim() == "1") 1 else 0) }
    val dao = remember { RoomDB.getDatabase(mainActivity).quotesDao() }
    // Both flows are collected whichever tab is shown, each starting empty.
    val favourites by dao.favouriteWallpapers().collectAsState(emptyList(), Dispatchers.Main)
    val downloads by dao.downloadedWallpapers().collectAsState(emptyList(), Dispatchers.Main)
    Column(Modifier.fillMaxSize().background(quotesBackground(mainActivity))) {
        QuotesTopBar(mainActivity, navController, stringResource(R.string.quotes_wallpapers))
        TabRow(selectedTabIndex = tab.value, backgroundColor = quotesBarColor(mainActivity), contentColor = Color.White) {
            Tab(tab.value == 0, { tab.value = 0 }, text = { Text(stringResource(R.string.wallpaper_favourites)) })
            Tab(tab.value == 1, { tab.value = 1 }, text = { Text(stringResource(R.string.wallpaper_downloads)) })
        }
        // Each tab's grid refills the shared list with its own items, so the wallpaper screen
        // pages only within the tab it came from.
        if (tab.value == 0) keptWallpapersGrid(mainActivity, navController, favourites, stringResource(R.string.wallpaper_favourites), stringResource(R.string.quotes_no_favourites))
        else keptWallpapersGrid(mainActivity, navController, downloads, stringResource(R.string.wallpaper_downloads), stringResource(R.string.wallpaper_no_downloads))
    }
}

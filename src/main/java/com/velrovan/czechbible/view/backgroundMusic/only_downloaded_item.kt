/*
 * Collects the downloaded wallpapers from the database and hands them, with the screen title and
 * an empty-list text, to keptWallpapersGrid under the quotes top bar.
 */
package com.velrovan.czechbible.view.backgroundMusic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.view.image.QuotesTopBar
import com.velrovan.czechbible.view.image.quotesBackground
import com.velrovan.czechbible.view.wallpaper.keptWallpapersGrid
import kotlinx.coroutines.Dispatchers

/** Only the downloaded wallpapers, which open in the wallpaper screen. */
@Composable
fun only_downloaded_item(mainActivity: MainActivity, navController: NavHostController) {
    val dao = remember { RoomDB.getDatabase(mainActivity).quotesDao() }
    // Starts as an empty list until the database flow first emits, so the grid first receives no
    // items, then follows each emission.
    val downloads by dao.downloadedWallpapers().collectAsState(emptyList(), Dispatchers.Main)
    // Read once and passed to both the top bar and the grid.
    val title = stringResource(R.string.wallpaper_downloads)
    Column(Modifier.fillMaxSize().background(quotesBackground(mainActivity))) {
        QuotesTopBar(mainActivity, navController, title)
        keptWallpapersGrid(mainActivity, navController, downloads, title, stringResource(R.string.wallpaper_no_downloads))
    }
}

/*
 * Shared pieces for the wallpaper screens: a top bar with three slots, back and favourite icons, a
 * centered spinner and a message for when there is nothing to show. Each slot of the bar is a
 * lambda that takes a Modifier. The bar supplies the alignment and the caller supplies the
 * content. The icons get their size from utils.iconfortopbar, and the message's text size ignores
 * the system font scale.
 */
package com.velrovan.czechbible.navigation.navigationScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils

/** The wallpaper screens' top bar: the back arrow at the start, the title in the middle, an icon at the end. */
@Composable
fun WallpaperScreenTopAppBar(
    color: Color,
    navigationIcon: @Composable (Modifier) -> Unit,
    leftimage: @Composable (Modifier) -> Unit,
    rightimage: @Composable (Modifier) -> Unit
) {
    // background comes before padding, so the color fills the whole 70dp bar and only the slots
    // are inset 8dp.
    Box(modifier = Modifier.fillMaxWidth().height(70.dp).background(color).padding(horizontal = 8.dp)) {
        // A Box stacks its children instead of splitting the width, so a wide title in the centre
        // slot can overlap the icons at either end.
        navigationIcon(Modifier.align(Alignment.CenterStart))
        leftimage(Modifier.align(Alignment.Center))
        rightimage(Modifier.align(Alignment.CenterEnd))
    }
}

@Composable
fun WallpaperScreenBackArrow(modifier: Modifier, onClick: () -> Unit, tint: Color) {
    // Size is applied before clickable, so the touch area is exactly the icon's size.
    Icon(
        Icons.Default.KeyboardArrowLeft, stringResource(R.string.quotes_back),
        modifier.size(utils.iconfortopbar.dp).clickable(onClick = onClick), tint = tint
    )
}

@Composable
fun WallpaperScreenFavouriteIcon(modifier: Modifier, onClick: () -> Unit, tint: Color) {
    Icon(
        Icons.Default.Favorite, stringResource(R.string.quotes_favourites),
        modifier.size(utils.iconfortopbar.dp).clickable(onClick = onClick), tint = tint
    )
}

@Composable
fun WallpaperScreenLoading() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

@Composable
fun WallpaperNoDataFound(isDarkTheme: Boolean) {
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center) {
        // getNonScaledSp divides by the font scale. For example, 16 at a scale of 1.5 becomes
        // about 10.67sp, which still renders like 16sp at the default scale.
        Text(
            stringResource(R.string.quotes_no_data), Modifier.fillMaxWidth(),
            if (isDarkTheme) Color.White else Color.Black,
            fontSize = getNonScaledSp(utils.default_fontSize), textAlign = TextAlign.Center
        )
    }
}

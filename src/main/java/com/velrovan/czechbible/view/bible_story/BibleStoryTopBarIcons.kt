/*
 * Groups the white top-bar icons as stored composable lambdas, so a bar can take each one as a
 * slot. The two arrow icons share utils.iconfortopbar as their size, while the drawable-based
 * icons keep Icon's default size.
 */
package com.velrovan.czechbible.view.bible_story

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.velrovan.czechbible.R
import com.velrovan.czechbible.view.utils

object BibleStoryTopBarIcons {
    /**
     * The arrow comes from the auto-mirrored set, so it flips in right-to-left layouts. Its null
     * contentDescription makes accessibility services skip it.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = null,
            modifier = Modifier.size(utils.iconfortopbar.dp),
            tint = Color.White
        )
    }

    /**
     * Same icon and size as backIcon but transparent, so it takes up the same space without a
     * visible arrow.
     */
    internal val blankActionIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = null,
            modifier = Modifier.size(utils.iconfortopbar.dp),
            tint = Color.Transparent
        )
    }

    /**
     * Drawn from a drawable resource with no size modifier, unlike the arrow icons.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.search),
            contentDescription = null,
            tint = Color.White
        )
    }

    /**
     * Built the same way as searchIcon, but with the library drawable.
     */
    internal val libraryIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_my_library),
            contentDescription = null,
            tint = Color.White
        )
    }
}

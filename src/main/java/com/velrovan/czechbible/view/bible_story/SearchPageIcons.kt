/*
 * Exposes the search page's share icon as a stored composable lambda that any slot expecting a
 * composable can use.
 */
package com.velrovan.czechbible.view.bible_story

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.velrovan.czechbible.R

object SearchPageIcons {
    /**
     * Without a tint argument, it follows Icon's default color, not the white used by the top-bar
     * icons.
     */
    internal val shareIcon: @Composable () -> Unit = {
        // Share icon
        Icon(
            painter = painterResource(id = R.drawable.share),
            contentDescription = ""
        )
    }
}

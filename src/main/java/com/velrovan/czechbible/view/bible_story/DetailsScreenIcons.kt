/*
 * Provides the details screen's share icon as a stored composable lambda that is drawn from the
 * share drawable.
 */
package com.velrovan.czechbible.view.bible_story

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.velrovan.czechbible.R

object DetailsScreenIcons {
    /**
     * Has no tint, so it takes Icon's default color. Its description is empty.
     */
    internal val shareIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.share),
            contentDescription = ""
        )
    }
}

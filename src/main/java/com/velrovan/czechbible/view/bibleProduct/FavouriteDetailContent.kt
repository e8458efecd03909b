/*
 * Holds three reassignable composable slots for a detail screen: a white left-arrow back icon, a
 * bold white "Buy Now" label and a white right-arrow icon. Each is a var, so module code can swap
 * one out before composition, and later reads get the replacement.
 */
package com.velrovan.czechbible.view.bibleProduct

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils

internal object FavouriteDetailContent {
    internal var backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, "", tint = Color.White)
    }

    /**
     * The RowScope receiver means this label can only be invoked from a Row-scoped content slot,
     * such as a Button's content.
     */
    internal var buyLabel: @Composable RowScope.() -> Unit = {
        Text("Buy Now", color = Color.White, fontSize = getNonScaledSp(utils.size12to17), fontWeight = FontWeight.Bold)
    }

    internal var buyArrow: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, "", tint = Color.White)
    }
}

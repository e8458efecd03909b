/*
 * Draws the pinned tab icon in the bottom bar, with index 2 meaning pinned is selected. It
 * switches between the before and after drawables and picks a tint from darkMode, the selection
 * and theme.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.R
import com.velrovan.czechbible.view.utils

@Composable
fun PinnedIcon (bottomIndex: MutableState<Int>, darkMode: MutableState<Boolean>, theme: MutableState<String>) {
        // For example, with bottomIndex 2 this uses btm_pinned_after, and with 0 or 1 it uses
        // btm_pinned_before.
        val drawable =
            if (bottomIndex.value == 2) painterResource(id = R.drawable.btm_pinned_after) else
                painterResource(id = R.drawable.btm_pinned_before)
        // Dark mode wins over selection. In light mode a selected pinned tab is tinted with
        // theme.value, which must be a string parseColor accepts, or the call throws.
        Image(
            painter = drawable,
            contentDescription = "", modifier = Modifier
                .size(utils.home_bottom_image.dp),
            colorFilter =
            ColorFilter.tint(
                Color(
                    android.graphics.Color.parseColor(if (darkMode.value) "#FFFFFF" else if (bottomIndex.value == 2) theme.value else "#000000")
                )
            )
        )
}

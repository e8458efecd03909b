/*
 * Draws the recent tab icon in the bottom bar, with index 1 meaning recent is selected. It picks
 * recent_select or recent as the drawable and tints it from darkMode, the selection and theme.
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
fun RecentIcon(bottomIndex: MutableState<Int>, darkMode: MutableState<Boolean>, theme: MutableState<String>) {
        // Reading bottomIndex.value ties this composable to the state that RecentTabClick and the
        // other tab clicks write.
        val drawable =
            if (bottomIndex.value == 1) painterResource(id = R.drawable.recent_select) else
                painterResource(id = R.drawable.recent)
        // For example, in light mode with bottomIndex 1 the tint is theme.value, and with 0 it is
        // "#000000". In dark mode it is "#FFFFFF" either way, and theme.value must parse as a
        // color.
        Image(
            painter = drawable,
            contentDescription = "", modifier = Modifier
                .size(utils.home_bottom_image.dp),
            colorFilter =
            ColorFilter.tint(
                Color(
                    android.graphics.Color.parseColor(if (darkMode.value) "#FFFFFF" else if (bottomIndex.value == 1) theme.value else "#000000")
                )
            )
        )
}

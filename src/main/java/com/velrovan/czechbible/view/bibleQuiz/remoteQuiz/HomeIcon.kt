/*
 * Draws the bottom bar's home tab icon. It picks the selected or unselected drawable and a tint
 * from the shared bottomIndex, darkMode and theme states, and an index of 0 means home is
 * selected.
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
fun HomeIcon (bottomIndex: MutableState<Int>, darkMode: MutableState<Boolean>, theme: MutableState<String>) {
        // Reading bottomIndex.value here subscribes this composable to it, so a click that writes
        // the state swaps the drawable on recomposition.
        val drawable =
            if (bottomIndex.value == 0) painterResource(id = R.drawable.home) else
                painterResource(id = R.drawable.home_notselect)
        // In dark mode the tint is always "#FFFFFF". Otherwise a selected home tab uses
        // theme.value, which parseColor must accept, and an unselected one uses "#000000".
        Image(
            painter = drawable,
            contentDescription = "", modifier = Modifier
                .size(utils.home_bottom_image.dp),
            colorFilter =
            ColorFilter.tint(
                Color(
                    android.graphics.Color.parseColor(if (darkMode.value) "#FFFFFF" else if (bottomIndex.value == 0) theme.value else "#000000")
                )
            )
        )
}

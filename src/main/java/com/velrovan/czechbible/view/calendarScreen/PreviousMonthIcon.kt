/*
 * Draws the previous-month arrow and chooses only its tint from popup state, the shown year and
 * month, and the theme. It handles no taps itself.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class PreviousMonthIcon(
    private val festival_year: MutableState<Int>,
    private val monthSupString: String,
    private val isDark: Boolean,
    private val theme: Color,
) {
    @Composable
    operator fun invoke() =
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
            contentDescription = null,
            modifier = Modifier.size(45.dp),
            tint = if (popup.value || festival_year.value == 2017 && monthSupString == "Jan") {
                Color.LightGray
            } else if (isDark) {
                Color.White
            } else {
                theme
            }
        )
}

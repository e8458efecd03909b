/*
 * Shows the backward-month arrow icon with no content description. Its tint alone shows whether
 * stepping back is available, and the icon handles no clicks itself.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

@Composable
fun CalendarPreviousArrow(
    festivalYear: MutableState<Int>,
    monthSupString: String,
    theme: Color,
) {
    Icon(
        imageVector = Icons.Rounded.KeyboardArrowLeft,
        contentDescription = null,
        // Greyed out while a picker is open or at the first reachable month (Jan 2017)
        tint = when (popup.value) {
            true -> Color.LightGray
            else -> when (festivalYear.value == 2017 && monthSupString == "Jan") {
                true -> Color.LightGray
                false -> theme
            }
        },
    )
}

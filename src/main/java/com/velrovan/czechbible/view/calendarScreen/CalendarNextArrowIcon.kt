/*
 * Shows the forward-month arrow icon with no content description. Only its tint changes, so it
 * signals whether moving forward is available, but it handles no clicks itself.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

@Composable
fun CalendarNextArrowIcon(festivalYear: MutableState<Int>, monthSupString: String, theme: Color) {
    Icon(
        imageVector = Icons.Rounded.KeyboardArrowRight, contentDescription = null,
        // Greyed out while a picker is open or at the last reachable month (Dec 2028)
        tint = when (popup.value) {
            true -> Color.LightGray
            else -> when (festivalYear.value == 2028 && monthSupString == "Dec") {
                true -> Color.LightGray
                false -> theme
            }
        },
    )
}

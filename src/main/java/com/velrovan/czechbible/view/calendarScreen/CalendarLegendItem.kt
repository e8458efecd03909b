/*
 * Draws the bottom of the calendar card as a legend that pairs coloured dots with the labels
 * "Festival Days" and "Notes". Its outline comes from the bottomBorder and sideBorder modifiers,
 * using the given stroke width, colour and corner radius. isDark only changes the label text
 * colour.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.CalendarLegendItem(
    cornerRadius: Dp,
    strokeWidthPx: Float,
    strokeColor: Color,
    isDark: Boolean
) {
    // Because clip comes before the two border modifiers, whatever they draw is cut to the rounded
    // bottom corners. Only the bottom corners are rounded.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(bottomStart = cornerRadius, bottomEnd = cornerRadius))
            .fillMaxWidth()
            .bottomBorder(strokeWidthPx, strokeColor, cornerRadius)
            .sideBorder(strokeWidthPx, strokeColor, cornerRadius),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Inset 20dp on each side, so the line stops short of the border.
        Divider(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            color = Color.LightGray
        )

        // padding on an otherwise empty Spacer applies to both sides, giving a 20dp gap.
        Spacer(modifier = Modifier.padding(10.dp))

        // SpaceEvenly gives the two legend entries equal space around and between them.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
        ) {
            // Legend entry: colour marker followed by its label
            val festivalUI: @Composable (Color, String) -> Unit = { color, title ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The 15dp circle is the colour swatch for that legend entry.
                    Box(
                        modifier = Modifier
                            .size(15.dp)
                            .clip(CircleShape)
                            .background(color)
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // Only the label changes with the theme; the swatch colours stay the same in
                    // dark mode.
                    Text(text = title, color = if (isDark) Color.White else Color.Black)
                }
            }

            // The order of these two calls is the order of the entries from left to right.
            festivalUI(Color(0xFFF35E28), "Festival Days")
            festivalUI(Color(0xFFFC3939), "Notes")
        }

        // Matches the top gap, leaving 20dp above the card's bottom edge.
        Spacer(modifier = Modifier.padding(10.dp))

    }
}

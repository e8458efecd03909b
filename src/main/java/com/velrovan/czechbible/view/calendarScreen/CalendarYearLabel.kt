/*
 * Draws one centred year label whose year is index plus 2017, coloured to mark past, selected or
 * other years.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils

internal class CalendarYearLabel(private val index: Int, private val festivalYear: MutableState<Int>){
    @Composable
    operator fun invoke(){
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // The year is derived from the list position, so position 0 is the earliest year
            // shown.
            val year = index + 2017
            val yearText =
                year.toString()
            // The colour test compares strings lexicographically, which orders years like numbers
            // only while both strings have the same digit count.
            Text(
                text = yearText,
                modifier = Modifier.align(Alignment.Center),
                // Past years are grey, the selected year is white
                color = if (
                    current_year_format.format(System.currentTimeMillis())
                        .compareTo(yearText) > 0
                ) {
                    // The past-year check runs first, so a selected year that has already passed
                    // is still drawn light grey rather than white.
                    Color.LightGray
                } else if (
                    year == festivalYear.value

                ) {
                    Color.White
                } else {
                    // Black covers the current year and any later year that is not selected.
                    Color.Black
                },
                fontSize = getNonScaledSp(utils.default_fontSize),
                fontFamily = FontFamily(Font(com.velrovan.czechbible.R.font.regular))
            )
        }
    }
}

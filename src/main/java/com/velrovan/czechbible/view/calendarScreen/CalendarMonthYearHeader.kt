/*
 * Draws the calendar header: the current month label and the festival year side by side, spread
 * evenly across the row and centred vertically. Each label is a clickable text on a light grey
 * background. Tapping the month runs CalendarOpenMonthPicker and tapping the year runs
 * CalendarOpenYearPicker; both set popup2 and popup. The month-change handlers rewrite the values
 * these labels read.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils

@Composable
fun CalendarMonthYearHeader(festivalYear: MutableState<Int>) {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shows the package-level month value, which the month-change handlers rewrite through
        // month_date on each step.
        Text(
            month.toString(),
            modifier = Modifier
                .padding(3.dp)
                .background(Color(android.graphics.Color.parseColor("#F3F3F3")))
                .clickable(onClick = CalendarOpenMonthPicker),
            fontSize = getNonScaledSp(utils.default_fontSize),
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.regular)),
            textAlign = TextAlign.Center
        )

        // Reading festivalYear.value here ties this text to that state, so a handler's year update
        // redraws it. For example, stepping from Dec 2019 to Jan 2020 sets it to 2020.
        Text(
            festivalYear.value.toString(),
            modifier = Modifier
                .padding(3.dp)
                .background(Color(android.graphics.Color.parseColor("#F3F3F3")))
                .clickable(onClick = CalendarOpenYearPicker),
            fontSize = getNonScaledSp(utils.default_fontSize),
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.regular)),
            textAlign = TextAlign.Center
        )
    }
}

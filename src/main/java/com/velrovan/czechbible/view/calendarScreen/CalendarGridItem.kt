/*
 * Draws one festival, chosen by index, as a rounded card of fixed height inside a BoxScope. The
 * entry's day, month and year are joined into a string and parsed back into a Date.
 * FestivalCardContent then gets that Date along with the current date, the whole list and the
 * index. The class keeps only its constructor values, so each call to invoke reads the list as it
 * stands at that moment.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity

import java.util.Date

class CalendarGridItem(
    private val festivals: List<newFestivalStorageClass>,
    private val activity: MainActivity,
    private val currentDate: Date
) {

    @Composable
    operator fun BoxScope.invoke(index: Int) {
        // Joined as day-month-year with hyphens, so dashedDateFormat must parse exactly this field
        // order.
        val festivalDate = "${festivals[index].date}-${festivals[index].month}-${festivals[index].year}"
        val date = dashedDateFormat.parse(festivalDate)

        Card(
            modifier = Modifier
                .height(130.dp)
                .fillMaxWidth()
                .padding(start = 10.dp, top = 20.dp, end = 10.dp)
                .clickable(onClick = FestivalPopupClick(festivals, index, activity)),
            shape = RoundedCornerShape(10.dp),
            backgroundColor = card_color,
            elevation = 10.dp
        ) {
            FestivalCardContent(
                currentDate = currentDate,
                festivalDate = date,
                festivals = festivals,
                index = index
            )
        }
    }
}

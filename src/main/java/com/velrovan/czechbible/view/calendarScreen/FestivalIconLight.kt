/*
 * Draws the festival marker, choosing the drawable by utils.APPTYPE, and tints it grey for past
 * dates or a fixed Color.Black otherwise.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

import com.velrovan.czechbible.R
import com.velrovan.czechbible.view.utils

import java.util.Date

// Festival marker; greyed out once the festival date has passed.
@Composable
internal fun FestivalIconLight(date: Date, currentdtae: Date) {
    // Past means strictly earlier in epoch milliseconds, so a festival timestamp equal to
    // currentdtae still gets Color.Black rather than grey.
    Image(
        painter = painterResource(
            if (utils.APPTYPE == 2) R.drawable.quran_festival else R.drawable.festival
        ),
        contentDescription = null,
        modifier = Modifier,
        colorFilter = ColorFilter.tint(
            if (date.time < currentdtae.time) Color.LightGray else Color.Black
        )
    )
}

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

import com.google.accompanist.pager.ExperimentalPagerApi
import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity

import java.util.Date

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Builds the card shown at a position in festivals. The index must be valid for that list. The
 * date, month and year fields are joined with hyphens and parsed with dashedDateFormat, so any one
 * of them that fails to parse breaks this item.
 */
@ExperimentalPagerApi
@InternalCoroutinesApi
internal fun CalendarGridCardItem(
    festivals: List<newFestivalStorageClass>,
    mainActivity: MainActivity,
    currentDate: Date
): @Composable BoxScope.(Int) -> Unit = { index ->
    val festivalDateText = festivals[index].date + "-" + festivals[index].month + "-" + festivals[index].year
    val festivalDate = dashedDateFormat.parse(festivalDateText)
    Card(
        modifier = Modifier.height(130.dp).fillMaxWidth()
            .padding(10.dp, 20.dp, 10.dp)
            .clickable(onClick = FestivalPopupNavigation(festivals, index, mainActivity)),
        elevation = 10.dp,
        shape = RoundedCornerShape(10.dp),
        backgroundColor = card_color,
        border = null,
        content = CardContent(currentDate, festivalDate, festivals, index)

    )
}

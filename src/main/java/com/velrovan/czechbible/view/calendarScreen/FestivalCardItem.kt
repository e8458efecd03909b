package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity

import java.util.Date

/**
 * Renders the festival card at the given index. A tap passes the whole list and that index to
 * onFestivalClick, always with dashedDateFormat.
 */
internal class FestivalCardItem(
    private val festivals: List<newFestivalStorageClass>,
    private val currentDate: Date,
    private val isDark: Boolean,
    private val mainActivity: MainActivity,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) =
        mobile_view_festival_content_Card(
            index = index,
            festivals = festivals,
            date = currentDate,
            formatter = dashedDateFormat,
            customClick = { FestivalCardClick(festivals, index, mainActivity)() },
            isDark = isDark,
        )
}

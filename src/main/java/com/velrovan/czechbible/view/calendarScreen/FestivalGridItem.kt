/*
 * Grid-cell renderer for a month's festivals. For each index it draws one
 * mobile_view_festival_content_Card and gives it a new FestivalCardPopupClick for that index. The
 * shared list, current date, dashedDateFormat and dark flag pass through unchanged.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity
import java.util.Date

internal class FestivalGridItem(
    private val festivals: List<newFestivalStorageClass>,
    private val currentdtae: Date,
    private val isDark: Boolean,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun BoxScope.invoke(index: Int) {
        // No istab argument is given here, and isDark is passed by name.
        mobile_view_festival_content_Card(
            index, festivals, currentdtae, dashedDateFormat,
            FestivalCardPopupClick(festivals = festivals, index = index, mainActivity = mainActivity),
            isDark = isDark
        )
    }
}

/*
 * List-row renderer for a month's festivals. For each index it draws one
 * mobile_view_festival_content_Card and gives it a FestivalCardClick, so tapping a row opens the
 * popup only after any content update request. The row's istab and isDark flags are passed on.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity
import java.util.Date

internal class FestivalListItem(
    private val festivals: List<newFestivalStorageClass>,
    private val currentdtae: Date,
    private val istab: Boolean,
    private val isDark: Boolean,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Unlike the grid item, istab is passed by position right after the click handler.
        mobile_view_festival_content_Card(index, festivals, currentdtae, dashedDateFormat,
            FestivalCardClick(festivals = festivals, index = index, mainActivity = mainActivity), istab, isDark)
    }

}

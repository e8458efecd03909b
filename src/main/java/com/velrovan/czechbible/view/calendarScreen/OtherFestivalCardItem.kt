/*
 * Composable row for a lazy list. For the given index it draws mobile_view_festival_content_Card
 * with festivals, currentDate and dashedDateFormat, and hands it a new OtherFestivalCardClick
 * bound to that index and mainActivity.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity
import java.util.Date

internal class OtherFestivalCardItem(
    private val  festivals              : List<newFestivalStorageClass>,
    private val  currentDate                        : Date,
    private val  isDark                             : Boolean,
    private val  mainActivity                              : MainActivity

) {
    /**
     * itemScope is not read. index must lie within festivals, since the click handler reads
     * festivals[index].
     */
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {

        // The trailing flags are false, isDark, false. CompletedOtherFestivalCardItem passes true in
        // the last position for its list.
        mobile_view_festival_content_Card(index, festivals,
            currentDate, dashedDateFormat, OtherFestivalCardClick                              (festivals, index,mainActivity),
            false, isDark, false)

    }
}

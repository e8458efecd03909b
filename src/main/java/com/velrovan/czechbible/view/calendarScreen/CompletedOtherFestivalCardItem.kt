package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity
import java.util.Date

internal class CompletedOtherFestivalCardItem(
    private val  festivals              : List<newFestivalStorageClass>,
    private val  currentDate                        : Date,
    private val  isDark                              : Boolean,
    private val  mainActivity                        : MainActivity

) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    )  {
       // Same card as OtherFestivalCardItem but with true as the last argument. Its click handler is
       // CompletedOtherFestivalCardClick, bound to this row's index.
       mobile_view_festival_content_Card(index, festivals,
            currentDate, dashedDateFormat, CompletedOtherFestivalCardClick               (festivals,index,mainActivity),
            false, isDark, true)
    }
}

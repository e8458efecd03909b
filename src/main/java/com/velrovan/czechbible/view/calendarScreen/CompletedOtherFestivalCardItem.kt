package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity
import java.util.Date

internal class CalendarUiLambda13(
    private val  allvalue1FestivalFestivalTypeTwo              : List<newFestivalStorageClass>,
    private val  currentDate                        : Date,
    private val  isDark                              : Boolean,
    private val  mainActivity                        : MainActivity

) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    )  {
       // Same card as CalendarUiLambda11 but with true as the last argument. Its click handler is
       // CalendarUiLambda13_1, bound to this row's index.
       mobile_view_festival_content_Card(index, allvalue1FestivalFestivalTypeTwo,
            currentDate, formatter12, CalendarUiLambda13_1               (allvalue1FestivalFestivalTypeTwo,index,mainActivity),
            false, isDark, true)
    }
}

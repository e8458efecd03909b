package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import coil.annotation.ExperimentalCoilApi
import com.google.accompanist.pager.ExperimentalPagerApi
import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.MainActivity

import java.util.Date

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Each grid item gets its own FestivalDetailNavigation, bound to that item's index. The box is
 * always shown for festival cards here.
 */
@ExperimentalCoilApi
@ExperimentalPagerApi
@InternalCoroutinesApi
internal fun FestivalGridItemContent(
    festivals: List<newFestivalStorageClass>,
    currentDate: Date,
    isTab: Boolean,
    isDark: Boolean,
    mainActivity: MainActivity,
    navController: NavHostController
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    mobile_view_festival_content_Card(
        index,
        festivals,
        currentDate,
        formatter12,
        FestivalDetailNavigation(festivals, index, mainActivity, navController),
        isTab = isTab,
        isDark,
        isBoxShowforFestival = true
    )
}

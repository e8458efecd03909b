/*
 * Wraps CompletedFestivalText in a lazy-list item lambda, so a list can render it with the given
 * dark-mode flag.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.google.accompanist.pager.ExperimentalPagerApi

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
@ExperimentalPagerApi
internal fun CompletedFestivalTextItem(
    isDark: Boolean
): @Composable LazyItemScope.() -> Unit = {
    CompletedFestivalText(isDark)
}

/*
 * Lets a lazy list item show CompletedFestivalText in the given dark or light style.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class CompletedFestivalItem(private val isDark: Boolean) {
    @Composable
    operator fun LazyItemScope.invoke() = CompletedFestivalText(isDark)
}

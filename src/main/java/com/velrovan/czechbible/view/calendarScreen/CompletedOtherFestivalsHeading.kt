/*
 * Composable list item that draws CompletedFestivalText with the stored isDark flag and does not
 * use itemScope.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class CompletedOtherFestivalsHeading(
    private val  isDark: Boolean

) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope
    ) {
        CompletedFestivalText(isDark)
    }
}

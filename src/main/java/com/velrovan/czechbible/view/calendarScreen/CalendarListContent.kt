/*
 * Keeps the constant pieces of the calendar list as ready-made lambdas: a section spacer, three
 * grey, centred empty-state messages and the date icon. The three messages share the private Empty
 * layout.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** The fixed parts of the calendar screen's list: gaps after the sections and the empty states. */
object CalendarListContent {
    /**
     * The LazyItemScope receiver lets these be passed straight to an item call of a lazy list.
     */
    val sectionGap: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(10.dp)) }
    val noFestivals: @Composable LazyItemScope.() -> Unit = { Empty("No festivals this month.") }
    val noNotes: @Composable LazyItemScope.() -> Unit = { Empty("No notes this month. Tap a day to write one.") }
    val noOtherFestivals: @Composable LazyItemScope.() -> Unit = { Empty("No other festivals this month.") }
    val calendarIcon: @Composable () -> Unit = { Icon(Icons.Default.DateRange, contentDescription = null) }

    /**
     * Gives every empty-state message full width, 20 dp padding and grey centred text.
     */
    @Composable
    private fun Empty(text: String) {
        Text(
            text, Modifier
                .fillMaxWidth()
                .padding(20.dp), color = Color.Gray, textAlign = TextAlign.Center
        )
    }
}

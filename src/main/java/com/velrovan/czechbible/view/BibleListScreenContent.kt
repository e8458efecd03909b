/*
 * Holds reusable composable lambdas as properties of one singleton object, so callers can pass
 * them straight into slot parameters such as button content, dialog buttons or lazy list items.
 * Each lambda is created once with the object and draws either fixed text or an empty padded
 * spacer. The RowScope and LazyItemScope receivers let these lambdas fit slots that require those
 * receiver types.
 */
package com.velrovan.czechbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object BibleListScreenContent {
    /**
     * It has no receiver, so it fits a plain composable slot, unlike the RowScope labels below.
     */
    internal val bookSelectedLabel: @Composable (() -> Unit) =
        {
            androidx.compose.material.Text(
                text = "Book Selected",
                color = Color.White,
            )
        }

    /**
     * The text keeps the default colour, unlike the white labels around it.
     */
    internal val confirmButtonLabel: @Composable (RowScope.() -> Unit) =
        {
            androidx.compose.material.Text(
                text = "Yay, selected book.",
            )
        }

    /**
     * A Spacer has no size of its own, so 4.dp of padding on every side makes it 8.dp wide and
     * 8.dp tall.
     */
    internal val languageButtonGap: @Composable (() -> Unit) =
        {
            androidx.compose.foundation.layout.Spacer(
                Modifier
                    .padding(4.dp),
            )
        }

    /**
     * The LazyItemScope receiver lets it be passed directly as a lazy list item body, and 5.dp of
     * padding per side gives a 10.dp gap.
     */
    internal val bibleItemGap: @Composable (androidx.compose.foundation.lazy.LazyItemScope.() -> Unit) =
        {
            androidx.compose.foundation.layout.Spacer(
                Modifier
                    .padding(5.dp),
            )
        }

    internal val languageRowGap: @Composable (() -> Unit) =
        {
            androidx.compose.foundation.layout.Spacer(
                Modifier
                    .padding(4.dp),
            )
        }

    // Label of the button that shows every language
    internal val allLanguagesLabel: @Composable (RowScope.() -> Unit) =
        {
            androidx.compose.material.Text(
                text = "All Languages",
                color = Color.White,
            )
        }

    // Intentionally draws nothing
    internal val noDismissButton: @Composable (() -> Unit) =
        {
        }
}

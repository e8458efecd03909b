/*
 * Renders one verse of a lazy list by looking up its index in the list held at construction. The
 * verse is drawn as justified white text in the given font family. A spacer follows it, and its
 * size depends on whether the layout is a tablet one.
 */
package com.velrovan.czechbible.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.velrovan.czechbible.Entity.roomEntity.verse
import com.velrovan.czechbible.getNonScaledSp

class VerseListItem(
    private val items: List<verse>,
    private val fontFamily: FontFamily,
    private val isTab: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Fails with IndexOutOfBoundsException if the index lies outside items, so the caller's
        // item count must match this list.
        val item = items[index]

        // The shown number is verse_num plus one, so a verse stored with verse_num 0 reads "1. "
        // followed by its content.
        Text(
            text = "${item.verse_num + 1}. ${item.content}",
            style = TextStyle(
                color = Color.White,
                fontSize = getNonScaledSp(value = 18),
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily,
                textAlign = TextAlign.Justify,
            )
        )

        // The padding applies to a zero-size spacer, so the gap becomes twice the padding: 36dp
        // when isTab is true and 30dp otherwise.
        Spacer(modifier = if (isTab) Modifier.padding(18.dp) else Modifier.padding(15.dp))
    }
}

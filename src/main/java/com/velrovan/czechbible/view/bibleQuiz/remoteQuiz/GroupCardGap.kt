/*
 * Adds a fixed vertical gap inside a lazy list item; only the height is set, so the spacer has
 * zero width.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.GroupCardGap() {
    Spacer(modifier = Modifier.height(2.5f.dp))
}

/*
 * Inserts an empty lazy-item spacer; 30dp of padding on every side gives it a 60dp by 60dp
 * footprint.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.PinnedEmptyGap() {
    Spacer(modifier = Modifier.padding(30f.dp))
}

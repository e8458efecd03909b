/*
 * Adds an empty spacer to a lazy item; padding of 30dp on each side makes it 60dp wide and 60dp
 * tall.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.PinnedListEndGap() {
    Spacer(modifier = Modifier.padding(30f.dp))
}

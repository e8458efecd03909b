/*
 * Adds a 15dp vertical gap within a lazy list item; the width is left unset, so the spacer
 * contributes height only.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.QuestionOptionsGap() {
    Spacer(modifier = Modifier.height(15f.dp))
}

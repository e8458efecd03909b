/*
 * Composable with an empty body; placing it adds nothing to the layout.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.runtime.Composable

@Composable
fun SubGroupHeader() {
}

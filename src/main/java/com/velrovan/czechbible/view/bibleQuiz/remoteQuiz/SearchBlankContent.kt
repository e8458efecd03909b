/*
 * Composable with an empty body, so calling it emits no UI.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.runtime.Composable

@Composable
fun SearchBlankContent() {
}

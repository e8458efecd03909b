/*
 * Wraps a top bar composable and renders it with a black color when the wrapper is invoked.
 */
package com.velrovan.czechbible.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class BookNameContent(
    private val audioDetailTopBar: @Composable (Color) -> Unit
) {
    @Composable
    operator fun invoke() {
        audioDetailTopBar(Color.Black)
    }
}

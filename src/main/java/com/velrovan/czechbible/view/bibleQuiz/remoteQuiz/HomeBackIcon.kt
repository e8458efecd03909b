/*
 * Draws a white rounded back arrow that mirrors in right-to-left layouts; the null
 * contentDescription marks it as decorative for accessibility services.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun HomeBackIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
        contentDescription = null,
        tint = Color.White,
    )
}

/*
 * Shows the literal Try Again in the regular font, sized through
 * getNonScaledSp(utils.text_size_18), and usable only inside a RowScope.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils

@Composable
fun RowScope.GroupRetryLabel() {
    // With no color argument, Material Text uses LocalContentColor at the current content alpha,
    // so the enclosing button sets the tint.
    Text(
        text = "Try Again",
        fontSize = getNonScaledSp(utils.text_size_18),
        fontFamily = FontFamily(
            Font(R.font.regular)
        )
    )
}

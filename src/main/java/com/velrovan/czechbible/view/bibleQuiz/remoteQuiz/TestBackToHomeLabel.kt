/*
 * Renders the literal Back to home in black with the regular font at
 * getNonScaledSp(utils.text_size_18); the explicit black overrides any content color supplied by
 * the enclosing row or button.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils

@Composable
fun RowScope.TestBackToHomeLabel() {
    Text(
        text = "Back to home",
        color = Color.Black,
        fontSize = getNonScaledSp(utils.text_size_18),
        fontFamily = FontFamily(
            Font(R.font.regular)
        )
    )
}

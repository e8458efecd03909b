/*
 * Renders the literal Exit in white with the regular font, sized through
 * getNonScaledSp(utils.text_size_18); the RowScope receiver limits calls to row content such as a
 * button's label slot.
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
fun RowScope.HomeExitLabel() {
    Text(
        text = "Exit",
        color = Color.White,
        fontSize = getNonScaledSp(utils.text_size_18),
        fontFamily = FontFamily(
            Font(R.font.regular)
        )
    )
}

/*
 * Renders the literal Yes in bold white at getNonScaledSp(utils.text_size_16) with the regular
 * font, callable only in a RowScope.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils

@Composable
fun RowScope.UnpinYesLabel() {
    // Bold is applied to a family whose only font has normal weight, so Compose synthesizes the
    // heavier strokes.
    Text(
        text = "Yes",
        color = Color.White,
        fontSize = getNonScaledSp(utils.text_size_16),
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily(
            Font(R.font.regular)
        )
    )
}

/*
 * Renders the literal Cancel in bold gray at getNonScaledSp(utils.text_size_16) with the regular
 * font, inside a RowScope.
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
fun RowScope.QuizCancelLabel() {
    // The family holds one normal-weight font, so the bold weight comes from Compose's font
    // synthesis rather than from a separate bold file.
    Text(
        text = "Cancel",
        color = Color.Gray,
        fontSize = getNonScaledSp(utils.text_size_16),
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily(
            Font(R.font.regular)
        )
    )
}

/*
 * Renders Try Again with the regular font at getNonScaledSp(utils.text_size_18) for row content;
 * the color is inherited from LocalContentColor because none is passed.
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
fun RowScope.LevelRetryLabel() {
    Text(
        text = "Try Again",
        fontSize = getNonScaledSp(utils.text_size_18),
        fontFamily = FontFamily(
            Font(R.font.regular)
        )
    )
}

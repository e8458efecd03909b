/*
 * Renders the localized back_levels string in white with the regular font at
 * getNonScaledSp(utils.text_size_18); the RowScope receiver ties it to row content such as a
 * button label.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils

@Composable
fun RowScope.TestBackToLevelsLabel() {
    // stringResource resolves against the current configuration, so the text follows the device
    // locale.
    Text(
        text = stringResource(R.string.back_levels),
        color = Color.White,
        fontSize = getNonScaledSp(utils.text_size_18),
        fontFamily = FontFamily(
            Font(R.font.regular)
        )
    )
}

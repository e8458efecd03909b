/*
 * Renders the localized yes string in white with the regular font at
 * getNonScaledSp(utils.text_size_18), for use only within a RowScope.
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
fun RowScope.TestLeaveYesLabel() {
    // Because the color is passed explicitly, the text stays white whatever content color the
    // enclosing button provides.
    Text(
        text = stringResource(R.string.yes),
        color = Color.White,
        fontSize = getNonScaledSp(utils.text_size_18),
        fontFamily = FontFamily(
            Font(R.font.regular)
        )
    )
}

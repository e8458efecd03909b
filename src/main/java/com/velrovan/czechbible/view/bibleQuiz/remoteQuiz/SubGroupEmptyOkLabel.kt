/*
 * Renders the localized ok string in white with the regular font; size and weight are left unset,
 * so both come from the current LocalTextStyle, unlike the bold group variant.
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

@Composable
fun RowScope.SubGroupEmptyOkLabel() {
    Text(
        text = stringResource(R.string.ok),
        color = Color.White,
        fontFamily = FontFamily(
            Font(R.font.regular)
        )
    )
}

/*
 * Renders the localized ok string as bold white text in the regular font, callable only within a
 * RowScope such as a Material Button's content.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import com.velrovan.czechbible.R

@Composable
fun RowScope.GroupEmptyOkLabel() {
    // No fontSize is passed, so the size falls back to the current LocalTextStyle.
    Text(
        text = stringResource(R.string.ok),
        color = Color.White,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily(
            Font(R.font.regular)
        )
    )
}

/*
 * Shows Try Again in the regular font at getNonScaledSp(utils.text_size_18) inside a RowScope;
 * because no color is given, the text takes the enclosing LocalContentColor.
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
fun RowScope.HomeRetryLabel() {
    Text(
        text = "Try Again",
        fontSize = getNonScaledSp(utils.text_size_18),
        fontFamily = FontFamily(
            Font(R.font.regular)
        )
    )
}

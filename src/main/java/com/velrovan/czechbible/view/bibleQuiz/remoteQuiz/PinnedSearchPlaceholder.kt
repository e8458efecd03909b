/*
 * Renders the localized home screen text field placeholder in the regular font at
 * getNonScaledSp(utils.text_size_14); it has no scope receiver, so any composable, including a
 * TextField placeholder slot, can call it.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils

@Composable
fun PinnedSearchPlaceholder() {
    Text(
        text = stringResource(R.string.homescreen_textfield_placeholder),
        fontSize = getNonScaledSp(utils.text_size_14),
        fontFamily = FontFamily(
            Font(R.font.regular)
        )
    )
}

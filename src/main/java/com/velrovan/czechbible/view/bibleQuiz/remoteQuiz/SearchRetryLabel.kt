/*
 * Shows Try Again at getNonScaledSp(utils.text_size_18), using the default font family and the
 * inherited content color.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils

@Composable
fun RowScope.SearchRetryLabel() {
    Text(text = "Try Again", fontSize = getNonScaledSp(utils.text_size_18))
}

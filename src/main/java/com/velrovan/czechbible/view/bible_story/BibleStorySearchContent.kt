/*
 * Holds the black "Search" label as a stored composable lambda, so a field or bar can take it
 * directly as its label slot.
 */
package com.velrovan.czechbible.view.bible_story

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils

object BibleStorySearchContent {
    /**
     * Font size comes from getNonScaledSp applied to utils.rateus_content, not from a literal sp
     * value.
     */
    internal val searchLabel: @Composable () -> Unit = {
        Text(
            text = "Search",
            color = Color.Black,
            fontSize = getNonScaledSp(utils.rateus_content)
        )
    }
}

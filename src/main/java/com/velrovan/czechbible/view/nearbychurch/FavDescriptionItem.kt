/*
 * Draws the description of the selected favourite church as one styled text inside a lazy list
 * item.
 */
package com.velrovan.czechbible.view.nearbychurch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp

class FavDescriptionItem(
    val isTab: Boolean,
    val isDark: Boolean
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // An empty string is shown when no favourite is selected. The size is 19 on tablets and 15
        // otherwise, white when dark and black when light.
        Text(
            text = getFavSelectedItem()?.chruch_description ?: "",
            style = TextStyle(
                fontFamily = FontFamily(Font(R.font.regular)),
                fontWeight = FontWeight(400),
                fontSize = getNonScaledSp(if (isTab) 19 else 15),
                color = if (isDark) Color.White else Color.Black
            ),
        )
    }
}

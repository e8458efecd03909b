/*
 * A composable label that shows the localized select-city prompt in the regular font, for any slot
 * that expects a parameterless composable.
 */
package com.velrovan.czechbible.view.nearbychurch

import android.graphics.Color as AndroidColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp

class SelectCityLabel(
    private val isTab: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The colour is parsed from its hex string on every composition. The text size is 18 on
        // tablets and 14 otherwise.
        Text(stringResource(R.string.label_select_city), color = Color(AndroidColor.parseColor("#767676")),
            fontFamily = FontFamily(Font(R.font.regular)), fontSize = getNonScaledSp(if (isTab) 18 else 14)
        )
    }
}

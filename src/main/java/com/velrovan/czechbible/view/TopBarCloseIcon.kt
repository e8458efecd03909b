/*
 * Draws the Material close icon as a fixed composable that is tinted with the color given at
 * construction. Its size is utils.size25 taken as dp.
 */
package com.velrovan.czechbible.view

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class TopBarCloseIcon(private val fontColor: Color) {
    @Composable
    operator fun invoke() {
        // The content description is null, so accessibility services read no label for this icon.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            modifier = Modifier.size(utils.size25.dp),
            tint = fontColor
        )
    }
}

/*
 * Shows the home tab's caption under its icon, as a fixed 5dp spacer followed by localized text in
 * the app's regular font. Its color follows only darkMode, so it does not show which tab is
 * selected.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils

@Composable
fun HomeLabel (darkMode: MutableState<Boolean>) {
        // The spacer is emitted before the text, so it sits between the icon and the caption in
        // whatever layout the caller places them.
        Spacer(modifier = Modifier.height(5.dp))
        val title = stringResource(id = R.string.homescreen_bottom_home)

        // This reads darkMode.value, so toggling dark mode recolors the label on recomposition.
        val labelColor = Color(
            if (darkMode.value) android.graphics.Color.parseColor("#FFFFFF") else
                android.graphics.Color.parseColor("#121212")
        )
        val regularFamily = FontFamily(Font(R.font.regular))

        // The size comes from the shared utils.text_size_14 through getNonScaledSp, so all three
        // labels stay the same size.
        Text(
            text = title,
            color = labelColor,
            fontSize = getNonScaledSp(utils.text_size_14),
            fontFamily = regularFamily
        )
}

/*
 * Renders one selectable voice row for a lazy list, with the row chosen by index from items. The
 * row compares the item with selectedVoice using equality, and the result drives both its enabled
 * state and its colors. Tapping an unselected row passes the item to onChangeVoice. Voice names
 * are drawn by voiceNameUI. The optional deleteButton receives the item and the current count of
 * activeAudio.
 */
package com.velrovan.czechbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.velrovan.czechbible.R
import com.velrovan.czechbible.view.home.noRippleClickable

class VoiceRowItem<T>(
    private val items: List<T>,
    private val selectedVoice: T?,
    private val onChangeVoice: (T?) -> Unit,
    private val themeColor: Color,
    private val voiceNameUI: @Composable (T) -> Unit,
    private val deleteButton: @Composable ((T, Int) -> Unit)?,
    private val activeAudio: List<T>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]

        // Clicks are enabled only when this item differs from selectedVoice, so tapping the
        // already selected row does nothing. When selectedVoice is null, every non-null item can
        // be tapped.
        Row(
            modifier = Modifier.noRippleClickable(
                enabled = selectedVoice != item,
                onClick = { onChangeVoice(item) }
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The equalizer icon takes themeColor for the selected item and a fixed grey
            // otherwise.
            Icon(
                painter = painterResource(id = R.drawable.audioequalizer),
                contentDescription = null,
                modifier = Modifier.size(30.dp),
                tint = if (selectedVoice == item) themeColor else Color(0xFF808080)
            )
            voiceNameUI(item)
            // A 30dp circle acts as the check badge. It is filled with themeColor when the item is
            // selected and with a fixed light color otherwise.
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .clip(CircleShape)
                    .background(if (selectedVoice == item) themeColor else Color(0xFFE4F4E4)),
                contentAlignment = Alignment.Center
            ) {
                // The check mark is white on the selected badge and a fixed grey otherwise.
                Icon(
                    painter = painterResource(id = R.drawable.check),
                    contentDescription = null,
                    tint = if (selectedVoice == item) Color.White else Color(0xFF808080)
                )
            }

            // When deleteButton is null nothing is drawn here. Otherwise it gets activeAudio.size,
            // so the button can depend on how many voices are active.
            deleteButton?.invoke(item, activeAudio.size)
        }
        // A zero-size spacer with 30dp padding on each side leaves a 60dp gap below the row.
        Spacer(modifier = Modifier.padding(30.dp))
    }
}

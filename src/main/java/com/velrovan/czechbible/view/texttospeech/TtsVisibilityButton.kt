/*
 * Renders a voice icon button that sets the caller-owned visible state to true when tapped, so any
 * composable reading that same MutableState recomposes.
 */
package com.velrovan.czechbible.view.texttospeech

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.RecordVoiceOver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun TtsVisibilityButton(visible: MutableState<Boolean>) {
    // Tapping only ever sets the flag to true; this button never sets it back to false.
    IconButton(onClick = { visible.value = true }) {
        Icon(
            Icons.Default.RecordVoiceOver,
            contentDescription = null,
            tint = MaterialTheme.colors.onPrimary
        )
    }
}

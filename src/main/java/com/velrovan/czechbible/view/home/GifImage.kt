/*
 * Draws a centred spinner over the whole available area while the given flag is true.
 */
package com.velrovan.czechbible.view.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** The loading sign, shown while loading is set. */
@Composable
fun GifImage(loading: MutableState<Boolean>) {
    // While the flag is false nothing is emitted, so callers can leave this in their layout all
    // the time.
    if (loading.value) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }
}

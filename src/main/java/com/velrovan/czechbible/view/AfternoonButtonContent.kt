/*
 * Forwards the caller's modifier to the injected button renderer, always with the fixed key "2".
 */
package com.velrovan.czechbible.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class AfternoonButtonContent(private val buttonCollections: @Composable (Modifier, String) -> Unit)
{
    @Composable
    operator fun invoke(modifier: Modifier) {
        buttonCollections(modifier, "2")
    }

}

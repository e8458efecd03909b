/*
 * Forwards the caller's modifier to the injected button renderer together with the fixed key "3".
 */
package com.velrovan.czechbible.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class EveningButtonContent(private val buttonCollections: @Composable (Modifier, String) -> Unit)
{
    @Composable
    operator fun invoke(modifier: Modifier) {
        buttonCollections(modifier, "3")
    }
}

/*
 * Passes the caller's modifier and the constant key "2" straight to the injected buttonCollections
 * renderer.
 */
package com.velrovan.czechbible.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class AfternoonButtonContentAlt(private val buttonCollections: @Composable (Modifier, String) -> Unit)
{
    @Composable
    operator fun invoke(modifier: Modifier) {
        buttonCollections(modifier, "2")
    }

}

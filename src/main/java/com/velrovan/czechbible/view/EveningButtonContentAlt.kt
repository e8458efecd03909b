/*
 * Hands the modifier and the constant key "3" directly to the injected buttonCollections renderer.
 */
package com.velrovan.czechbible.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class EveningButtonContentAlt(private val buttonCollections: @Composable (Modifier, String) -> Unit)
{
    @Composable
    operator fun invoke(modifier: Modifier) {
        buttonCollections(modifier, "3")
    }

}

/*
 * Unlike TodayViewButtonContent, forwards the caller's modifier at draw time, always with the code
 * "1".
 */
package com.velrovan.czechbible.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal fun TodayViewButtonIcon(buttonCollections: @Composable (Modifier, String) -> Unit) =
                    @Composable { modifier: Modifier ->
                            buttonCollections(modifier, "1")
                    }

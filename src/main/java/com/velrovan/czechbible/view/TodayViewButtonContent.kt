/*
 * Wraps buttonCollections as a one-argument composable tagged "1", with the modifier fixed when
 * the wrapper is created. A modifier passed in when the wrapper is drawn has no effect.
 */
package com.velrovan.czechbible.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal fun TodayViewButtonContent(
    buttonCollections: @Composable (Modifier, String) -> Unit,
    modifier: Modifier,
) =
                                    @Composable
                                    { it: Modifier ->
                                            // Always passes the captured modifier.
                                            buttonCollections(modifier, "1")
                                    }

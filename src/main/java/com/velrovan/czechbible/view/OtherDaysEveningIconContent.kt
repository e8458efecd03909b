/*
 * Adapts iconUi to a one-argument icon slot, always tagging calls with the code "3".
 */
package com.velrovan.czechbible.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal fun OtherDaysEveningIconContent(iconUi: @Composable (Modifier, String) -> Unit) =
            @Composable { modifier: Modifier ->
                    iconUi(modifier, "3")
            }

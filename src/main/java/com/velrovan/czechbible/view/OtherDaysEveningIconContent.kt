package com.velrovan.czechbible.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

/**
 * Wraps iconUi as the trailing icon for an evening verse card and always passes the code "3".
 */
internal fun OtherDaysEveningIconContent(iconUi: (Modifier, String, Composer, Int) -> Unit) =
            @Composable { modifier: Modifier, composer: Composer, changedFlags: Int ->
                var changed = changedFlags
                // If the caller left the modifier's change bits unset, ask the composer whether it
                // differs from the last composition.
                if ((changed and 0x000e) == 0) {
                    changed = changed or (if (composer.changed(modifier)) 0x0004 else 0x0002)
                }
                // The body is skipped only when the flags report no change and the composer
                // permits skipping.
                if (changed and 0x005b != 0x0012 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1842534503,
                            changed,
                            -1,
                            "com.velrovan.czechbible.view.OtherDays.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (daily_verse.kt:2047)",
                        )
                    }
                    // The modifier's change bits are forwarded to iconUi.
                    iconUi(modifier, "3", composer, 432 or (changed and 14))
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

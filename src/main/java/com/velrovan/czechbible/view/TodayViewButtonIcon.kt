package com.velrovan.czechbible.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

/**
 * Same shape as the evening icon wrapper, but it always passes the code "1" to buttonCollections.
 */
internal fun TodayViewButtonIcon(buttonCollections: (Modifier, String, Composer, Int) -> Unit) =
                    @Composable { modifier: Modifier, composer: Composer, changedFlags: Int ->
                        var changed = changedFlags
                        // Unset modifier bits mean the caller did not know whether the modifier
                        // changed, so the composer compares it with the stored value.
                        if ((changed and 0x000e) == 0) {
                            changed =
                                changed or
                                        (if (composer.changed(modifier)) 0x0004 else 0x0002)
                        }
                        // The body is skipped only if the flags report no change and the composer
                        // is skipping. Otherwise it runs, and tracing is used only while a trace
                        // is active.
                        if (changed and 0x005b != 0x0012 || !composer.skipping) {
                            if (isTraceInProgress()) {
                                traceEventStart(
                                    -1363597965,
                                    changed,
                                    -1,
                                    "com.velrovan.czechbible.view.TodayView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (daily_verse.kt:2678)",
                                )
                            }
                            // The modifier's own change bits are forwarded, and the fixed bits are
                            // combined with them.
                            buttonCollections(modifier, "1",
                                composer,
                                432 or (changed and 14),)
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        } else {
                            composer.skipToGroupEnd()
                        }
                    }

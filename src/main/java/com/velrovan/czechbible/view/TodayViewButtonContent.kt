package com.velrovan.czechbible.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

/**
 * The modifier is captured when the lambda is built. The modifier passed in later as it is never
 * used.
 */
internal fun TodayViewButtonContent(
    buttonCollections: (Modifier, String, Composer, Int) -> Unit,
    modifier: Modifier,
) =
                                    @Composable
                                    { it: Modifier, composer: Composer, changed: Int ->
                                        if (
                                            changed and 0x0051 != 16 ||
                                                !composer.skipping
                                        ) {
                                            if (isTraceInProgress()) {
                                                traceEventStart(
                                                    -812697206,
                                                    changed,
                                                    -1,
                                                    "com.velrovan.czechbible.view.TodayView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (daily_verse.kt:2702)",
                                                )
                                            }
                                            // Always passes the captured modifier with fixed
                                            // flags, so a change to the modifier argument alone is
                                            // not reported here.
                                            buttonCollections(modifier, "1", composer,0x01b0,)
                                            if (isTraceInProgress()) {
                                                traceEventEnd()
                                            }
                                        } else {
                                            // Nothing changed and skipping is allowed, so the
                                            // previous output is kept.
                                            composer.skipToGroupEnd()
                                        }
                                    }

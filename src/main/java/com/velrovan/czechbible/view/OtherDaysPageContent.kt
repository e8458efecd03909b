package com.velrovan.czechbible.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.MainActivity

/**
 * Builds one pager page. Each entry in countOfAvilableverse gives the kind of card for the page at
 * that position.
 */
internal fun OtherDaysPageContent(
    countOfAvilableverse: List<String>,
    index: Int,
    isDark: Boolean,
    mainActivity: MainActivity,
    isTab: Boolean,
    font: FontFamily,
    iconUi: (Modifier, String, Composer, Int) -> Unit,
) =
        @Composable { pagerScope: PagerScope, page: Int, composer: Composer, changed: Int ->
            if (isTraceInProgress()) {
                traceEventStart(
                    1566603938,
                    changed,
                    -1,
                    "com.velrovan.czechbible.view.OtherDays.<anonymous>.<anonymous>.<anonymous>.<anonymous> (daily_verse.kt:1959)",
                )
            }
            // This lambda has no skip check, so it runs on every recomposition. page must be below
            // the list size, or get throws. "1", "2" and "3" select the first, second and evening
            // content.
            when (countOfAvilableverse.get(page)) {
                "1" -> {
                    // Each branch has its own replace-group key. When a page's code changes, the
                    // old card's state is dropped rather than reused for the new kind.
                    composer.startReplaceGroup(630393111)
                    // All three card kinds share the same padding, shape, zero elevation and fixed
                    // flags.
                    Card(
                            Modifier.padding(10.dp),
                            RoundedCornerShape(8.dp),
                            elevation = 0.dp,
                            content =
                                    OtherDaysFirstContent(index, isDark, mainActivity, isTab,font, iconUi),
                            composer = composer,
                            `$changed` = 0x001b0006,
                    )
                    composer.endReplaceGroup()
                }
                "2" -> {
                    composer.startReplaceGroup(632079759)
                    Card(
                            Modifier.padding(10.dp),
                            RoundedCornerShape(8.dp),
                            elevation = 0.dp,
                            content =
                                    OtherDaysSecondContent(
                                        index,
                                        isDark,
                                        mainActivity,
                                        isTab,font,
                                        iconUi
                                    ),
                            composer = composer,
                            `$changed` = 0x001b0006,
                    )
                    composer.endReplaceGroup()
                }
                "3" -> {
                    composer.startReplaceGroup(633804165)
                    Card(
                            Modifier.padding(10.dp),
                            RoundedCornerShape(8.dp),
                            elevation = 0.dp,
                            content =
                                    OtherDaysEveningContent(
                                        index,
                                        isDark,
                                        mainActivity,
                                        isTab,font,
                                        iconUi
                                    ),
                            composer = composer,
                            `$changed` = 0x001b0006,
                    )
                    composer.endReplaceGroup()
                }
                else -> {
                    // An unknown code draws nothing but still opens and closes an empty group, so
                    // the group structure stays balanced.
                    composer.startReplaceGroup(635444313)
                    composer.endReplaceGroup()
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

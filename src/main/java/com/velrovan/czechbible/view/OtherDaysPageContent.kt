/*
 * Returns the pager's page builder. Each page looks up its code in countOfAvilableverse and wraps
 * the matching first, second or evening content in a card. Every builder gets the same index, so
 * all pages show parts of one day's entry, and the page number only picks which part.
 * OtherDaysPageCount reads the same list, so the pager's size matches it and page stays in range.
 */
package com.velrovan.czechbible.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.MainActivity

/**
 * Example: with the list ["1", "3"], page 0 builds the first content and page 1 builds the evening
 * content. The order of codes in the list sets the page order.
 */
internal fun OtherDaysPageContent(
    countOfAvilableverse: List<String>,
    index: Int,
    isDark: Boolean,
    mainActivity: MainActivity,
    isTab: Boolean,
    font: FontFamily,
    iconUi: @Composable (Modifier, String) -> Unit,
) =
        @Composable { pagerScope: PagerScope, page: Int ->
            // page must be below the list size, or get throws. "1", "2" and "3" select the first, second and evening
            // content.
            when (countOfAvilableverse.get(page)) {
                "1" -> {
                    // All three card kinds share the same padding, shape, zero elevation.
                    Card(
                            Modifier.padding(10.dp),
                            RoundedCornerShape(8.dp),
                            elevation = 0.dp,
                            content =
                                    OtherDaysFirstContent(index, isDark, mainActivity, isTab,font, iconUi),
                    )
                }
                "2" -> {
                    // This is the second-reading card. Its card settings match the first case, and
                    // only the content builder differs.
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
                    )
                }
                "3" -> {
                    // This is the evening card. If the evening verse lookup yields nothing, its
                    // content draws nothing, but the padded card frame still appears.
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
                    )
                }
                else -> {
                    // An unknown code draws nothing.
                }
            }
        }

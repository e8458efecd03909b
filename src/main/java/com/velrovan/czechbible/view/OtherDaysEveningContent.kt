/*
 * Builds the composable for one day's evening reading. It reads the entry at index from
 * dailyversedatas and hands its evening fields to partOfDay_Verse, which returns a pair. PartOfDay
 * is drawn only when both halves of that pair have text. The icon slot comes from
 * OtherDaysEveningIconContent, and the title comes from the evening_verse string resource.
 */
package com.velrovan.czechbible.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R

internal fun OtherDaysEveningContent(
    index: Int,
    isDark: Boolean,
    mainActivity: MainActivity,
    isTab: Boolean,
    font: FontFamily,
    iconUi: @Composable (Modifier, String) -> Unit,
) =
            @Composable {
                    // index must be a valid position in dailyversedatas. Chapter, start and end
                    // verse are lowered by one: chapter 3, verses 5–7 becomes 2, 4, 6.
                    val currentDayEve = partOfDay_Verse(
                        dailyversedatas[index].eveVerseAndBookName,
                        dailyversedatas[index].chapter_number_eve - 1,
                        dailyversedatas[index].start_verse_number_eve - 1,
                        dailyversedatas[index].end_verse_number_eve - 1,
                    )

                    // First and second must both be non-null and non-empty. Otherwise nothing is
                    // drawn, so the card does not show half its content.
                    if(currentDayEve.first.isNullOrEmpty().not() && currentDayEve.second.isNullOrEmpty().not()) {
                        PartOfDay(
                            currentDayEve.first,
                            currentDayEve.second,
                            isDark,
                            mainActivity.resources.getString(R.string.evening_verse),
                            false,
                            OtherDaysEveningIconContent(iconUi),
                            isTab,
                            font = font,
                        )
                    }
            }

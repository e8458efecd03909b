package com.velrovan.czechbible.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R

/**
 * Builds the body of an evening page card for the entry at index in dailyversedatas.
 */
internal fun OtherDaysEveningContent(
    index: Int,
    isDark: Boolean,
    mainActivity: MainActivity,
    isTab: Boolean,
    font: FontFamily,
    iconUi: (Modifier, String, Composer, Int) -> Unit,
) =
            @Composable { composer: Composer, changed: Int ->
                if (changed and 0x000b != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            417958853,
                            changed,
                            -1,
                            "com.velrovan.czechbible.view.OtherDays.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (daily_verse.kt:2031)",
                        )
                    }
                    // index must be a valid position in dailyversedatas. Chapter and start verse
                    // are lowered by one, but the end verse is passed unchanged: chapter 3, verses
                    // 5–7 becomes 2, 4, 7.
                    val currentDayEve = partOfDay_Verse(
                        dailyversedatas[index].eveVerseAndBookName,
                        dailyversedatas[index].chapter_number_eve - 1,
                        dailyversedatas[index].start_verse_number_eve - 1,
                        dailyversedatas[index].end_verse_number_eve,
                    )

                    // If the title or the text is null or empty, nothing is drawn and the card
                    // stays blank.
                    if(currentDayEve.first.isNullOrEmpty().not() && currentDayEve.second.isNullOrEmpty().not()) {
                        PartOfDay(
                            currentDayEve.first,
                            currentDayEve.second,
                            isDark,
                            mainActivity.resources.getString(R.string.evening_verse),
                            false,
                            OtherDaysEveningIconContent(iconUi),
                            isTab,
                            composer = composer,
                            fontVal = font,
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Nothing changed and skipping is allowed, so the previous output is kept.
                    composer.skipToGroupEnd()
                }
            }

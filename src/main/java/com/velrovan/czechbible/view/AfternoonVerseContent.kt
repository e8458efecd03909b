/*
 * Renders the afternoon verse block for one dailyversedatas entry and extends a share text that
 * the caller owns. invoke gets the verse pair from partOfDay_Verse, then chooses a branch by
 * comparing dateFormat with the localized today string. Each branch updates shareVerseDetails and
 * draws PartOfDay with a button wrapper around buttonCollections.
 */
package com.velrovan.czechbible.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import kotlin.jvm.internal.Ref

class AfternoonVerseContent(
    private val index: Int,
    private val dateFormat: String,
    private val mainActivity: MainActivity,
    private val shareVerseDetails: Ref.ObjectRef<String>,
    private val isDark: Boolean,
    private val isTab: Boolean,
    private val font: FontFamily,
    private val buttonCollections: @Composable (Modifier, String) -> Unit
) {
    @Composable
    operator fun invoke() {
        // The block is drawn, and the share text changed, only when the entry's afternoon flag is
        // exactly 1.
        if (dailyversedatas[index].aft_verse_enable == 1) {
            // Each stored number is passed one lower, so chapter 5, verses 1 to 3, goes in as 4, 0
            // and 2.
            val afterNoonVerses = partOfDay_Verse(
                dailyversedatas[index].afterNoonVerseAndBookName,
                dailyversedatas[index].chapter_number_aft - 1,
                dailyversedatas[index].start_verse_number_aft - 1,
                dailyversedatas[index].end_verse_number_aft - 1
            )
            // In this branch the share text is extended before the emptiness check, so it changes
            // even when the pair holds empty strings.
            if (dateFormat == mainActivity.resources.getString(R.string.daily_verse_today_Captial)) {
                // Adds the afternoon verse to the text that gets shared
                shareVerseDetails.element = compainThreeDayPart(
                    shareVerseDetails.element,
                    mainActivity.resources.getString(R.string.afternoon_verse),
                    afterNoonVerses.first, afterNoonVerses.second
                )
                if (afterNoonVerses.first.isNotEmpty() && afterNoonVerses.second.isNotEmpty()) {
                    PartOfDay(afterNoonVerses.first, afterNoonVerses.second,isDark,
                        mainActivity.resources.getString(R.string.afternoon_verse),false,
                        { AfternoonButtonContent(buttonCollections)(it) },isTab,font=font)
                }
            }
            else{
                // Here one guard covers both steps, so a null or empty part leaves the share text
                // and the screen unchanged.
                if (!afterNoonVerses.first.isNullOrEmpty() && !afterNoonVerses.second.isNullOrEmpty()) {
                    // The ref's current value goes into the call, so text added earlier by other
                    // sections using this ref is kept.
                    shareVerseDetails.element = compainThreeDayPart(
                        shareVerseDetails.element,
                        mainActivity.resources.getString(R.string.afternoon_verse),
                        afterNoonVerses.first, afterNoonVerses.second
                    )
                    PartOfDay(afterNoonVerses.first, afterNoonVerses.second,isDark,
                        mainActivity.resources.getString(R.string.afternoon_verse),false,
                        { AfternoonButtonContentAlt(buttonCollections)(it) },isTab,font=font)
                }
            }
        }
    }
}

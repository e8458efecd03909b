/*
 * Renders the morning verse block for one dailyversedatas entry and adds it to a share text owned
 * by the caller. invoke gets the verse pair from partOfDay_Verse. Both branches, chosen by whether
 * dateFormat equals the localized today string, need both parts to be non-empty before they extend
 * shareVerseDetails and draw PartOfDay. They differ only in the button content. The today branch
 * wraps buttonCollections in MorningVerseButtonCollection. The other branch uses
 * MorningVerseModifierButton with the stored modifier.
 */
package com.velrovan.czechbible.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import kotlin.jvm.internal.Ref

class MorningVerseContent(
    private val index: Int,
    private val dateFormat: String,
    private val mainActivity: MainActivity,
    private val shareVerseDetails: Ref.ObjectRef<String>,
    private val isDark: Boolean,
    private val isTab: Boolean,
    private val font: FontFamily,
    private val buttonCollections: @Composable (Modifier, String) -> Unit,
    private val modifier: Modifier
){
    @Composable
    operator fun invoke() {
        // Any morning flag other than 1 skips the whole section and leaves the share text as it
        // was.
        if (dailyversedatas[index].mrg_verse_enable == 1) {
            // Each stored number is lowered by one before the call, so verses 4 to 6 are passed as
            // 3 and 5.
            val morningVerses = partOfDay_Verse(dailyversedatas[index].moringVerseAndBookName,
                dailyversedatas[index].chapter_number_mrg - 1,
                dailyversedatas[index].start_verse_number_mrg - 1,
                dailyversedatas[index].end_verse_number_mrg - 1
            )
            if (dateFormat ==  mainActivity.resources.getString(R.string.daily_verse_today_Captial)) {
                if (morningVerses.first.isNotEmpty() && morningVerses.second.isNotEmpty())
                {
                    // Adds the morning verse to the text that gets shared
                    shareVerseDetails.element = compainThreeDayPart(
                        shareVerseDetails.element,
                        mainActivity.resources.getString(R.string.morning_verse),
                        morningVerses.first,
                        morningVerses.second
                    )
                    PartOfDay(morningVerses.first, morningVerses.second,isDark,
                        mainActivity.resources.getString(R.string.morning_verse),false,
                        MorningVerseButtonCollection(buttonCollections),isTab,font=font)
                }
            }
            else{
                if (morningVerses.first.isNotEmpty() && morningVerses.second.isNotEmpty()) {
                    // The ref's current value is read and then replaced, so text added earlier by
                    // other sections using this ref stays in the result.
                    shareVerseDetails.element = compainThreeDayPart(
                        shareVerseDetails.element,
                        mainActivity.resources.getString(R.string.morning_verse),
                        morningVerses.first,
                        morningVerses.second
                    )
                    // Unlike the today branch, this branch also passes the constructor's modifier
                    // to the button wrapper.
                    PartOfDay(morningVerses.first, morningVerses.second,isDark,
                        mainActivity.resources.getString(R.string.morning_verse),false,
                        MorningVerseModifierButton(buttonCollections,modifier),isTab,font=font)
                }
            }
        }
    }
}

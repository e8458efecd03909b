/*
 * Shows the details of the church at utils.selectedImagePosition in utils.homeScreenList, as one
 * lazy-list item. It stacks a details card, a members card and a justified short description. The
 * members card appears only when that church's members list is not empty. The tablet flag sets
 * padding, spacing and font size, and the dark flag sets the colours. The shared position must be
 * a valid index into the list before this composes, or the lookups fail.
 */
package com.velrovan.czechbible.view.nearbychurch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils

/**
 *   @Desc: OverScreen item content
 */
internal class FHomeScreenOverScreenItem(private val isTab: Boolean, private val isDark: Boolean) {
    /**
     * The invoke operator lets callers use an instance like a composable function.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Side padding is 25dp on tablets and 10dp otherwise; there is no vertical padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = if (isTab) 25.dp else 10.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.padding(10.dp))
            // The card is black in dark mode and 0xFFF8F8F8 otherwise. Its body comes from
            // overScreenDetailsCardContent, built with the same flags.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(5.dp),
                backgroundColor = if (isDark) Color.Black else Color(0xFFF8F8F8),
                elevation = 5.dp,
                content = overScreenDetailsCardContent(isTab, isDark)
            )
            Spacer(modifier = Modifier.padding(if (isTab) 20.dp else 10.dp))
            // With an empty members list, the card and its 10dp spacer are skipped, leaving only
            // the spacers before and after.
            if (utils.homeScreenList[utils.selectedImagePosition].members_list.isNotEmpty()) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(5.dp),
                    backgroundColor = if (isDark) Color.Black else Color(0xFFF8F8F8),
                    elevation = 5.dp,
                    content = overScreenMembersCardContent(isTab, isDark),
                )
                Spacer(modifier = Modifier.padding(10.dp))
            }
            Spacer(modifier = Modifier.padding(if (isTab) 20.dp else 10.dp))
            // The font size is 20 on tablets and 16 otherwise, both passed through getNonScaledSp.
            Text(
                text = utils.homeScreenList[utils.selectedImagePosition].chruch_short_description,
                style = TextStyle(
                    color = if (isDark) Color.White else Color(0xFF000000),
                    fontSize = if (isTab) getNonScaledSp(20) else getNonScaledSp(16),
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.regular)),
                    textAlign = TextAlign.Justify,
                ),
            )
        }
    }
}

/*
 * Shows the detail card for the church currently chosen in the shared utils state. It has a small
 * grey-or-black label with a larger bold value for the church name, then the same pair for the
 * church type. Layout depends only on the two constructor flags. The shown data is read from
 * utils.homeScreenList at index utils.selectedImagePosition each time the content is composed, so
 * that index must select an existing entry before invoke is called.
 */
package com.velrovan.czechbible.view.nearbychurch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.czechbible.R
import com.velrovan.czechbible.nonScaledSp
import com.velrovan.czechbible.view.utils

/**
 * Both flags are fixed at construction: isTab picks larger padding and larger value text, and
 * isDark swaps the text colours.
 */
class OverScreenDetailsContent(private val isTab:Boolean,private val isDark:Boolean) {
    /**
     * As an operator invoke, an instance is called like a composable function, e.g.
     * OverScreenDetailsContent(isTab, isDark)().
     */
    @Composable
    operator fun invoke() {
        // On tablet the padding is 18dp at the sides and bottom and 20dp at the top; otherwise it
        // is 8dp and 10dp.
        Column(
            modifier = Modifier
                .padding(
                    start = if (isTab) 18.dp else 8.dp,
                    end = if (isTab) 18.dp else 8.dp,
                    top = if (isTab) 20.dp else 10.dp,
                    bottom = if (isTab) 18.dp else 8.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = stringResource(id = R.string.label_Church_Name),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = if (isDark) Color.LightGray else Color.Black,
                    fontSize = utils.size10.nonScaledSp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            )
            // padding(2.dp) on an empty Spacer adds 2dp on each side, leaving a 4dp gap between
            // label and value.
            Spacer(modifier = Modifier.padding(2.dp))
            // The explicit fontSize takes effect because the style leaves size unset: 22sp on
            // tablet, 17sp otherwise.
            Text(
                text = utils.homeScreenList[utils.selectedImagePosition].chruch_name,
                modifier = Modifier.fillMaxWidth(),
                fontSize = if (isTab) 22.sp else 17.sp,
                style = TextStyle(
                    color = if (isDark) Color.White else Color.Black,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            )
            // 9dp on each side gives an 18dp gap between the name block and the type block.
            Spacer(modifier = Modifier.padding(9.dp))
            Text(
                text = stringResource(id = R.string.label_Church_Type),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = if (isDark) Color.LightGray else Color.Black,
                    fontSize = utils.size10.nonScaledSp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            )
            Spacer(modifier = Modifier.padding(2.dp))
            // FontWeight(700) is the same weight as the Bold used for the name, so both values
            // look alike.
            Text(
                text = utils.homeScreenList[utils.selectedImagePosition].chruch_type,
                modifier = Modifier.fillMaxWidth(),
                fontSize = if (isTab) 22.sp else 17.sp,
                style = TextStyle(
                    color = if (isDark) Color.White else Color.Black,
                    fontWeight = FontWeight(700),
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            )
        }
    }
}

/*
 * Shows the selected favourite church as two labelled rows, name then type, inside a padded
 * column. isTab picks larger padding and text sizes, and isDark picks white text. Both flags are
 * fixed at construction. The row values are read from favSelectedItem, which lives outside the
 * class and may be null.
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

import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.R
import com.velrovan.czechbible.view.utils

/**
 * Holds only layout flags. The shown content comes from favSelectedItem, so two instances with
 * equal flags render the same data.
 */
class NearbyChurchFavDetails(private val isTab: Boolean,private val isDark: Boolean) {
    @Composable
    operator fun invoke() {
        
        // On a tablet the padding is 18dp on three sides and 20dp on top. Otherwise it is 8dp,
        // with 10dp on top.
        Column(
            modifier = Modifier
                .padding(
                    start = if (isTab) 18.dp else 8.dp,
                    top = if (isTab) 20.dp else 10.dp,
                    end = if (isTab) 18.dp else 8.dp,
                    bottom = if (isTab) 18.dp else 8.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The label size goes through getNonScaledSp(utils.size10), while the value rows below
            // use plain sp, choosing 22 or 17.
            Text(
                stringResource(id = R.string.label_Church_Name),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = if (isDark) Color.White else Color(0xFF000000),
                    fontSize = getNonScaledSp(utils.size10),
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.regular)),
                )
            )
            // A zero-size Spacer padded 2dp on every side takes 4dp, which forms the gap between
            // label and value.
            Spacer(Modifier.padding(2.dp))
            // When favSelectedItem is null the name row is skipped entirely, unlike the type row,
            // which still renders as an empty Text.
            favSelectedItem?.let {
                Text(
                    it.chruch_name,
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = if (isTab) 22.sp else 17.sp,
                    style = TextStyle(
                        color = if (isDark) Color.White else Color.Black,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.regular))
                    )
                )
            }
            // Padding of 9dp on each side gives an 18dp gap between the name block and the type
            // block.
            Spacer(Modifier.padding(9.dp))

            Text(
                text = stringResource(id = R.string.label_Church_Type),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = if (isDark) Color.White else Color(0xFF000000),
                    fontSize = getNonScaledSp(utils.size10),
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.regular)),
                )
            )
            Spacer(Modifier.padding(2.dp))
            // Empty while no favourite is selected.
            Text(
                favSelectedItem?.chruch_type ?: "",
                modifier = Modifier.fillMaxWidth(),
                fontSize = if (isTab) 22.sp else 17.sp,
                style = TextStyle(
                    color = if (isDark) Color.White else Color(0xFF000000),
                    fontWeight = FontWeight(700),
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            )

        }
    }
}

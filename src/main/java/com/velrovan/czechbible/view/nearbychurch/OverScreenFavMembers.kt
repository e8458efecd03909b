/*
 * Draws a header label followed by one name-and-designation pair per Members entry, in list order,
 * for the member card of a favorite church. The isTab flag picks one of two nearly identical
 * columns. The tablet column has wider padding (18/20dp versus 8/10dp) and larger entry text, and
 * both follow isDark for color. An empty list still shows the header with no entries beneath it.
 */
package com.velrovan.czechbible.view.nearbychurch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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

import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.long_lat_church.Members
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils

/**
 * The list is only read here; in OverScreenFavItem it holds only entries whose name is non-empty.
 */
internal class OverScreenFavMembers(private val isTab: Boolean,
                                    private val isDark : Boolean ,
                                    private val memberList : ArrayList<Members>) {
    /**
     * Takes no arguments; all input comes from the constructor.
     */
    @Composable
    operator fun invoke() {

        // Phone branch: entry text goes through getNonScaledSp, with 16 for the name and 12 for
        // the designation.
        if (!isTab) {
            Column(
                modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 10.dp, bottom = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.padding(3.dp))

                // The header uses utils.size10 in both branches, so it is the only text whose size
                // does not change with isTab.
                Text(
                    text = stringResource(R.string.label_Church_Members),
                    style = TextStyle(
                        color = if (isDark) Color.White else Color.Black,
                        fontSize = getNonScaledSp(utils.size10),
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(listOf(Font(R.font.regular)).first())
                    )
                )
                Spacer(modifier = Modifier.padding(4.dp))

                // Each entry is wrapped in 4dp spacers, so consecutive entries are separated by
                // two of them, plus a 2dp gap between name and designation inside one entry.
                for (item in memberList)
                {
                    Spacer(modifier = Modifier.padding(4.dp))

                    // The name is bold (weight 700) and sits above the designation in regular
                    // weight; only member_name and member_designation are read, so the number is
                    // not displayed.
                    Text(
                        text = item.member_name,
                        style = TextStyle(
                            color = if (isDark) Color.White else Color.Black,
                            fontSize = getNonScaledSp(16),
                            fontWeight = FontWeight(700),
                            fontFamily = FontFamily(listOf(Font(R.font.regular)).first())
                        )
                    )
                    Spacer(modifier = Modifier.padding(2.dp))

                    Text(
                        text = item.member_designation,
                        style = TextStyle(
                            color = if (isDark) Color.White else Color.Black,
                            fontSize = getNonScaledSp(12),
                            fontWeight = FontWeight(400),
                            fontFamily = FontFamily(listOf(Font(R.font.regular)).first())
                        )
                    )

                    Spacer(modifier = Modifier.padding(4.dp))

                }

            }
        }
        else
        {
            // Tablet branch: same structure as the phone one, so a layout change usually has to be
            // made in both columns.
            Column(
                modifier = Modifier.padding(start = 18.dp, end = 18.dp, top = 20.dp, bottom = 18.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.padding(3.dp))

                Text(
                    text = stringResource(R.string.label_Church_Members),
                    style = TextStyle(
                        color = if (isDark) Color.White else Color.Black,
                        fontSize = getNonScaledSp(utils.size10),
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(listOf(Font(R.font.regular)).first())
                    )
                )
                Spacer(modifier = Modifier.padding(4.dp))

                for (item in memberList)
                {
                    Spacer(modifier = Modifier.padding(4.dp))

                    // Unlike the phone branch, sizes here are plain sp, 20 for the name and 16 for
                    // the designation, rather than going through getNonScaledSp.
                    Text(
                        text = item.member_name,
                        style = TextStyle(
                            color = if (isDark) Color.White else Color.Black,
                            fontSize = 20.sp,
                            fontWeight = FontWeight(700),
                            fontFamily = FontFamily(listOf(Font(R.font.regular)).first())
                        )
                    )
                    Spacer(modifier = Modifier.padding(2.dp))

                    Text(
                        text = item.member_designation,
                        style = TextStyle(
                            color = if (isDark) Color.White else Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = FontFamily(listOf(Font(R.font.regular)).first())
                        )
                    )

                    // Trailing spacer of each entry, mirroring the phone branch.
                    Spacer(modifier = Modifier.padding(4.dp))

                }

            }
        }


    }
}

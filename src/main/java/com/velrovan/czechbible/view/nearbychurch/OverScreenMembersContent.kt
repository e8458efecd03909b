/*
 * Lists the members of the church currently chosen in the shared utils state under a single label.
 * Each member gets a bold name line and a lighter designation line. The entry is looked up through
 * utils.homeScreenList and utils.selectedImagePosition during composition, so the position must
 * select an existing entry. An empty members_list leaves only the label.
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
import com.velrovan.czechbible.R
import com.velrovan.czechbible.nonScaledSp
import com.velrovan.czechbible.view.utils

/**
 * Uses the same constructor flags and padding scheme as the details content: isTab enlarges
 * spacing and text, and isDark lightens colours.
 */
class OverScreenMembersContent(private val isTab:Boolean,private val isDark:Boolean) {
    @Composable
    operator fun invoke() {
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

            // Adds 6dp (3dp above and 3dp below) before the label, on top of the column's own top
            // padding.
            Spacer(modifier = Modifier.padding(3.dp))
            Text(
                text = stringResource(id = R.string.label_Church_Members),
                style = TextStyle(
                    color = if (isDark) Color.LightGray else Color.Black,
                    fontSize = utils.size10.nonScaledSp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            )
            Spacer(modifier = Modifier.padding(4.dp))
            // Members render in list order, each adding an 8dp gap, name, 4dp gap, designation and
            // another 8dp gap. Consecutive members end up 16dp apart, and the first sits 16dp
            // below the label.
            utils.homeScreenList[utils.selectedImagePosition].members_list.forEach {
                Spacer(modifier = Modifier.padding(4.dp))
                Text(
                    text = it.member_name,
                    style = TextStyle(
                        color = if (isDark) Color.White else Color.Black,
                        fontSize = if (isTab)20.sp else 16.nonScaledSp,
                        fontWeight = FontWeight(700),
                        fontFamily = FontFamily(Font(R.font.regular))
                    )
                )
                Spacer(modifier = Modifier.padding(2.dp))
                Text(
                    text = it.member_designation,
                    style = TextStyle(
                        color = if (isDark) Color.White else Color.Black,
                        fontSize =  if (isTab)16.sp else 12.nonScaledSp,
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(Font(R.font.regular))
                    )
                )
                Spacer(modifier = Modifier.padding(4.dp))
            }
        }
    }
}

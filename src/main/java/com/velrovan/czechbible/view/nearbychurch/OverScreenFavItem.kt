/*
 * Builds the detail view of the selected favorite church, reading it through getFavSelectedItem()
 * wherever a field is needed. A card shows NearbyChurchFavDetails. The member fields are then
 * split into a list of Members, and a second card is drawn by OverScreenFavMembers only when that
 * list has entries. The church's short description ends the column. isTab widens padding and
 * spacers and enlarges the description, while isDark switches card and text colors.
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

import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.long_lat_church.Members
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp

/**
 * Holds only the two layout flags; each call of invoke reads the selected favorite anew rather
 * than keeping it.
 */
internal class OverScreenFavItem(private val isTab : Boolean,
                                 private val isDark : Boolean) {
    @Composable
    operator fun invoke(item: LazyItemScope) {

        // Side padding is 25dp on tablets and 10dp otherwise, with no top or bottom padding.
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(start = if(isTab) 25.dp else 10.dp,end = if(isTab) 25.dp else 10.dp,
                top = 0.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // Black in dark mode, light grey otherwise; the members card below uses the same
            // style.
            Card(
                Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(5.dp),
                backgroundColor = if (isDark) Color.Black else Color(0xFFF8F8F8),
                elevation = 5.dp
            )
            {
                Column {

                    NearbyChurchFavDetails(isTab, isDark)()
                }
            }

            // Created fresh on every composition, so the members shown follow the current selected
            // item.
            val memberList = ArrayList<Members>()


            // Member fields are stored as parallel comma-separated lists
            if (getFavSelectedItem() != null && memberList.isEmpty()) {

                // The three strings are paired by index: designation i goes with name i and number
                // i, and a missing name or number counts as empty.
                val designArray = getFavSelectedItem()?.member_designation!!.split(",")
                val nameArray = getFavSelectedItem()?.member_name!!.split(",")

                val numberArray = getFavSelectedItem()?.member_number!!.split(",")

                if (!designArray.isNullOrEmpty()) {
                    for (index in designArray.indices) {
                        // Example: designations "Pastor,Elder,Deacon", names "N1,,N3" and numbers
                        // "1" give Members(Pastor,N1,1) and Members(Deacon,N3,""); index 1 is
                        // skipped because its name is empty.
                        if (!nameArray.getOrNull(index).isNullOrEmpty()) {
                            memberList.add(
                                Members(
                                    designArray[index],
                                    nameArray[index],
                                    numberArray.getOrElse(index) { "" }
                                )
                            )
                        }
                    }
                }


            }


            Spacer(modifier = Modifier.padding(if(isTab) 20.dp else 10.dp))

            // When no member has a name, the members card and its trailing spacer are left out,
            // and only the two outer spacers separate the details from the description.
            if (memberList.isNotEmpty()) {

                Card(
                    Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(5.dp),
                    backgroundColor = if (isDark) Color.Black else Color(0xFFF8F8F8),
                    elevation = 5.dp
                )
                {

                    // Receives the list built above, which OverScreenFavMembers draws in list
                    // order.
                    OverScreenFavMembers(isTab = isTab, isDark = isDark,memberList).invoke()
                }

                Spacer(modifier = Modifier.padding(10.dp))

            }


            Spacer(modifier = Modifier.padding(if(isTab) 20.dp else 10.dp))

            // A missing item or description yields an empty Text instead of hiding it; the size is
            // 20 on tablets and 16 otherwise, through getNonScaledSp.
            Text(
                text = getFavSelectedItem()?.chruch_short_description?:"",
                style = TextStyle(
                    color = if (isDark) Color.White else Color.Black,
                    fontSize = getNonScaledSp(if(isTab) 20 else 16),
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(listOf(Font(R.font.regular)).first()),
                    textAlign = TextAlign.Justify
                )
            )


        }

    }
}

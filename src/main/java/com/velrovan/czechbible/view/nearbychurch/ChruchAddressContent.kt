/*
 * Renders the address block for the selected nearby church inside a lazy list item. The order is
 * heading, church name, street address, landmark, website, mobile number, landline number, then
 * opening times. Every field is read from the shared homeScreenList at the shared index
 * selectedImagePosition, so both must be set before this runs. Optional rows appear only when
 * their string is non-empty. Website and phone values go to AnnotatedClickableText and
 * mobilenoclicked, and opening times go to openingTimingDealiedScreen. isTab chooses larger sizes
 * and spacing, and isDark switches text and icon tints from black to white.
 */
package com.velrovan.czechbible.view.nearbychurch

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.utils.Companion.homeScreenList
import com.velrovan.czechbible.view.utils.Companion.selectedImagePosition

/**
 * The tablet flag, theme flag and activity are fixed at construction and used by every row, so a
 * change of layout or theme needs a new instance.
 */
class ChruchAddressContent(
    private val isTab: Boolean,
    private val isDark: Boolean,
    private val mainActivity: MainActivity
) {
    /**
     * As an invoke operator, an instance is called like a function from a lazy list item, for
     * example ChruchAddressContent(isTab, isDark, activity)(this).
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Text size goes through getNonScaledSp. A tablet uses 21 and a phone uses 17.
        Text(
            stringResource(R.string.label_address),
            fontWeight = FontWeight.Bold,
            style = TextStyle(
                color = if (isDark) { Color.White } else { Color.Black },
                fontSize = getNonScaledSp(if(isTab) 21 else 17),
                fontWeight = FontWeight(700),
                fontFamily = FontFamily(Font(R.font.regular)),
            ),
        )
        Spacer(modifier = Modifier.padding(if (isTab) 12.dp else 7.dp))
        // This holds the church name, not a category. The index lookup fails with an out-of-range
        // exception if selectedImagePosition is outside homeScreenList.
        val category = homeScreenList[selectedImagePosition].chruch_name
        Text(
            category,
            style = TextStyle(
                color = if (isDark) { Color.White } else { Color.Black },
                fontSize = getNonScaledSp(if(isTab) 19 else 15),
                fontWeight = FontWeight(700),
                fontFamily = FontFamily(Font(R.font.regular)),
            ),
        )
        Spacer(modifier = Modifier.padding(if (isTab) 8.dp else 4.dp))
        // An empty address skips both the text and the spacer after it, so no blank gap is left.
        if(homeScreenList[selectedImagePosition].chruch_address.length>0){

            var address = homeScreenList[selectedImagePosition].chruch_address
                Text(
                    address,
                    style = TextStyle(
                        color = if (isDark) { Color.White } else { Color.Black },
                        fontSize = if(isTab)getNonScaledSp(18) else getNonScaledSp(14),
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(Font(R.font.regular)),
                        lineHeight = getNonScaledSp(20)
                    ),
                )

            // This gap after the address is larger on phones (14dp) than on tablets (6dp), unlike
            // most other gaps in this block.
            Spacer(modifier = Modifier.padding(if (isTab) 6.dp else 14.dp))
        }
        if(homeScreenList[selectedImagePosition].chruch_landmark.length>0){
            var landmark = homeScreenList[selectedImagePosition].chruch_landmark

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically // Center items vertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.locationicon_church),
                    contentDescription = "image description",
                    modifier = Modifier.size(utils.size13.dp),
                    colorFilter = ColorFilter.tint(if (isDark) { Color.White } else { Color.Black }),
                )
                Spacer(modifier = Modifier.padding(if(isTab) 3.dp else 6.dp))
                Text(
                    landmark,
                    modifier = Modifier.weight(1f),
                    style = TextStyle(
                        color = if (isDark) { Color.White } else { Color.Black },
                        fontSize = if(isTab)20.sp else 14.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(Font(R.font.regular)),
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Spacer(modifier = Modifier.padding(if (isTab) 11.dp else 6.dp))
        }

        // The website row appears only for a non-empty church_url.
        if(homeScreenList[selectedImagePosition].church_url.length>0){

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically // Center items vertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.website_nearbychurch),
                    contentDescription = "image description",
                    modifier = Modifier.size(utils.size13.dp),
                    colorFilter = ColorFilter.tint(if (isDark) { Color.White } else { Color.Black }),
                )
                Spacer(modifier = Modifier.padding(if (isTab) 3.dp else 6.dp))
                // The URL, the activity and the theme flag are passed on, and what a tap does is
                // decided inside AnnotatedClickableText.
                AnnotatedClickableText(homeScreenList[selectedImagePosition].church_url,mainActivity,isDark)
            }
            Spacer(modifier = Modifier.padding(if (isTab) 6.dp else 11.dp))
        }
        // Mobile and landline numbers are copied into locals. Each row below is drawn only when
        // its number is non-empty, so an entry with neither goes straight to the opening times.
        var phone = homeScreenList[selectedImagePosition].phone_number
        if(phone.length==0){
            phone = ""
        }
        var landNo = homeScreenList[selectedImagePosition].landline_number
        if(landNo.length==0 ){
            landNo = ""
        }
        if (phone.length>0){
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically // Center items vertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.mobilephone),
                    contentDescription = "image description",
                    modifier = Modifier.size(utils.size13.dp),
                    colorFilter = ColorFilter.tint(if (isDark) { Color.White } else { Color.Black }),
                )
                // The gap before the number is 6dp on tablets and 3dp on phones, which is the
                // reverse of the website row above.
                Spacer(modifier = Modifier.padding(if (isTab) 6.dp else 3.dp))
                        // The same mobilenoclicked composable renders both mobile and landline
                        // numbers with the activity and theme.
                        mobilenoclicked(phone,mainActivity,isDark)
            }
            Spacer(modifier = Modifier.padding(if (isTab) 11.dp else 6.dp))
        }

        if(landNo.length>0){
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically // Center items vertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.landline_icon),
                    contentDescription = "image description",
                    modifier = Modifier.size(if(isTab) 18.dp else 13.dp),
                    colorFilter = ColorFilter.tint(if (isDark) { Color.White } else { Color.Black }),
                )
                Spacer(modifier = Modifier.padding(if (isTab) 6.dp else 3.dp))

                mobilenoclicked(landNo,mainActivity,isDark)
            }
            Spacer(modifier = Modifier.padding(if (isTab) 11.dp else 6.dp))
        }

        // Opening times are always drawn, whichever optional rows were skipped. The shared index
        // is passed positionally and the activity by name.
        openingTimingDealiedScreen(
            selectedImagePosition,
            mainActivity = mainActivity,
            isDark
        )
    }

}

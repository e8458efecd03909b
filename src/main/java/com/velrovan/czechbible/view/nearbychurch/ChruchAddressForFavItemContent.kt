/*
 * Draws the detail block for one selected favourite church: a bold address heading, the church
 * name, then optional rows for address, landmark, website, mobile and landline number, and finally
 * the opening-times section. Every value is read from the shared favSelectedItem at composition
 * time. When it is null, only the heading, an empty name line, the spacers and the opening-times
 * part remain. The class fixes tablet-or-phone sizing and light-or-dark colours when it is built,
 * and invoke emits its children straight into the caller's layout, so their order here is their
 * order on screen.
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

import com.velrovan.czechbible.R
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.Entity.roomEntity.churchFav
import com.velrovan.czechbible.view.utils

/**
 * isTab selects the larger text, icon and gap sizes, and isDark selects white instead of black for
 * text and icon tint. mainActivity is only passed on to the link and phone helpers.
 */
internal class ChruchAddressForFavItemContent(private val isTab : Boolean,
                                              private val isDark : Boolean,
                                              private val    mainActivity : MainActivity) {

    /**
     * As an operator invoke, an instance is called like a composable function, for example
     * content(item), from inside a lazy list item.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val adressLabel = stringResource(id = R.string.label_address)

        Text(text = adressLabel, fontWeight = FontWeight.Bold, style = TextStyle(
            fontFamily = FontFamily(Font(R.font.regular)), fontWeight = FontWeight(700),
            fontSize = getNonScaledSp( if (isTab) 21 else 17),
            color = if (isDark) Color(0xFFFFFFFF) else Color(0xFF000000)
        ))


        // Modifier.padding on an empty Spacer pads every side, so the gap is twice the value. Here
        // 12.dp gives 24.dp on a tablet and 7.dp gives 14.dp on a phone, and the same doubling
        // applies to every Spacer below.
        Spacer(modifier = Modifier.padding(if (isTab) 12.dp else 7.dp))



        // A null selection falls back to "", so the name Text is still laid out and keeps one line
        // of height below the heading.
        val church_name = favSelectedItem?.chruch_name ?: ""
        Text(text = church_name, style = TextStyle(
            fontFamily = FontFamily(Font(R.font.regular)), fontWeight = FontWeight(700),
            fontSize = getNonScaledSp(if (isTab) 19 else 15),
            color = if (isDark) Color(0xFFFFFFFF) else Color(0xFF000000)
        ))



        Spacer(modifier = Modifier.padding(if (isTab) 8.dp else 4.dp))


        // The address line and its trailing spacer sit inside the same non-empty check, so a blank
        // address leaves no extra gap.
        if (favSelectedItem != null) {
            favSelectedItem!!.let { chruchAddress ->
                if (chruchAddress.chruch_address.length>0){
                    Text(text = chruchAddress.chruch_address, style = TextStyle(
                        fontFamily = FontFamily(Font(R.font.regular)), fontWeight = FontWeight(400),
                        fontSize = if (isTab) getNonScaledSp(18) else getNonScaledSp(14) , lineHeight = getNonScaledSp(20),
                        color = if (isDark) Color(0xFFFFFFFF) else Color(0xFF000000)
                    ))


                    Spacer(modifier = Modifier.padding(if (isTab) 6.dp else 14.dp))

                }
            }
        }


        if (favSelectedItem != null) {
            favSelectedItem!!.let { chruchLandmark ->
                if (chruchLandmark.chruch_landmark.length>0){

                    // The landmark Text gets weight(1f), so it takes the width left after the icon
                    // and spacer. With maxLines 1 and Ellipsis, a long landmark is cut with an
                    // ellipsis instead of wrapping. Its font size uses plain sp rather than
                    // getNonScaledSp.
                    Row(modifier = Modifier
                        .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {


                        Image(
                            painter = painterResource(id = R.drawable.locationicon_church),
                            contentDescription = "image description",
                            modifier = Modifier.size(utils.size13.dp),
                            colorFilter = ColorFilter.tint (color = if (isDark)Color.White else  Color.Black)
                        )

                        // Inside a Row the doubled padding sets the horizontal gap between icon
                        // and text: 3.dp gives 6.dp on a tablet, and 6.dp gives 12.dp on a phone.
                        Spacer(modifier = Modifier.padding(if (isTab) 3.dp else 6.dp ))


                        Text(text = chruchLandmark.chruch_landmark,
                            modifier = Modifier.weight(1f),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = TextStyle(fontFamily = FontFamily(Font(R.font.regular)),
                                fontWeight = FontWeight(400), fontSize =  if (isTab) 20.sp else 14.sp,
                                color = if (isDark) Color(0xFFFFFFFF) else Color(0xFF000000)
                            )
                        )


                    }


                    Spacer(modifier = Modifier.padding(if (isTab) 6.dp else 11.dp))

                }
            }
        }


        if (favSelectedItem != null) {
            favSelectedItem!!.let { churchUrl ->
                if (churchUrl.church_url.length>0){

                    // The website row shows only when church_url is non-empty. The URL is handed
                    // unchanged to AnnotatedClickableText, which draws the text and handles the
                    // tap with mainActivity.
                    Row(modifier = Modifier
                        .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {


                        Image(
                            painter = painterResource(id = R.drawable.website_nearbychurch),
                            contentDescription = "image description",
                            modifier = Modifier.size(if (isTab) 18.dp else 13.dp),
                            colorFilter = ColorFilter.tint (color = if (isDark)Color.White else  Color.Black)
                        )

                        Spacer(modifier = Modifier.padding(if (isTab) 3.dp else 6.dp ))

                        AnnotatedClickableText(url = churchUrl.church_url, mainActivity = mainActivity, isDark = isDark)

                    }


                    Spacer(modifier = Modifier.padding(if (isTab) 6.dp else 11.dp))

                }
            }
        }




        // mobileNumber ends up as "" both when nothing is selected and when phone_number is empty,
        // so the check below needs only the length. For example, phone_number "" gives "" and the
        // mobile row is skipped.
        var mobileNumber = ""
        if (favSelectedItem == null) mobileNumber = ""
        else  favSelectedItem?.let { num ->
            if (num.phone_number.length == 0) mobileNumber = "" else mobileNumber = num.phone_number
        }

        // The same reduction applies to landline_number. Each number is resolved separately, so
        // either row can appear without the other.
        var landlineNumber = ""
        if (favSelectedItem == null) landlineNumber = ""
        else  favSelectedItem?.let { lanNum ->
            if (lanNum.landline_number.length == 0) landlineNumber = "" else landlineNumber = lanNum.landline_number
        }


        if (mobileNumber.length>0){
            Row(modifier = Modifier
                .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {


                Image(
                    painter = painterResource(id = R.drawable.mobilephone),
                    contentDescription = "image description",
                    modifier = Modifier.size(utils.size13.dp),
                    colorFilter = ColorFilter.tint (color = if (isDark)Color.White else  Color.Black)
                )

                Spacer(modifier = Modifier.padding(if (isTab) 3.dp else 6.dp ))

                mobilenoclicked(text = mobileNumber, mainActivity = mainActivity, isDark = isDark)

            }


            Spacer(modifier = Modifier.padding(if (isTab) 6.dp else 11.dp))

        }



        // The landline row repeats the mobile layout with its own icon and also goes through
        // mobilenoclicked, so both numbers react to taps in the same way.
        if (landlineNumber.length>0){

            Row(modifier = Modifier
                .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {


                Image(
                    painter = painterResource(id = R.drawable.landline_icon),
                    contentDescription = "image description",
                    modifier = Modifier.size(utils.size13.dp),
                    colorFilter = ColorFilter.tint (color = if (isDark)Color.White else  Color.Black)
                )

                Spacer(modifier = Modifier.padding(if (isTab) 3.dp else 6.dp ))

                mobilenoclicked(text = landlineNumber, mainActivity = mainActivity, isDark = isDark)

            }


            Spacer(modifier = Modifier.padding(if (isTab) 6.dp else 11.dp))

        }

        // The opening-times section is drawn last on every composition, whether or not
        // favSelectedItem is set. It receives only the dark and tablet switches.
        openingTimingDealiedScreenForFav(isDark = isDark, isTab = isTab)

    }

}

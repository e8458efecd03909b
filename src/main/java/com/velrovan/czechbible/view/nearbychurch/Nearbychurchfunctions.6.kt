package com.velrovan.czechbible.view.nearbychurch

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.home.noRippleClickable
import com.velrovan.czechbible.view.utils

// Search home screen of the nearby-church view: a blurred scrim holding a card
// with the search field, the country and city fields and the search button.
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun SearchHomeScreen(
    mainActivity: MainActivity,
    theme: Color,
    isAnyLocationProviderEnabled: Boolean,
    isDark: Boolean,
    isTab: Boolean
) {
    // CompositionLocals can only be read in composable scope, so the controller is captured here
    // for the onSearch keyboard action below to use.
    val keyboardController = LocalSoftwareKeyboardController.current


    // Blurred background using Box  ===== START 1
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ModalBottomSheetDefaults.scrimColor)
            .noRippleClickable {
                  // The scrim spans the whole screen, so a tap anywhere on it calls
                  // onBackgroundClick.
                  onBackgroundClick()
            }
    )
    {
        // This Box is declared before the Card, so it is drawn beneath it. The Card is a later
        // sibling in the outer Box, so this blur does not apply to it.
        Box(
            modifier = Modifier
                .blur(15.dp)
                .fillMaxSize()
        )
        // Blurred background using Box  ===== END 1


        Card(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomStart = 5.dp,
                bottomEnd = 5.dp
            ),
            backgroundColor = if (isDark) Color.Black else theme
        )


        {

            // This 10dp side padding adds to the 10dp each label and field sets on itself. Labels
            // and the text field therefore sit 20dp from the card edges.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // A Spacer has no size of its own, so padding(6.dp) applies on every side. That
                // gives a 12dp gap (6 + 6) below the card's top edge.
                Spacer(modifier = Modifier.padding(6.dp))

                // search icon ==== 67
                // search icon 1 start ==== 68

                    Row (modifier =
                    Modifier
                        .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top){
                        // The arrow is 45dp on tablets and 25dp on phones. Tapping it calls
                        // upArrowClick.
                        Icon(imageVector = Icons.Default.KeyboardArrowUp,
                            contentDescription = "Uparrow",
                            modifier = Modifier
                                .size(if (isTab) 45.dp else 25.dp)
                                .clickable {
                                    upArrowClick()
                                },
                            tint = Color.White
                        )
                        // weight(1f) gives this Text only the width left after the icon. The
                        // centred label is centred in that remainder, not across the whole card.
                        // With a 25dp icon, its centre sits 12.5dp right of the card's centre
                        // line.
                        Text(
                            text = stringResource(R.string.label_search),
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            style = TextStyle(
                                color = Color(0xFFFFFFFF),
                                fontSize = getNonScaledSp(if (isTab) 21 else 17),
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily(
                                    Font(R.font.regular)
                                ),
                                textAlign = TextAlign.Center,

                            )
                        )
                    }
                // padding(9.dp) on a Spacer gives an 18dp gap.
                Spacer(modifier = Modifier.padding(9.dp))


                // church name start ==== 69
                Text(
                    text = stringResource(R.string.label_church_name),
                    modifier = Modifier.padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
                    style = TextStyle(
                        color = Color(0xFFFEFEFE),
                        fontSize = if (isTab) getNonScaledSp(18) else getNonScaledSp(14),
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(
                            Font(R.font.regular)
                        )
                    )
                )
                // Gives a 10dp gap between the church-name label and its field.
                Spacer(modifier = Modifier.padding(5.dp))


                // Textfield start ==== 70
                TextField(
                    value = utils.churchName.value,
                    onValueChange = { input ->
                        onChurchNameChanged(input)

                    },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Sentences,
                        imeAction = ImeAction.Search
                    ),
                    keyboardActions = KeyboardActions(onSearch = {

                        searchKeyboardAction(keyboardController,mainActivity)
                    }),



                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
                        .border(
                            width = 1.dp, // Border width
                            color = Color.LightGray, // Border color
                            shape = RoundedCornerShape(5.dp) // Border shape
                        )
                        .shadow(
                            elevation = 10.dp, // Shadow elevation
                            shape = RoundedCornerShape(5.dp) // Shape of the shadow
                        ),
                    placeholder = {
                        Text(
                            text = stringResource(id = if (!isTab)R.string.label_eg_elim_church else R.string.label_eg_elim_church_tab),
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                color = Color.Gray,
                                fontWeight = FontWeight.W400,
                                fontFamily = FontFamily(Font(R.font.regular)),
                                fontSize = if (!isTab)getNonScaledSp(15) else getNonScaledSp(18),
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentWidth(Alignment.Start)
                                .wrapContentHeight(Alignment.CenterVertically)
                        )
                    },

                    leadingIcon = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_followers),
                            tint = if (theme == Color(0xFF337A5B) && theme != Color(0xFFFF755A)) Color.Gray else Color.Gray,
                            contentDescription = "Localized description",
                            modifier = Modifier.size(30.dp)
                        )
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.White,
                        focusedIndicatorColor = Color.Transparent, // Remove indicator color
                        unfocusedIndicatorColor = Color.Transparent // Remove indicator color
                    ),

                    )
                // Textfield end ==== 70

                Spacer(modifier = Modifier.padding(9.dp))


                // country start ==== 71
                Text(
                    text = "Country",
                    modifier = Modifier.padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
                    style = TextStyle(
                        color = Color(0xFFFEFEFE),
                        fontSize = if (isTab) getNonScaledSp(18) else getNonScaledSp(14),
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(
                            Font(R.font.regular)
                        )
                    )
                )

                // The country field gets a 20dp gap on tablets and 10dp on phones. The other
                // labels use a fixed 10dp gap.
                Spacer(modifier = Modifier.padding(if (isTab)10.dp else 5.dp))

                // The country picker sits between the country label and the city label. That keeps
                // the form in country-then-city order.
                countrySearchDrop(mainActivity)
                // Gives an 18dp gap before the city label, matching the gap after the church-name
                // field.
                Spacer(modifier = Modifier.padding(9.dp))

                // country end ==== 71

                // city start ==== 72
                Text(
                    text = stringResource(R.string.label_city),
                    modifier = Modifier.padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
                    style = TextStyle(
                        color = Color(0xFFFEFEFE),
                        fontSize = if (isTab) getNonScaledSp(18) else getNonScaledSp(14),
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(
                            Font(R.font.regular)
                        )
                    )
                )
                // Gives a 10dp gap before CountryResult. CountryResult also receives the
                // location-provider flag and the tab flag.
                Spacer(modifier = Modifier.padding(5.dp))
                // city end ==== 72

                // search result start ==== 73

                CountryResult(mainActivity,isAnyLocationProviderEnabled,isTab)



                // search result end ==== 73

                Spacer(modifier = Modifier.padding(6.dp))

                // Button applies this modifier outside its own background, so padding(10.dp)
                // insets the visible button by 10dp on each side. With the Column's 10dp, its
                // edges sit 20dp from the card, in line with the text field.
                Box (
                    modifier = Modifier .fillMaxWidth()) {
                    // search button start ==== 75
                    Button(
                        onClick = {

                            searchButtonClick(mainActivity)
                        },
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth()
                            .padding(10.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(0xFF1CD142) // Button background color
                        )
                    ) {
                        // fillMaxWidth together with TextAlign.Center centres the label across the
                        // full button width. Without fillMaxWidth, only the text's own width would
                        // be aligned.
                        Text(
                            text = "Search", color = Color.White, textAlign = TextAlign.Center,
                            style = TextStyle(
                                fontWeight = FontWeight.W500,
                                fontFamily = FontFamily(Font(R.font.regular)),
                                fontSize = getNonScaledSp(16),
                                textAlign = TextAlign.Center
                            ), modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
                // search button end ==== 75

            }

        }
    }


}

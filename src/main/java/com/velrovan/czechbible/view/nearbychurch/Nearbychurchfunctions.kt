package com.velrovan.czechbible.view.nearbychurch

import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.android.gms.location.FusedLocationProviderClient
import com.velrovan.czechbible.Entity.roomEntity.churchFav
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.nonScaledSp
import com.velrovan.czechbible.view.utils

/**
 * Lateinit, so reading it before it has been assigned throws UninitializedPropertyAccessException.
 */
lateinit var fusedLocationProviderClient: FusedLocationProviderClient
/**
 * Same rule as above: it must be assigned before the first read, or the read throws.
 */
lateinit var currentLocation: Location
/**
 * Starts as null until some code in this file assigns it.
 */
private var favSelectedItem: churchFav? =null


@Suppress("SENSELESS_COMPARISON")
@Composable
fun SearchScreen(mainActivity: MainActivity, theme: Color, isDark: Boolean,isTab:Boolean) {

    // These flags gate the state and city rows. Each row shows a grey placeholder until its flag
    // turns true.
    var stateLoader = remember { mutableStateOf(false) }
    val cityLoader = remember { mutableStateOf(false) }
    // Seeded once from the utils globals on first composition. remember has no key, so later
    // changes to utils.state_texts or utils.city_texts do not re-seed these states.
    val stateText = remember { mutableStateOf(utils.state_texts) }
    val cityText = remember { mutableStateOf(utils.city_texts) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ModalBottomSheetDefaults.scrimColor)
    ) {

                // Aligned to the bottom over the scrim with only the top corners rounded, so the
                // card sits like a bottom sheet.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomEnd),
                    shape = RoundedCornerShape(5.dp, 5.dp, 0.dp, 0.dp),
                    backgroundColor = if (isDark) Color.Black else theme
                )
                {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dp, end = 10.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A Spacer with padding and no size gets its height from the padding on
                        // both sides, so the gap is twice utils.size5 dp.
                        Spacer(modifier = Modifier.padding(utils.size5.dp))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                modifier = Modifier.weight(1f),
                                text = "Country",
                                style = TextStyle(
                                    color = Color(0xFFFEFEFE),
                                    fontSize = 14.nonScaledSp,
                                    fontWeight = FontWeight(400),
                                    fontFamily = FontFamily(Font(R.font.regular)),
                                ),

                                )

                        }

                        Spacer(modifier = Modifier.padding(utils.size5.dp))
                        // The loader flags and both text states are shared with country_drop. This
                        // is what lets the state and city rows below change without recomposing
                        // from outside.
                        country_drop(mainActivity,stateLoader,cityLoader, stateText, cityText,  theme,isDark,isTab)
                        // Padding counts on both sides, so the gap is 36dp on tablets (18 × 2) and
                        // 18dp otherwise (9 × 2).
                        Spacer(modifier = Modifier.padding(if(isTab)18.dp else 9.dp))


                        Text(
                            text = "State",
                            style = TextStyle(
                                color = Color(0xFFFEFEFE),
                                fontSize =  14.nonScaledSp,
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily(Font(R.font.regular)),
                            ),
                        )


                        Spacer(modifier = Modifier.padding(utils.size5.dp))
                        // state_drop appears only after stateLoader becomes true. Until then the
                        // box below shows the current utils.state_texts and has no click handling.
                        if (stateLoader.value == true) {
                            state_drop(mainActivity,cityLoader, stateText, cityText, theme,isDark,isTab)

                        } else {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .border(
                                        1.dp,
                                        if (isDark) Color(0xFFAEBAC8) else Color.LightGray,
                                        RoundedCornerShape(5.dp)
                                    )
                                    .background(
                                        if (isDark) Color.White else Color.White,
                                        RoundedCornerShape(5.dp)
                                    )
                                    .height(if(isTab)60.dp else 40.dp)
                                    .background(
                                        Color.LightGray,
                                        RoundedCornerShape(5.dp)
                                    )
                            ) {
                                // Reads the global utils.state_texts, not stateText. It reflects
                                // the global as of the latest recomposition.
                                Text(
                                    text = utils.state_texts,
                                    modifier = Modifier
                                        .padding(start = 10.dp)
                                        .align(Alignment.CenterStart),
                                    color = Color.Black,
                                    fontSize = if(isTab) 18.nonScaledSp else 14.nonScaledSp,
                                    fontFamily = FontFamily(Font(R.font.regular))
                                )
                            }
                        }

                        Spacer(modifier = Modifier.padding(if(isTab)18.dp else 9.dp))
                        Text(
                            text = "City",
                            style = TextStyle(
                                color = Color(0xFFFEFEFE),
                                fontSize =  14.nonScaledSp,
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily(Font(R.font.regular)),
                            ),
                        )

                        Spacer(modifier = Modifier.padding(utils.size5.dp))

                        // Same gating as the state row, driven by cityLoader.
                        if (cityLoader.value == true) {
                            city_drop(cityText, mainActivity,
                                theme,isDark,isTab)

                        } else {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .border(
                                        1.dp,
                                        if (isDark) Color(0xFFAEBAC8) else Color.LightGray,
                                        RoundedCornerShape(5.dp)
                                    )
                                    .background(
                                        if (isDark) Color.White else Color.White,
                                        RoundedCornerShape(5.dp)
                                    )
                                    .height(if(isTab)60.dp else 40.dp)
                                    .background(
                                        Color.LightGray,
                                        RoundedCornerShape(5.dp)
                                    )
                            ) {
                                // Reads the global utils.city_texts, not cityText.
                                Text(
                                    text =utils.city_texts,
                                    modifier = Modifier
                                        .padding(start = 10.dp)
                                        .align(Alignment.CenterStart),
                                    color = Color.Black,
                                    fontSize = if(isTab) 18.nonScaledSp else  14.nonScaledSp,
                                    fontFamily = FontFamily(Font(R.font.regular))
                                )
                            }
                        }

                        Spacer(modifier = Modifier.padding(if(isTab)18.dp else 9.dp))
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                        ) {
                            Button(modifier = Modifier
                                .then(Modifier.wrapContentSize())
                                .align(Alignment.Center)
                                .padding(10.dp),
                                onClick = {  openCitySelector(mainActivity,cityText,stateText)
                                }, colors = ButtonDefaults.buttonColors
                                    (if (utils.country_texts == "Select country" ||  utils.state_texts == "Select state" || cityText.value == "Select city") {
                                    Color.LightGray
                                } else {
                                    Color(0xFF1CD142)
                                }
                                ), content = {
                                    Text(
                                        text = "Search", style = TextStyle(
                                            color = Color(0xFFFFFFFF),
                                            fontSize = 14.nonScaledSp,
                                            fontFamily = FontFamily(Font(R.font.bold)),
                                        ), textAlign = TextAlign.Center
                                    )
                                }
                            )
                        }
                    }
                }
    }
}

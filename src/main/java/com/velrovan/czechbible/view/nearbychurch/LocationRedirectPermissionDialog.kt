/*
 * Draws a modal prompt asking the user for location access, with one action to refuse it and one
 * to allow it. All three outcomes go to top-level functions: a tap on the scrim calls
 * dismissLocationRedirect, the deny label calls denyLocationAccess, and the allow label calls
 * allowLocationAccess with the activity. The isTab flag picks larger widths, gaps and font sizes
 * for tablets, and theme colours both action labels. The composable holds no state of its own, so
 * showing or hiding it depends on its caller.
 */
package com.velrovan.czechbible.view.nearbychurch

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ModalBottomSheetDefaults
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils

// Location redirect permission dialog: a full-screen scrim holding a card that asks
// for location access, with deny and allow actions.
@Composable
fun LocationRedirectPermissionDialog(
    mainActivity: MainActivity,
    theme: Color,
    isTab: Boolean
) {
    // The scrim fills the whole screen and is clickable, so a tap on the dimmed area calls
    // dismissLocationRedirect rather than leaving the prompt open.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable {
                dismissLocationRedirect()
            }
            .background(ModalBottomSheetDefaults.scrimColor)
    ) {
        // The padding is applied after the fixed width, so it insets the card inside that width:
        // 580dp minus 10dp on each side leaves a 560dp card on tablets, and 380dp leaves 360dp on
        // phones.
        Card(
            shape = RoundedCornerShape(6.dp),
            modifier = Modifier
                .width(if (isTab) 580.dp else 380.dp)
                .align(Alignment.Center)
                .padding(
                    start = 10.dp,
                    end = 10.dp,
                    top = 10.dp,
                    bottom = 10.dp
                )
        ) {
            // The light background belongs to the column, which wraps its content, so it covers
            // only the area the texts and spacers take up.
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .background(Color(0xFFE2E9F7)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Padding on an empty Spacer grows it on both sides, so this gap is twice the
                // value: 15dp gives 30dp on tablets and 8dp gives 16dp on phones.
                Spacer(modifier = Modifier.padding(if (isTab) 15.dp else 8.dp))
                Text(
                    "We need access to your location to show you relevant search result?",
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp),
                    style = TextStyle(
                        fontSize = getNonScaledSp(if (isTab) 18 else 14),
                        fontFamily = FontFamily(Font(R.font.regular)),
                        fontWeight = FontWeight(700),
                        color = Color(0xFF000000),
                        textAlign = TextAlign.Center
                    )
                )
                Spacer(modifier = Modifier.padding(if (isTab) 10.dp else 8.dp))
                // This second spacer adds to the one above, so on phones the gap before the
                // actions is 16dp plus twice utils.size12.
                Spacer(modifier = Modifier.padding(utils.size12.dp))
                // Arrangement.End pushes both actions to the right edge, with the deny label
                // placed before the allow label.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Clickable comes after padding, so only the text itself reacts to taps and
                    // its 22dp or 12dp side padding does not.
                    Text(
                        text = stringResource(R.string.label_dont_allow),
                        modifier = Modifier
                            .padding(
                                start = if (isTab) 22.dp else 12.dp,
                                end = if (isTab) 22.dp else 12.dp,
                            )
                            .clickable {
                                denyLocationAccess()
                            },
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(
                            Font(
                                R.font.regular
                            )
                        ),
                        color = theme,
                        fontSize = if (isTab) getNonScaledSp(19) else getNonScaledSp(15)
                    )

                    // The gap between the two labels is this spacer plus each label's side
                    // padding: 22 + 40 + 22 = 84dp on tablets, and 12 + 20 + 12 = 44dp on phones.
                    Spacer(modifier = Modifier.padding(if (isTab) 20.dp else 10.dp))

                    Text(
                        text = stringResource(R.string.allow),
                        modifier = Modifier
                            .padding(
                                start = if (isTab) 22.dp else 12.dp,
                                end = if (isTab) 22.dp else 12.dp,
                            )
                            .clickable {
                                // Only the allow action receives the activity; the deny and
                                // dismiss callbacks take no arguments.
                                allowLocationAccess(mainActivity)
                            },
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(
                            Font(
                                R.font.regular
                            )
                        ),
                        color = theme,
                        fontSize = if (isTab) getNonScaledSp(19) else getNonScaledSp(15)
                    )

                }
                // This spacer matches the one at the top, so the content has equal space above and
                // below.
                Spacer(modifier = Modifier.padding(if (isTab) 15.dp else 8.dp))
            }
        }
    }
}

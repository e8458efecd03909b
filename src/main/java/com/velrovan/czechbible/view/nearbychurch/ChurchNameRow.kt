/*
 * Draws a header row with the currently selected church name and a close icon, and sizes both
 * larger for tablets. Tapping the icon clears the name, shows the loader and empties the shared
 * list, then reloads. It searches by name within the chosen country when country search text is
 * present. Otherwise it searches by the stored coordinates, as long as they are usable.
 */
package com.velrovan.czechbible.view.nearbychurch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.nearbychutch.nearbychurchApi_viewmodel

/**
 * The row is a composable function object, so it is drawn by invoking an instance built with the
 * tab flag, the activity and the view model it needs.
 */
class ChurchNameRow(
    private val isTab: Boolean,
    private val mainActivity: MainActivity,
    private val nearbychurchApiViewmodel: nearbychurchApi_viewmodel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {

        Row(
            modifier = Modifier.padding(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.padding(5.dp))
            Text(
                text = utils.churchNameHomeScreen,
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                fontSize = if (isTab) {
                    getNonScaledSp(
                        14
                    )
                } else {
                    getNonScaledSp(
                        11
                    )
                },
                fontFamily = FontFamily(Font(R.font.regular))
            )
            Spacer(modifier = Modifier.padding(5.dp))
            Icon(
                Icons.Default.Close,
                contentDescription = "locationClose",
                modifier = Modifier
                    .clickable {
                        // Non-empty country search text selects the name-search branch, and the
                        // flags record that country search is on and city-wise calling is off.
                        if (utils.country_search_value.value.isNotEmpty()) {
                            utils.churchNameHomeScreen = ""
                            utils.apiLoader.value = true
                            utils.homeScreenList.clear()
                            utils.countrySearchenable = true
                            utils.searchCityViceApiCall = false
                            // Receives the apiLoader state and the activity along with the country
                            // id held in utils.
                            SearchNameViceAPI(
                                utils.churchNameHomeScreen,
                                utils.apiLoader, mainActivity, utils.country_id
                            )
                        } else {

                            // Without country text the row falls back to the coordinate search,
                            // which is refused with a toast when either coordinate is exactly 0.0
                            // or checkForInternet reports false.
                            if (utils.latitude.value == 0.0 || utils.longitude.value == 0.0 || !checkForInternet(
                                    mainActivity
                                )
                            ) {
                                utils.ToastMessage(mainActivity, "Kindly enable location permission.")
                            } else {
                                utils.churchNameHomeScreen = ""
                                utils.apiLoader.value = true
                                utils.homeScreenList.clear()
                                utils.countrySearchenable = false
                                // This is the same coordinate request the location and
                                // country-field click handlers make, also passing "2" and the
                                // shared loader state.
                                getnearchrch_by_using_lat_Long(
                                    "2", nearbychurchApiViewmodel,
                                    utils.apiLoader
                                )
                            }
                        }
                    }
                    .size(if (isTab) {
                        20.dp
                    } else {
                        15.dp
                    }),
                tint = Color.Black
            )
            Spacer(modifier = Modifier.padding(5.dp))
        }
    }
}

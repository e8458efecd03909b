/*
 * Renders a row of search-filter chips above a church list: a church-name card, shown only when a
 * name search is set, and a country card with a close icon. All state is read from and written to
 * the shared utils object, so what appears depends on values set elsewhere. Tapping the close icon
 * clears the country filter and reruns a search. It searches by name when a name is set, otherwise
 * by stored coordinates. In either case the shared result list is cleared and the loader flag is
 * raised before the request starts.
 */
package com.velrovan.czechbible.view.nearbychurch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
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
 * isTab switches between larger and smaller sizes: 4.dp versus 2.dp spacers and 14 versus 11
 * non-scaled sp text.
 */
@Composable
fun DescriptionItemContent(
    itemScope: LazyItemScope,
    isTab: Boolean,
    mainActivity: MainActivity,
    apiViewModel: nearbychurchApi_viewmodel,
) {
    // An empty Spacer takes its size only from padding, which applies on every side, so 4.dp gives
    // an 8dp gap on tablets and 2.dp gives 4dp otherwise.
    Spacer(modifier = Modifier.padding(if (isTab) 4.dp else 2.dp))
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Spacer(modifier = Modifier.padding(if (isTab) 4.dp else 2.dp))
        // The name card is skipped entirely when churchNameHomeScreen is empty, leaving only the
        // spacers before the country card.
        if (utils.churchNameHomeScreen.isNotEmpty()) {
            Card(
                modifier = Modifier.wrapContentSize(),
                shape = RoundedCornerShape(10.dp),
                backgroundColor = Color(0xfff5f5f5),
            ) {
                DescriptionCardContent(
                    isTab,
                    mainActivity,
                    apiViewModel
                )
            }
        }
        Spacer(modifier = Modifier.padding(if (isTab) 4.dp else 2.dp))
        // This card is always placed, but it holds content only while a country value is set.
        Card(
            modifier = Modifier.wrapContentSize(),
            shape = RoundedCornerShape(10.dp),
            backgroundColor = Color(0xfff5f5f5),
        ) {
            // The chip text is the selected country value itself, drawn bold at the
            // isTab-dependent size.
            if (utils.country_search_value.value.length > 0) {
                Row(
                    modifier = Modifier.padding(5.dp),
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(modifier = Modifier.padding(5.dp))
                    Text(
                        text = utils.country_search_value.value,
                        fontFamily = FontFamily(Font(R.font.regular)),
                        color = Color.Black, fontWeight = FontWeight.Bold,
                        fontSize = getNonScaledSp(if (isTab) 14 else 11)
                    )
                    Spacer(modifier = Modifier.padding(5.dp))
                    Icon(
                        Icons.Filled.Close, contentDescription = "locationClose",
                        modifier = Modifier
                            .clickable {
                                // Clearing the country filter falls back to a name search or a nearby search
                                if (utils.churchNameHomeScreen.length > 0) {
                                    // Icon state, country, and list are cleared and the loader is
                                    // set true before the name search, so stale results vanish and
                                    // loading shows while the request runs.
                                    utils.search_fields_icons = ""
                                    utils.country_search_value.value = ""
                                    utils.homeScreenList.clear()
                                    utils.apiLoader.value = true
                                    utils.searchCityViceApiCall = true
                                    SearchNameViceAPI(
                                        utils.churchNameHomeScreen,
                                        utils.apiLoader,
                                        mainActivity,
                                        utils.country_id
                                    )
                                } else if (utils.latitude.value != 0.0 && utils.longitude.value != 0.0 && checkForInternet(
                                        mainActivity
                                    )
                                ) {
                                    // This branch runs only when no name is set, both coordinates
                                    // are non-zero, and the device is online; a coordinate of
                                    // exactly 0.0 counts as no location.
                                    utils.search_fields_icons = ""
                                    utils.country_search_value.value = ""
                                    utils.homeScreenList.clear()
                                    utils.apiLoader.value = true
                                    // countrySearchenable is turned off here, unlike the name
                                    // branch, which sets searchCityViceApiCall instead.
                                    utils.countrySearchenable = false
                                    getnearchrch_by_using_lat_Long(
                                        "2",
                                        apiViewModel,
                                        utils.apiLoader
                                    )
                                } else {
                                    // Reached when no name is set and either a coordinate is 0.0
                                    // or there is no connection; the same location-permission
                                    // message is shown in both cases.
                                    utils.ToastMessage(
                                        mainActivity,
                                        "Kindly enable location permission."
                                    )
                                }
                            }
                            .size(utils.size15.dp),
                        tint = Color.Black
                    )
                    Spacer(modifier = Modifier.padding(5.dp))
                }
            }
        }
    }
}

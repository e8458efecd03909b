package com.velrovan.czechbible.view.nearbychurch

import android.content.Context
import android.location.Geocoder
import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.city.getCity
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.long_lat_church.nearby_long_lat_church
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.nearbychutch.citySearchViewModel
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CountryResult(mainActivity: MainActivity, isAnyLocationProviderEnabled: Boolean, isTab: Boolean) {

    val controller = LocalSoftwareKeyboardController.current
    val countrySearch = remember { mutableStateOf(false) }
    val countrtyApiCall = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 10.dp, end = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // onExpandedChange does nothing, so tapping the box never toggles the menu; it opens only
        // when countrySearch becomes true.
        ExposedDropdownMenuBox(
            expanded = countrySearch.value,
            onExpandedChange = { },
            modifier = Modifier.fillMaxWidth()
        ) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(
                        elevation = 10.dp,
                        shape = RoundedCornerShape(5.dp)
                    ),
                border = BorderStroke(1.dp, Color.LightGray)
            ) {
                CountryResultCardContent(controller, mainActivity, countrtyApiCall, countrySearch, isTab, isAnyLocationProviderEnabled)
            }
            ExposedDropdownMenu(
                expanded = countrySearch.value,
                onDismissRequest = remember {
                    {
                        countrySearch.value = false
                    }
                }
            ) {
                countryMenuItems(countrtyApiCall, countrySearch, controller)
            }
        }

        Spacer(modifier = Modifier.height(10.dp))
    }
}


@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ExposedDropdownMenuBoxScope.countryMenuItems(
    countrtyApiCall: MutableState<Boolean>,
    countrySearch: MutableState<Boolean>,
    controller: SoftwareKeyboardController?
) {
    // Items are built only after the search flag is true; before that the menu is empty.
    if (countrtyApiCall.value) {
        // The row index, not the name, is stored as a string in search_country_name, so it relies
        // on the list order staying unchanged.
        utils.country_select_array.forEachIndexed { index, designation ->
            DropdownMenuItem(
                onClick = {
                    utils.search_country_name = index.toString()
                    countrySearch.value = false
                    controller?.hide()
                }
            ) {
                Row {
                    // For display, spaces are removed and letters uppercased, e.g. "New York"
                    // becomes "NEWYORK".
                    Text(designation.name.uppercase().replace(" ", ""))
                }
            }
        }
    }
}


fun SearchCityApi(
    designation: String,
    designation_api_loading: MutableState<Boolean>,
    mainActivity: MainActivity,
    country_id: String
) {
    val model =
        ViewModelProvider(mainActivity).get(citySearchViewModel::class.java)

    // The flag is set before the call is queued, so a second call while one is in flight is
    // skipped; this function never clears it.
    if (!utils.countryApiCall) {

        utils.countryApiCall = true

        val model2 = model.getCitySearchVM(
            designation,
            country_id
        )
        model2!!.enqueue(object : Callback<getCity?> {
            override fun onResponse(
                call: Call<getCity?>,
                response: Response<getCity?>
            ) {
                try {
                    // An unsuccessful response returns before the list is touched and before the
                    // loading flag is set.
                    if (!response.isSuccessful()) return
                    val resource = response.body()
                    // Clearing first means an empty, non-"1" or null body leaves no stale entries,
                    // and repeated calls never duplicate them.
                    utils.country_select_array.clear()
                    if (resource != null && resource.result == "1" && !resource.data.isEmpty()
                    ) {
                        utils.country_select_array.addAll(resource.data)
                    }
                    // Set whether or not any rows were added, so the menu can show an empty
                    // result.
                    designation_api_loading.value = true

                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(
                call: Call<getCity?>,
                t: Throwable
            ) {
            }
        })
    }
}

fun SearchNameViceAPI(
    chruchName: String,
    designation_api_loading: MutableState<Boolean>,
    mainActivity: MainActivity,
    country_id: String
) {
    val model =
        ViewModelProvider(mainActivity).get(citySearchViewModel::class.java)

    // Same one-shot guard as the city search, using its own flag; this function never clears it.
    if (!utils.searchCityViceApiCall) {
        utils.searchCityViceApiCall = true
        // The second argument comes from shared state, not from the parameters.
        val sweets: Call<nearby_long_lat_church?>? = model.getSearchChurch(
            chruchName,
            utils.search_fields_icons
        )

        sweets!!.enqueue(object : Callback<nearby_long_lat_church?> {
            override fun onResponse(
                call: Call<nearby_long_lat_church?>,
                response: Response<nearby_long_lat_church?>
            ) {
                try {
                    if (!response.isSuccessful()) {
                        return
                    }
                    val resource = response.body()
                    // Cleared before refilling, so results never pile up across searches.
                    utils.homeScreenList.clear()
                    if (resource != null
                        && resource.result == "1"
                        && !resource.data.isEmpty()
                    ) {
                        utils.homeScreenList.addAll(resource.data)
                    } else {
                        utils.homeScreenList.clear()
                    }
                    // Only a successful response resets the flag here; on failure it keeps its
                    // current value.
                    designation_api_loading.value = false
                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(
                call: Call<nearby_long_lat_church?>,
                t: Throwable
            ) {
                try {
                    // A failed request shows an empty list rather than the previous search's
                    // churches.
                    utils.homeScreenList.clear()
                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
}


fun getAddress(lat: Double, lng: Double, context: Context): String {
    // Stays empty when there is no match or any exception is thrown, so callers get "" instead of
    // an error.
    var add = ""
    try {

        val geocoder = Geocoder(context, Locale.getDefault())
        // The blocking getFromLocation overload is deprecated from API 33, so newer devices go
        // through above33.
        if (Build.VERSION.SDK_INT > 33) {
            add = above33(geocoder, lat, lng)
        } else {
            // One result is enough; only the first address is used.
            val addresses = geocoder.getFromLocation(lat, lng, 1)
            if (addresses!!.isNotEmpty()) {
                // Null parts become the text "null", e.g. "12,Prague,null".
                val obj = addresses[0]
                add = obj.featureName + "," + obj.locality + "," +
                        obj.adminArea
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return add

}

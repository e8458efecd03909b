package com.velrovan.czechbible.view.nearbychurch

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.countryList.Data
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.countryList.countryListmodel
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.long_lat_church.nearby_long_lat_church
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.nonScaledSp
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.nearbychutch.nearbychurchApi_viewmodel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun countryApiCall(mainActivity: MainActivity) {

    val nearbychurchapiViewmodel = ViewModelProvider(mainActivity).get(nearbychurchApi_viewmodel::class.java)

    // Once the flag is 1, this function enqueues no further request, even if the earlier one
    // failed and the list is still empty.
    if (utils.countryApiOneTimeCall == 0) {
        if(utils.homeCountryList.isEmpty()) {
            // The flag is set before enqueueing, so a repeat call while the request is in flight
            // finds it at 1 and does not send a second request.
            utils.countryApiOneTimeCall = 1
            getCountryListApi(nearbychurchapiViewmodel)
        }
    }
}

fun getCountryListApi(nearbychurchapiViewmodel: nearbychurchApi_viewmodel) {

    val countrylist = nearbychurchapiViewmodel.getCountryList()
    countrylist.enqueue(object : Callback<countryListmodel> {
        override fun onResponse(call: Call<countryListmodel>, response: Response<countryListmodel>) {

            if ( response.isSuccessful) {
                if(response.body()!=null) {
                    // The API reports success as the string "1"; any other value leaves the list
                    // unchanged.
                    if(response.body()!!.result == "1"){
                        utils.homeCountryList.addAll(response.body()!!.data)
                    }
                }

            }
        }
        override fun onFailure(call: Call<countryListmodel>, t: Throwable) {
        }
    })
}


fun getnearchrch_by_using_lat_Long(
    km: String = "5",
    nearbychurchapiViewmodel: nearbychurchApi_viewmodel,
    ApiLoader: MutableState<Boolean>
) {
    // Cleared before the request, so ids from the previous search are gone even if this one fails.
    currentChurchIds.clear()
    ApiLoader.value = true

    val churchList = nearbychurchapiViewmodel.getchurchbyLong_lat(
        getCurrentLocation().longitude.toString(),
        getCurrentLocation().latitude.toString(),
        km
    )

    churchList?.enqueue(object : Callback<nearby_long_lat_church> {
        override fun onResponse(
            call: Call<nearby_long_lat_church>,
            response: Response<nearby_long_lat_church>
        ) {
            // Every path that finishes the request turns the loader off: an unsuccessful response,
            // a successful one with any body, or onFailure.
            if (!response.isSuccessful) {
                ApiLoader.value = false
                return
            }

            if (response.body() != null) {
                if (response.body()!!.result == "1") {
                    // Results are appended to homeScreenList, which this function does not clear,
                    // so repeated searches add to what is already there.
                    utils.homeScreenList.addAll(response.body()!!.data)
                }
            }

            ApiLoader.value = false
        }

        override fun onFailure(call: Call<nearby_long_lat_church>, t: Throwable) {
            ApiLoader.value = false // turn off loader even on error
        }
    })

}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun country_drop(mainActivity: MainActivity, state_loader: MutableState<Boolean>, city_loader: MutableState<Boolean>, state_text :MutableState<String>, city_text :MutableState<String>,theme:Color, isDark: Boolean, isTab: Boolean) {
    val countryExp = remember { mutableStateOf(false) }
    // onExpandedChange is a no-op; the Row's clickable below toggles the menu instead.
    ExposedDropdownMenuBox(
        expanded = countryExp.value,
        onExpandedChange = { }
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (isTab) 60.dp else 40.dp)
                .border(
                    width = 1.dp,
                    color = if (isDark) Color(0xFFAEBAC8) else Color.LightGray,
                    shape = RoundedCornerShape(5.dp)
                )
                .background(Color.White, RoundedCornerShape(5.dp))
                .padding(10.dp)
                .clickable { countryExp.value = !countryExp.value },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {


            Text(
                text = utils.country_texts,
                modifier = Modifier.weight(1.0f),
                color = Color.Black,
                fontSize = if (isTab) 18.nonScaledSp else 14.nonScaledSp,

                fontFamily = FontFamily(Font(R.font.regular)),
            )
            Spacer(modifier = Modifier.width(5.dp))
        }
        // With no countries loaded the menu is not built, so tapping the field toggles the flag
        // but opens nothing.
        if (utils.homeCountryList.isNotEmpty()) {
            ExposedDropdownMenu(
                expanded = countryExp.value,
                onDismissRequest = { countryExp.value = false }
            ) {

                // One row per country; picking one closes the menu and resets state and city
                utils.homeCountryList.forEach { item: Data ->

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth(1.0f)
                            .clickable {
                                countryExp.value = false
                                utils.country_texts = item.countryName
                                // State and city belong to the previous country, so both are
                                // blanked when another is picked.
                                state_text.value = ""
                                city_text.value = ""
                            },
                    ) {


                        Text(
                            modifier = Modifier.padding(
                                start = 20.dp,
                                bottom = 5.dp,
                                end = 5.dp,
                                top = 5.dp
                            ),
                            text = item.countryName, maxLines = 1,

                            fontSize = 16.nonScaledSp,
                            color = theme,
                        )

                    }
                }

            }
        }
    }
}

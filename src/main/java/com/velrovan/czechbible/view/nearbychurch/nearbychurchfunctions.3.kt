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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.long_lat_church.nearby_long_lat_church
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.stateList.stateList
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.nearbychutch.nearbychurchApi_viewmodel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun getStateListByCountryId(
    countryId: String,
    apiLoader: MutableState<Boolean>,
    mainActivity: MainActivity
) {
    val call = ViewModelProvider(
        mainActivity as ViewModelStoreOwner
    )[nearbychurchApi_viewmodel::class.java].getstateListByCountry(countryId)
    // A null call means no request is sent and no callback will ever change the loader flag.
    if (call != null) {
        call.enqueue(object : Callback<stateList?> {
            override fun onResponse(
                call: Call<stateList?>,
                response: Response<stateList?>
            ) {
                if (response.isSuccessful) {
                    // The old states are dropped on any successful HTTP reply, before the body is
                    // checked, so a reply whose result is not "1" leaves the state list empty
                    // rather than stale.
                    utils.state_array.clear()
                    if (response.body() != null) {
                        if (response.body()!!.result == "1") {
                            utils.state_array.addAll(response.body()!!.data)
                        }
                    }
                    // Success sets the loader flag to true here, once the list has been refilled.
                    // A network failure sets it to false and leaves the list untouched.
                    apiLoader.value = true
                }

            }

            override fun onFailure(call: Call<stateList?>, t: Throwable) {
                apiLoader.value = false
            }
        })
    }
}


fun getChurchListBycountryid_stateId_cityId(
    countryId: String,
    stateId: String,
    cityid: String,
    ApiLoader: MutableState<Boolean>,
    activity: MainActivity
) {
    // The flag is raised before the request and lowered when a reply or a failure arrives. The
    // previous church ids are cleared up front, even if the request later fails.
    ApiLoader.value = true
    currentChurchIds.clear()
    val call = ViewModelProvider(
        activity as ViewModelStoreOwner
    )[nearbychurchApi_viewmodel::class.java].getchurch_country_state_city(countryId, stateId, cityid)
    if (call != null) {
        call.enqueue(object : Callback<nearby_long_lat_church?> {
            override fun onResponse(
                call: Call<nearby_long_lat_church?>,
                response: Response<nearby_long_lat_church?>
            ) {
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        if (response.body()!!.result == "1") {
                            // The list is replaced only when the result is "1". Any other result
                            // keeps the churches from the previous search on screen.
                            utils.homeScreenList.clear()
                            utils.homeScreenList.addAll(response.body()!!.data)
                        }
                    }
                    ApiLoader.value = false

                }

            }

            override fun onFailure(
                call: Call<nearby_long_lat_church?>,
                t: Throwable
            ) {
                ApiLoader.value = false
            }
        })
    }

}


@OptIn(ExperimentalMaterialApi::class)
@Composable
fun countrySearchDrop(mainActivity: MainActivity) {
    val isFontLarge = utils.TabDevice(mainActivity)
    // This flag is local to this composable and shared with the menu items through
    // dropdownMenuContent.
    val apiLoader = remember { mutableStateOf(false) }

    val exp = remember { mutableStateOf(false) }

    // The box's own expand callback does nothing. The Row's click handler below is the only place
    // that toggles the menu.
    ExposedDropdownMenuBox(
        expanded = exp.value,
        onExpandedChange = { },
    ) {
        Row(
            Modifier

                .fillMaxWidth()
                .height(50.dp)
                .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)

                .shadow(
                    elevation = 10.dp,
                    shape = RoundedCornerShape(5.dp)
                )
                .border(
                    1.dp, Color.LightGray,
                    shape = RoundedCornerShape(5.dp)
                )
                .background(Color.White)
                // Opens or closes the country list
                .clickable(onClick = { exp.value = !exp.value }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = utils.country_texts,
                Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                color = Color.Black,
                fontSize = getNonScaledSp(if (isFontLarge) 18 else 14),
                fontFamily = FontFamily(Font(R.font.regular))
            )
            Icon(
                Icons.Rounded.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier.size(utils.icon_size.dp)
            )
            Spacer(Modifier.width(5.dp))
        }
        // With a null or empty country list no menu is composed, so tapping the field flips the
        // expanded flag with no visible effect.
        if (utils.homeCountryList != null && utils.homeCountryList!!.isNotEmpty()) {
            ExposedDropdownMenu(
                expanded = exp.value,
                onDismissRequest = { exp.value = false },

                ) {
                dropdownMenuContent(apiLoader, exp)
            }
        }

    }
}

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
import androidx.compose.material.ExposedDropdownMenu
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.cityList.cityList
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.nearbychutch.nearbychurchApi_viewmodel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun state_drop(
    mainActivity: MainActivity,
    city_loader: MutableState<Boolean>,
    state_text: MutableState<String>,
    city_text: MutableState<String>,
    theme: Color,
    isDark: Boolean,
    isTab: Boolean
) {
    val expanded = remember { mutableStateOf(false) }
    // The menu opens and closes only through the row's click handler and onDismissRequest;
    // onExpandedChange does nothing.
    ExposedDropdownMenuBox(
        expanded = expanded.value,
        onExpandedChange = { }
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (isTab) 60.dp else 40.dp)
                .border(
                    1.dp,
                    if (isDark) Color(0xFFAEBAC8) else Color.LightGray,
                    shape = RoundedCornerShape(5.dp)
                )
                .background(Color.White, RoundedCornerShape(5.dp))
                .padding(10.dp)
                .clickable { expanded.value = !expanded.value },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        )
        {

            Text(
                text = utils.state_texts,
                modifier = Modifier
                    .weight(2f),
                color = Color.Black,
                fontSize = getNonScaledSp(if (isTab) 18 else 14),
                fontFamily = FontFamily(Font(R.font.regular)),
            )
            Spacer(modifier = Modifier.width(5.dp))
        }
        // The menu is built only when the state list is non-null and non-empty.
        if (utils.state_array?.isNotEmpty() == true) {
            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = {
                    expanded.value = false
                }
            ) {
                for (item in utils.state_array.orEmpty()) {
                    Text(
                        text = item.state_name.toString(),
                        modifier = Modifier.clickable {
                            // Set before the request starts; the callback later sets it true on
                            // response or false on failure.
                            city_loader.value = true
                            utils.state_texts = item.state_name.toString()
                            // A city picked earlier belongs to the previous state, so the field
                            // goes back to its placeholder.
                            city_text.value = "City"
                            state_text.value = item.state_name.toString()

                            expanded.value = false
                            getCityListByStateId(item.state_id.toString(), city_loader, mainActivity)
                        })
                }
            }
        }

    }

}

fun getCityListByStateId(
    stateId: String, apiLoader: MutableState<Boolean>, mainActivity: MainActivity
) {
    // Scoped to the activity, so every call gets the same view model instance.
    val viewModal = ViewModelProvider(
        mainActivity
    ).get(nearbychurchApi_viewmodel::class.java)
    val call = viewModal.getCityListByCountry(stateId)
    // If no call is returned, nothing is enqueued and city_loader keeps the true set by the
    // caller.
    call?.enqueue(object : Callback<cityList> {
        override fun onResponse(call: Call<cityList>, response: Response<cityList>) {
            // A non-2xx response leaves city_array and apiLoader as they were.
            if (!response.isSuccessful) return
            // The list is cleared before the result check, so any result other than "1" leaves it
            // empty.
            utils.city_array.clear()
            if (response.body()?.result == "1") {
                // body() is non-null here, because the check above is false when body() is null.
                utils.city_array.addAll(response.body()!!.data)
            }
            apiLoader.value = true
        }

        override fun onFailure(call: Call<cityList>, t: Throwable) {
            apiLoader.value = false
        }

    })
}

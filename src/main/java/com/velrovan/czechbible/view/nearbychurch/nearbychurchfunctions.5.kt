package com.velrovan.czechbible.view.nearbychurch

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenuItem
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
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils

/**
 * City selector whose chosen name is returned through city_text.
 */
@Composable
fun city_drop(
    city_text: MutableState<String>,
    mainActivity: MainActivity,
    theme: Color,
    isDark: Boolean,
    isTab: Boolean
) {

    // Only the row click and the menu's own callbacks change this flag; onExpandedChange is left
    // empty, so the box never toggles it itself.
    val cityExp = remember { mutableStateOf(false) }

    // Dropdown to select a city; opening is handled by the row's click
    ExposedDropdownMenuBox(
        expanded = cityExp.value,
        onExpandedChange = { },
    ) {


        Row(modifier = Modifier
            .fillMaxWidth()
            .height(if (isTab) 60.dp else 40.dp)
            .border(
                1.dp, if (isDark) Color(0xFFAEBAC8) else Color.LightGray,
                RoundedCornerShape(5.dp)
            )
            .background(
                Color.White,
                RoundedCornerShape(5.dp)
            )
            .padding(10.dp)
            .clickable {
                // Offline, the click opens CityLocationScreen instead of the menu, and cityExp
                // stays unchanged.
                if (mainActivity.isOnline.value) {
                    cityExp.value = !cityExp.value
                } else {
                    mainActivity.goToScreen(Screens.CityLocationScreen)
                        .toString()
                }
            },
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                utils.city_texts,
                modifier = Modifier.weight(2f),
                color = Color.Black,
                fontSize = if (isTab) getNonScaledSp(18) else getNonScaledSp(14),
                fontFamily = FontFamily(Font(R.font.regular)),
            )


            Spacer(Modifier.width(5.dp))
        }


        // The menu is built only when utils.city_array is non-null and non-empty; otherwise the
        // row click still flips cityExp but nothing appears.
        utils.city_array?.let {
            if (it.isNotEmpty()) {
                val expanded = cityExp.value
                ExposedDropdownMenu(expanded = expanded, onDismissRequest = {
                    cityExp.value = false
                }) {
                    // Picking a city writes its name into city_text and closes the menu, so
                    // callers observe the choice through that state.
                    it.forEach { city ->
                        DropdownMenuItem(onClick = {
                            city_text.value = city.name
                            cityExp.value = false
                        }) {
                            Text(city.name, color = theme)
                        }
                    }
                }
            }
        }
    }
}

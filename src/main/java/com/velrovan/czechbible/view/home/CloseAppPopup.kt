/*
 * Shows the confirm-before-exit dialog: a picture, an ad slot, a question and Stay and Close
 * buttons, all driven by the caller's open flag. The ads view reports its load through a local
 * flag, which an effect copies into the shared adchanger state that chooses between picture and
 * ad. Stay, a tap outside and back only clear open; Close also finishes the activity.
 */
package com.velrovan.czechbible.view.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.imagechangeforAlert
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.viewModel.popupimageEntity_viewmodel

/**
 * Asked by back on the first screen: Close ends the app. The popup picture shows until the
 * popup's ad has loaded, which then takes its place (adchanger).
 */
@Composable
fun CloseAppPopup(mainActivity: MainActivity, open: MutableState<Boolean>) {
    val adsIsLoaded = remember { mutableStateOf(false) }
    // Keyed on the flag, so each change restarts the effect: onDispose first writes false, then
    // the new value is copied. When the dialog leaves composition adchanger goes back to false, so
    // the next popup starts without the ad.
    DisposableEffect(adsIsLoaded.value) {
        adchanger.value = adsIsLoaded.value
        onDispose { adchanger.value = false }
    }
    Dialog(onDismissRequest = { open.value = false }) {
        Column(
            Modifier.background(Color.White, RoundedCornerShape(12.dp)).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The view model comes from the activity's provider, so it is the same instance the
            // rest of this activity gets.
            imagechangeforAlert(Modifier.size(250.dp), mainActivity, ViewModelProvider(mainActivity).get(popupimageEntity_viewmodel::class.java))
            ads_Controller().CloseApp_Popup_Ads_View(mainActivity, BannerAdStaus.MutipleBanner, adsIsLoaded)
            Text("Close the app?", Modifier.padding(top = 12.dp), Color.Black)
            Row {
                TextButton(onClick = { open.value = false }) { Text("Stay") }
                TextButton(onClick = { open.value = false; mainActivity.finish() }) { Text("Close") }
            }
        }
    }
}

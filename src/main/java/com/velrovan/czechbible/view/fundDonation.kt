/*
 * Shows why to donate and a button that checks for internet when pressed and, if online, opens the
 * donation link from the string resources in a browser through ACTION_VIEW. A failed check sets
 * offline, which shows a red notice above the button until a later press finds a connection.
 */
package com.velrovan.czechbible.view

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.PrayerRequest.PrayerTopBar
import com.velrovan.czechbible.view.PrayerRequest.prayerBold
import com.velrovan.czechbible.view.PrayerRequest.prayerRegular
import com.velrovan.czechbible.view.PrayerRequest.prayerThemeColor

/** Why to give, and a button that opens the donation page in the browser (online only). */
@Composable
fun fundDonation(mainActivity: MainActivity, navController: NavHostController) {
    // Starts false, so no notice shows before the first press.
    var offline by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize()) {
        // The back arrow leaves the screen through navigateBack.
        PrayerTopBar(stringResource(R.string.donation_title), { navController.navigateBack() })
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.donation_text), fontFamily = prayerRegular, fontSize = getNonScaledSp(utils.default_fontSize))
            Spacer(Modifier.height(16.dp))
            // Shown between the text and the button and cleared by the next press that finds
            // internet.
            if (offline) Text(stringResource(R.string.support_no_internet), color = Color.Red, fontFamily = prayerRegular)
            // Connectivity is checked on every press, not once, so the button works again after
            // the connection returns.
            Button(
                onClick = {
                    offline = !checkForInternet(mainActivity)
                    if (!offline) mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mainActivity.getString(R.string.donation_link))))
                },
                colors = ButtonDefaults.buttonColors(backgroundColor = prayerThemeColor()),
                modifier = Modifier.fillMaxWidth()
            ) { Text(stringResource(R.string.donation_button), color = Color.White, fontFamily = prayerBold) }
        }
    }
}

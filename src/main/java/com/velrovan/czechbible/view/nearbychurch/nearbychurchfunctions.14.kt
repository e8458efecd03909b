package com.velrovan.czechbible.view.nearbychurch

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils

// Dialog that asks the user to enable location access and handles the permission result.
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun EnableLocationAccessDialog(
    mainActivity: MainActivity,
    isAnyLocationProviderEnabled: Boolean,
    isTab: Boolean
) {

    val context = androidx.compose.ui.platform.LocalContext.current
    val locationPermissions = listOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    // The result callback reports each requested permission; a denial of either one counts as
    // denied and is persisted under the "permissionDenioned" key, which the button below reads.
    val permissions = rememberMultiplePermissionsState(permissions = locationPermissions,
        onPermissionsResult = {
            val anyPermissionDenied = it.filter { !it.value }.keys.any {
                // The filter keeps only the entries whose value is false, so this checks whether
                // any denied permission is one of the two location permissions.
                it in locationPermissions
            }
            if (anyPermissionDenied) {

                utils.sharedHelper.putBoolean(
                    mainActivity, "permissionDenioned", true
                )
            }else{
                // A permission grant alone does not start loading; at least one location provider
                // must also be enabled, otherwise gpsDisable is set instead.
                if(isAnyLocationProviderEnabled) {
                    utils.countrySearchenable = false
                    // The list is cleared before apiLoader is set to true, so the loader never
                    // shows entries from an earlier result.
                    utils.homeScreenList.clear()
                    utils.apiLoader.value = true
                    utils.shhowHomeLocationDialog.value = false
                }else{
                    gpsDisable.value = true
                }


                // The flag is reset only when both permissions were granted, whichever provider
                // branch ran.
                utils.sharedHelper.putBoolean(
                    mainActivity, "permissionDenioned", false
                )

            }

        })

    // The empty click handler consumes taps on the scrim so they do not reach the screen behind
    // the dialog.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(onClick = {})
            .background(color = ModalBottomSheetDefaults.scrimColor),
        contentAlignment = Alignment.TopStart,

        ) {


        // Tablets get a wider card (580dp vs 380dp) to fit the larger image and text sizes used
        // below.
        Card(

            modifier = Modifier
                .width(if (isTab) 580.dp else 380.dp)
                .align(Alignment.Center)
                .padding(10.dp),
            shape = RoundedCornerShape(6.dp)
        ) {


            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .background(color = Color(0xFFE2E9F7)),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center

            ) {

                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {

                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Permission Dialog Close",
                        modifier = Modifier
                            .clickable(onClick = {


                            })
                            .size(if (isTab) 45.dp else 25.dp)
                            .align(Alignment.BottomEnd)
                            .padding(
                                top = if (isTab) 20.dp else 10.dp,
                                end = if (isTab) 20.dp else 10.dp
                            )
                    )
                }

                Spacer(modifier = Modifier.padding(4.dp))

                Image(
                    painter = painterResource(id = R.drawable.no_location_access),
                    contentDescription = "no_location_access",
                    modifier = Modifier.size(if (isTab) 400.dp else 300.dp)
                )


                Spacer(modifier = Modifier.padding(if (isTab) 25.dp else 10.dp))

                Text(
                    text = "Enable Location Access",
                    style = TextStyle(
                        fontSize = getNonScaledSp(if (isTab) 25 else 16),
                        fontWeight = FontWeight(700),
                        fontFamily = FontFamily(font = Font(R.font.regular)),
                        color = Color(0xFF000000),
                        textAlign = TextAlign.Center,
                    )
                )

                Spacer(modifier = Modifier.padding(if (isTab) 20.dp else 10.dp))

                // On phones the text has explicit line breaks; on tablets it wraps on its own
                // inside 25dp side padding.
                Text(
                    text = if (isTab)
                        "Location access allows you to know and view nearest churches and events around you while you are travelling"
                    else
                        "Location access allows you to know and\nview nearest churches and events around you\nwhile you are travelling",
                    modifier = (if(isTab) Modifier.padding(start = 25.dp, end = 25.dp) else Modifier.padding(0.dp)).fillMaxWidth(),
                    style = TextStyle(
                        fontSize = getNonScaledSp(if (isTab) 20 else 14),
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(font = Font(R.font.regular)),
                        color = Color(0xFF000000),
                        textAlign = TextAlign.Center,
                    )
                )



                Spacer(modifier = Modifier.padding(if (isTab) 20.dp else 10.dp))



                // The button has three outcomes. If fine location is already granted, nothing
                // happens. If a denial was stored earlier, the system permission request is shown
                // again. Otherwise the device location settings screen opens.
                Row(modifier = Modifier.clickable(onClick = {

                    // Check if the permission is granted
                    val permission = Manifest.permission.ACCESS_FINE_LOCATION
                    val permissionCheckResult = ContextCompat.checkSelfPermission(context, permission)

                    if (permissionCheckResult == PackageManager.PERMISSION_GRANTED) {
                        // Permission is already granted, nothing to do


                    } else if (utils.sharedHelper.getBoolean(
                            mainActivity,
                            "permissionDenioned",
                            false
                        )
                    ) {
                        // Permission is denied, show the permission dialog
                        permissions.launchMultiplePermissionRequest()
                    } else {

                        // ACTION_LOCATION_SOURCE_SETTINGS opens the device's location settings
                        // (where providers are turned on), not the app's permission page.
                        val intent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        mainActivity.startActivity(intent)
                        // Both the in-memory field on the activity and the persisted key are
                        // cleared, so a later tap starts with no stored denial. apiLoader is also
                        // turned off while the user is away in settings.
                        mainActivity.permissionDenioned = false
                        utils.apiLoader.value = false
                        utils.sharedHelper.putBoolean(
                            mainActivity,
                            "permissionDenioned",
                            false
                        )
                    }


                }
                ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center

                ) {

                    Icon(
                        imageVector = Icons.Default.Settings,
                        contentDescription = "settings",
                        modifier = Modifier
                            .size(if (isTab) 30.dp else 20.dp)
                    )

                    Spacer(modifier = Modifier.padding(8.dp))

                    Text(
                        text = "Enable location access",
                        style = TextStyle(
                            fontSize = getNonScaledSp(if (isTab) 20 else 14),
                            fontWeight = FontWeight(700),
                            fontFamily = FontFamily(font = Font(R.font.regular)),
                            color = Color(0xFF000000),
                            textAlign = TextAlign.Center,
                        )
                    )

                }


                Spacer(modifier = Modifier.padding(if (isTab) 20.dp else 10.dp))


            }

        }

    }


}

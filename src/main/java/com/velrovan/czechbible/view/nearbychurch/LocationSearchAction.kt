/*
 * Runs the home screen location search. With coordinates and a connection, it requests nearby
 * churches through the activity-scoped view model. Otherwise it shows either the loader or the
 * location dialog. Every path ends by clearing searchFilterHomeClicked.
 */
package com.velrovan.czechbible.view.nearbychurch

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.nearbychutch.nearbychurchApi_viewmodel

class LocationSearchAction(
    private val mainActivity: MainActivity,
    private val isAnyLocationProviderEnabled: Boolean
) : Function0<Unit> {
    override fun invoke() {
        // Without a known position or a connection, fall back to the loader or the location dialog
        if (utils.latitude.value == 0.0 || utils.longitude.value == 0.0 || !checkForInternet(context = mainActivity)) {
            // A location provider must be enabled in both cases. After that, either location
            // permission or a set mauvelHomeScreenSearch is enough to pick the loader over the
            // dialog.
            if (isAnyLocationProviderEnabled && ((ActivityCompat.checkSelfPermission(
                    mainActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                    mainActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED) || utils.mauvelHomeScreenSearch.value)
            ) {
                utils.countrySearchenable = false
                utils.apiLoader.value = true
            } else {
                utils.shhowHomeLocationDialog.value = true
            }
        }
        else {
            utils.countrySearchenable = false
            val card_church_ShowViewModel: nearbychurchApi_viewmodel =
                ViewModelProvider(mainActivity).get(nearbychurchApi_viewmodel::class.java)
            utils.apiLoader.value = true
            // The list is emptied before the request so old results are not left showing while
            // apiLoader is true.
            utils.homeScreenList.clear()
            getnearchrch_by_using_lat_Long(
                "2",
                card_church_ShowViewModel,
                utils.apiLoader
            )
            utils.countrySearchenable = false
        }
        searchFilterHomeClicked.value = false
    }
}

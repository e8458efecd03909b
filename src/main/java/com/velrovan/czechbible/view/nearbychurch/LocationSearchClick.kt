/*
 * Click handler that drops the chosen church name and reloads nearby churches from the stored
 * coordinates. Before the request it turns country search off, shows the loader and empties the
 * shared list.
 */
package com.velrovan.czechbible.view.nearbychurch

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.nearbychutch.nearbychurchApi_viewmodel

class LocationSearchClick(
    private val mainActivity: MainActivity,
    private val nearbychurchApiViewmodel: nearbychurchApi_viewmodel
) : () -> Unit {

    override fun invoke() {
        // A coordinate of exactly 0.0 on either axis counts as no location, so latitude 0.0 with
        // longitude 14.4 still produces the toast.
        if (utils.latitude.value == 0.0 || utils.longitude.value == 0.0 || !checkForInternet(
                mainActivity
            )
        ) {
            utils.ToastMessage(mainActivity, "Kindly enable location permission.")
        } else {
            utils.churchNameHomeScreen = ""
            utils.countrySearchenable = false
            utils.apiLoader.value = true
            utils.homeScreenList.clear()

            getnearchrch_by_using_lat_Long(
                "2", nearbychurchApiViewmodel,
                utils.apiLoader
            )
            utils.countrySearchenable = false

        }
    }
}

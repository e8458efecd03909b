/*
 * Click handler that clears the country search text and reloads nearby churches from the stored
 * coordinates. It shows a toast instead when either coordinate is exactly 0.0 or there is no
 * internet. Otherwise it resets the search state, shows the loader and empties the list before
 * passing "2" to getnearchrch_by_using_lat_Long.
 */
package com.velrovan.czechbible.view.nearbychurch

import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.nearbychutch.nearbychurchApi_viewmodel

class CountryFieldSearchClick(
    private val mainActivity: MainActivity,
    private val nearbychurchApiViewmodel: nearbychurchApi_viewmodel
) : () -> Unit {
    override fun invoke() {
        if (utils.latitude.value == 0.0 || utils.longitude.value == 0.0 || !checkForInternet(
                mainActivity
            )
        ) {
            utils.ToastMessage(mainActivity, "Kindly enable location permission.")
        } else {
            utils.country_search_value.value = ""
            utils.countrySearchenable = false
            utils.apiLoader.value = true
            utils.homeScreenList.clear()

            getnearchrch_by_using_lat_Long("2", nearbychurchApiViewmodel,
                utils.apiLoader)
            utils.countrySearchenable = false

        }
    }
}

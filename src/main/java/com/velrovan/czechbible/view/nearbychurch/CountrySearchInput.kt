/*
 * Handles each edit of the country search text by storing it in shared utils state. At three
 * characters with a connection, it starts a new city lookup and then opens the search view.
 */
package com.velrovan.czechbible.view.nearbychurch

import androidx.compose.runtime.MutableState
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils

class CountrySearchInput(
    private val mainActivity: MainActivity,
    private val countrtyApiCall: MutableState<Boolean>,
    private val country_search: MutableState<Boolean>
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        utils.search_fields_icons = ""
        utils.country_search_value.value = text
        // The city lookup is requested once, when exactly three characters have been typed
        if (utils.country_search_value.value.length == 3 && checkForInternet(context = mainActivity)) {
            // Old options and both call flags are cleared first. Deleting back from "Prah" to
            // "Pra" fires another lookup.
            utils.country_select_array.clear()
            utils.countryApiCall = false
            countrtyApiCall.value = false
            SearchCityApi(
                utils.country_search_value.value,
                countrtyApiCall,
                mainActivity,
                utils.country_id
            )
        }
        // Nothing here sets country_search back to false. Text shorter than three keeps the
        // current value.
        if (utils.country_search_value.value.length >= 3 && checkForInternet(context = mainActivity))
            country_search.value = true
    }
}

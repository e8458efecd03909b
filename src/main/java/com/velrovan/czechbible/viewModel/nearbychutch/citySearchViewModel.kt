/*
 * Builds the Retrofit calls for the typed city and church searches and returns them unsent for the
 * caller to enqueue. A null client yields a null Call instead of a request.
 */
package com.velrovan.czechbible.viewModel.nearbychutch

import androidx.lifecycle.ViewModel
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.city.getCity
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.long_lat_church.nearby_long_lat_church
import com.velrovan.czechbible.apiServices.Api
import retrofit2.Call

/** The typed searches: cities of a country, and churches by name. */
class citySearchViewModel : ViewModel() {
    fun getCitySearchVM(search: String, countryId: String): Call<getCity?>? = Api.audioinstance()?.nearbyCitySearch(search, countryId)

    fun getSearchChurch(name: String, country: String): Call<nearby_long_lat_church?>? = Api.audioinstance()?.nearbyChurchSearch(name, country)
}

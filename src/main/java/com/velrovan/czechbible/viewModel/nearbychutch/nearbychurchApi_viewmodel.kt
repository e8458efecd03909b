/*
 * Builds the Retrofit calls that narrow a church lookup from country to state to city, or that
 * search by coordinates within a radius. Each call is returned unsent for the screen to enqueue,
 * and a null client gives null on every call except the country list.
 */
package com.velrovan.czechbible.viewModel.nearbychutch

import androidx.lifecycle.ViewModel
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.cityList.cityList
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.countryList.countryListmodel
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.long_lat_church.nearby_long_lat_church
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.stateList.stateList
import com.velrovan.czechbible.apiServices.Api
import retrofit2.Call

/** The nearby-church server calls: countries, states, cities and churches by position or place. */
class nearbychurchApi_viewmodel : ViewModel() {
    /**
     * Unlike the other calls, this one asserts that the client exists, so a null client throws
     * here instead of returning null.
     */
    fun getCountryList(): Call<countryListmodel> = Api.audioinstance()!!.nearbyCountryList()

    fun getchurchbyLong_lat(longitude: String, latitude: String, km: String): Call<nearby_long_lat_church>? =
        Api.audioinstance()?.nearbyChurchByLocation(longitude, latitude, km)

    fun getstateListByCountry(countryId: String): Call<stateList?>? = Api.audioinstance()?.nearbyStateList(countryId)

    /**
     * Lists the cities of the state whose id is passed.
     */
    fun getCityListByCountry(stateId: String): Call<cityList>? = Api.audioinstance()?.nearbyCityList(stateId)

    fun getchurch_country_state_city(countryId: String, stateId: String, cityId: String): Call<nearby_long_lat_church?>? =
        Api.audioinstance()?.nearbyChurchByPlace(countryId, stateId, cityId)
}

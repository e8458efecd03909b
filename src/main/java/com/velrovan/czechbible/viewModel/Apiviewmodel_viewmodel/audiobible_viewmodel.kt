/*
 * Builds, without sending, the Retrofit calls for the audio bible data and for the ads list. The
 * caller enqueues or executes each returned Call.
 */
package com.velrovan.czechbible.viewModel.Apiviewmodel_viewmodel

import androidx.lifecycle.ViewModel
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.model.adsManager
import com.velrovan.czechbible.navigation.audiobible
import retrofit2.Call

class audiobible_viewmodel : ViewModel() {

    fun audiobible_viewmodel(
        a: String,
        b: String,
        packagename: String,
        lastfetchtimestamp: String,
        pending_delete_item: String,
        type: String
    ): Call<audiobible> {
        // All six arguments pass to the service unchanged and in this order. Api.audioinstance()
        // must be non-null here, since !! throws otherwise.
        return Api.audioinstance()!!.audiobible(a, b, packagename, lastfetchtimestamp, pending_delete_item, type)
    }

    fun getAds(packagename: String, type: String): Call<adsManager> {
        return Api.audioinstance()!!.getAds(packagename, type)
    }
}

/*
 * Builds the Retrofit calls for the praise categories and for the praises of one category, and
 * returns them unsent. Nothing is cached or enqueued here, and a Retrofit Call runs only once, so
 * each screen must start the call it gets.
 */
package com.velrovan.czechbible.viewModel.Apiviewmodel_viewmodel

import androidx.lifecycle.ViewModel
import com.velrovan.czechbible.Entity.ApiEntity.parises.categoryListbyAppid.categoryList
import com.velrovan.czechbible.Entity.ApiEntity.parises.parisesList.parisesList
import com.velrovan.czechbible.apiServices.Api
import retrofit2.Call

/** The praises app's calls: its categories and the praises of one. */
class parises_viewmodel : ViewModel() {
    fun getCategoryListbyAppId(appid: String, search: String): Call<categoryList> =
        Api.audioinstance()!!.praiseCategories(appid, search)

    fun getParisesList(appid: String, categoryId: String): Call<parisesList> =
        Api.audioinstance()!!.praises(appid, categoryId)
}

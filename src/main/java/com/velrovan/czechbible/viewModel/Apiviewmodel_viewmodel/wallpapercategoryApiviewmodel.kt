/*
 * Gives the wallpaper screen the unsent Retrofit call that lists the images of one image category;
 * the caller enqueues it.
 */
package com.velrovan.czechbible.viewModel.Apiviewmodel_viewmodel

import androidx.lifecycle.ViewModel
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.model.imagecatergories
import retrofit2.Call

/** The server calls of the wallpapers. */
class wallpapercategoryApiviewmodel : ViewModel() {
    fun listofwallpapersformcategory(imagecategoryId: String): Call<imagecatergories> = Api.audioinstance()!!.images(imagecategoryId)
}

package com.velrovan.czechbible.viewModel

import androidx.lifecycle.ViewModel
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.model.imagecatergories
import retrofit2.Call

/** The server calls of the quote images. */
class newviewmodel : ViewModel() {
    /** The images of one image category. */
    fun Imageshow(imagecategory_id: String): Call<imagecatergories> = Api.audioinstance()!!.images(imagecategory_id)
}

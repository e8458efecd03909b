package com.velrovan.czechbible.viewModel.Apiviewmodel_viewmodel

import androidx.lifecycle.ViewModel
import com.velrovan.czechbible.Entity.ApiEntity.dailyverse.dailyverseModel
import com.velrovan.czechbible.Entity.ApiEntity.popular_verse.popularverselist.popularModelClass
import com.velrovan.czechbible.Entity.ApiEntity.popular_verse.popularversecategory.popularCategoryModel
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.view.Popularverse.popularverseresponse
import com.velrovan.czechbible.view.utils
import retrofit2.Call

class prayerVM : ViewModel() {

    // issue 6: daily and popular verse
    /** The next page of the category: it starts where the last page read (popularverseresponse) ended. */
    fun popular_verse(category: String): Call<popularModelClass>? =
        Api.audioinstance()?.popular_verse(popularVerseAppId(), category, (popularverseresponse?.end_index ?: 0).toString())

    fun popular_verse_category(): Call<popularCategoryModel>? = Api.audioinstance()?.popular_verse_category(popularVerseAppId())

    /** The verses of the days days up to date (dd-MM-yyyy). */
    fun daily_verse(date: String, days: Int): Call<dailyverseModel>? = Api.audioinstance()?.daily_verse(date, days.toString())

    private fun popularVerseAppId() = utils.sharedHelper.getInt(utils.activity!!, "POPULARVERSEAPPID").toString()
}

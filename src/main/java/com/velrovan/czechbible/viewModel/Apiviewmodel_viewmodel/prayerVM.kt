package com.velrovan.czechbible.viewModel.Apiviewmodel_viewmodel

import androidx.lifecycle.ViewModel
import com.velrovan.czechbible.Entity.ApiEntity.dailyverse.dailyverseModel
import com.velrovan.czechbible.Entity.ApiEntity.popular_verse.popularversecategory.popularCategoryModel
import com.velrovan.czechbible.Entity.ApiEntity.popular_verse.popularverselist.popularModelClass
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.model.prayerActionResponse
import com.velrovan.czechbible.model.prayerComment
import com.velrovan.czechbible.model.prayerRequestData
import com.velrovan.czechbible.model.prayerTag
import com.velrovan.czechbible.view.Popularverse.popularverseresponse
import com.velrovan.czechbible.view.utils
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The prayer requests from the server: all requests, the user's own, the tags and one request's
 * comments. A list is null while it loads; error holds the message of the last failed load.
 */
class prayerVM : ViewModel() {
    // daily and popular verse
    /** The next page of the category: it starts where the last page read (popularverseresponse) ended. */
    fun popular_verse(category: String): Call<popularModelClass>? =
        Api.audioinstance()?.popular_verse(popularVerseAppId(), category, (popularverseresponse?.end_index ?: 0).toString())

    fun popular_verse_category(): Call<popularCategoryModel>? = Api.audioinstance()?.popular_verse_category(popularVerseAppId())

    /** The verses of the days days up to date (dd-MM-yyyy). */
    fun daily_verse(date: String, days: Int): Call<dailyverseModel>? = Api.audioinstance()?.daily_verse(date, days.toString())

    private fun popularVerseAppId() = utils.sharedHelper.getInt(utils.activity!!, "POPULARVERSEAPPID").toString()

    // prayer requests
    val prayerList = MutableStateFlow<List<prayerRequestData>?>(null)
    val myPrayerList = MutableStateFlow<List<prayerRequestData>?>(null)
    val tags = MutableStateFlow<List<prayerTag>>(emptyList())
    val comments = MutableStateFlow<List<prayerComment>?>(null)
    val error = MutableStateFlow("")

    /** The answer's body when the call succeeded with result "1", null otherwise, on the main thread. */
    private fun <T> Call<T>?.answer(result: (T) -> String, onAnswer: (T?) -> Unit) {
        if (this == null) return onAnswer(null)
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                onAnswer(if (response.isSuccessful && body != null && result(body) == "1") body else null)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                onAnswer(null)
            }
        })
    }

    /** Loads all requests, or only the user's own when myPrayer. */
    fun getPrayerRequests(userId: String, myPrayer: Boolean) {
        val list = if (myPrayer) myPrayerList else prayerList
        error.value = ""
        Api.audioinstance()?.prayerRequests(userId, if (myPrayer) "1" else "0").answer({ it.result }) { body ->
            if (body == null) error.value = "0"
            list.value = body?.data ?: emptyList()
        }
    }

    fun getTags() {
        Api.audioinstance()?.prayerTags("1").answer({ it.result }) { body ->
            tags.value = body?.data ?: emptyList()
        }
    }

    fun getComments(postId: String) {
        comments.value = null
        Api.audioinstance()?.prayerComments(postId).answer({ it.result }) { body ->
            comments.value = body?.data ?: emptyList()
        }
    }

    fun addPrayer(userId: String, text: String, tagsIds: String, onDone: (prayerRequestData?) -> Unit) =
        Api.audioinstance()?.addPrayer(userId, text, tagsIds).answer({ it.result }) { onDone(it?.data) }

    fun editPrayer(userId: String, postId: String, text: String, tagsIds: String, onDone: (prayerRequestData?) -> Unit) =
        Api.audioinstance()?.editPrayer(userId, postId, text, tagsIds).answer({ it.result }) { onDone(it?.data) }

    fun deletePrayer(userId: String, postId: String, onDone: (Boolean) -> Unit) =
        Api.audioinstance()?.deletePrayer(userId, postId).answer({ it.result }) { onDone(it != null) }

    /** Turns the user's "amen" or "praying" (type) on the request on or off. */
    fun prayerAction(userId: String, postId: String, type: String, onDone: (prayerRequestData?) -> Unit) =
        Api.audioinstance()?.prayerAction(userId, postId, type).answer({ it.result }) { onDone(it?.data) }

    fun addComment(userId: String, postId: String, text: String, onDone: (prayerActionResponse?) -> Unit) =
        Api.audioinstance()?.addComment(userId, postId, text).answer({ it.result }, onDone)

    /** Puts the request as it now stands in place of the one with its id in both lists (removes it when deleted). */
    fun replace(postId: String, updated: prayerRequestData?) {
        for (list in listOf(prayerList, myPrayerList)) {
            list.value = list.value?.mapNotNull { if (it.post_id == postId) updated else it }
        }
    }
}

/*
 * Loads church texts from the server into Compose state through four ChurchTextList instances, one
 * per kind, and keeps favourite laws in Room. Each ChurchTextList remembers the key it last asked
 * for. It skips a repeat only while that key's items are non-empty, and it drops answers that
 * arrive after a different key was asked.
 */
package com.velrovan.czechbible.viewModel

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import com.velrovan.czechbible.Entity.roomEntity.church_law_favourite
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.model.churchText
import com.velrovan.czechbible.model.churchTextList
import com.velrovan.czechbible.view.checkForInternet
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** One list from the server (laws, FAQ, miracle prayers or a day's mass readings) and its state. */
class ChurchTextList {
    val items = mutableStateOf<List<churchText>>(emptyList())
    val loading = mutableStateOf(false)
    val failed = mutableStateOf(false)
    /**
     * Key of the latest load. It is set even when offline, and items stay empty then, so the next
     * load for that key asks again.
     */
    private var asked: String? = null

    /** Asks once per key (again after a failure or an empty answer); offline nothing is asked. */
    fun load(application: Application, key: String, call: () -> Call<churchTextList>?) {
        if (key == asked && items.value.isNotEmpty()) return
        failed.value = false
        // Set before the request. Answers for an older key (e.g. one date's mass readings after
        // another date was asked) are then dropped by the checks in the callbacks.
        asked = key
        items.value = emptyList()
        // Items were already cleared, so offline the list shows empty while failed stays false.
        if (!checkForInternet(application)) return
        val request = call() ?: return
        loading.value = true
        request.enqueue(object : Callback<churchTextList> {
            override fun onResponse(call: Call<churchTextList>, response: Response<churchTextList>) {
                // A stale answer also leaves loading alone, since the newer request still owns it.
                if (asked != key) return
                loading.value = false
                val body = response.body()
                // A null body and a result other than "1" both set failed and keep the list empty.
                if (body?.result == "1") items.value = body.data.orEmpty() else failed.value = true
            }

            override fun onFailure(call: Call<churchTextList>, t: Throwable) {
                if (asked != key) return
                loading.value = false
                failed.value = true
            }
        })
    }
}

/** Church laws (and the favourite ones from Room), the bible FAQ, miracle prayers and mass readings. */
class ChurchContentViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = RoomDB.getDatabase(application).churchLawDao()
    /**
     * Used both as the cache key and as the request argument for laws and FAQ.
     */
    private val packagename = "com.velrovan.czechbible"

    val laws = ChurchTextList()
    val faq = ChurchTextList()
    val miracles = ChurchTextList()
    val mass = ChurchTextList()
    val favourites = dao.favourites()

    /** The law that Laws_view shows. */
    val law = mutableStateOf<churchText?>(null)

    fun loadLaws() = laws.load(getApplication(), packagename) { Api.audioinstance()?.churchLaws(packagename) }
    fun loadFaq() = faq.load(getApplication(), packagename) { Api.audioinstance()?.bibleFaq(packagename) }
    /**
     * The app id as text keys the request, so a different id clears the list and asks again.
     */
    fun loadMiracles(appId: Int) = miracles.load(getApplication(), appId.toString()) { Api.audioinstance()?.miraclePrayers(appId.toString()) }
    fun loadMass(date: String) = mass.load(getApplication(), date) { Api.audioinstance()?.massReading(date) }

    fun setFavourite(item: churchText, favourite: Boolean) {
        val entry = church_law_favourite(item.id, item.title, item.content, System.currentTimeMillis())
        if (favourite) dao.add(entry) else dao.remove(entry)
    }
}

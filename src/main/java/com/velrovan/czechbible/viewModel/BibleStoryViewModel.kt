/*
 * Loads story categories and stories from the server into Compose state, and keeps read marks and
 * the library in Room through one DAO. Every server request goes through call. It clears failed,
 * does nothing when offline, and sets loading. It hands the body on only when the body is a
 * storyCategories or storyList whose result is "1"; otherwise it sets failed. loadStories skips a
 * pair whose stories are already shown, and search drops answers for a query that is no longer
 * current. marked and library are taken from the DAO once, when the view model is built.
 */
package com.velrovan.czechbible.viewModel

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import com.velrovan.czechbible.Entity.roomEntity.biblestory_library
import com.velrovan.czechbible.Entity.roomEntity.biblestory_markasread
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.model.story
import com.velrovan.czechbible.model.storyCategories
import com.velrovan.czechbible.model.storyCategory
import com.velrovan.czechbible.model.storyList
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The story categories and the stories of one (sub)category from the server; read marks and library from Room. */
class BibleStoryViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = RoomDB.getDatabase(application).bibleStoryDao()
    /**
     * A getter, so the app id is read from shared preferences again on every request instead of
     * being kept.
     */
    private val appId get() = utils.sharedHelper.getString(getApplication(), "BibleStoryAppId").orEmpty()

    val categories = mutableStateOf<List<storyCategory>>(emptyList())
    val stories = mutableStateOf<List<story>>(emptyList())
    val results = mutableStateOf<List<story>>(emptyList())
    val loading = mutableStateOf(false)
    val failed = mutableStateOf(false)

    /** The category and sub-category the home screen shows, kept while a story is open. */
    val category = mutableStateOf<storyCategory?>(null)
    val subcategory = mutableStateOf<String?>(null)
    /**
     * The pair last asked for, joined with a slash, e.g. category 12 with subcategory "0" gives
     * "12/0".
     */
    private var storiesKey: String? = null

    val marked = dao.marked()
    val library = dao.library()

    fun loadCategories() {
        val api = Api.audioinstance() ?: return
        call(api.storyCategories(appId)) { categories.value = it.data.orEmpty() }
    }

    /** The stories of a category and sub-category ("0" for none), once per pair. */
    fun loadStories(categoryId: String, subcategoryId: String) {
        val key = "$categoryId/$subcategoryId"
        // A repeat is skipped only once stories have arrived. While the list is still empty
        // (loading, failed or offline), the same pair is asked for again.
        if (key == storiesKey && stories.value.isNotEmpty()) return
        val api = Api.audioinstance() ?: return
        storiesKey = key
        // Cleared first so the screen shows none of the previous pair's stories while the new ones
        // load.
        stories.value = emptyList()
        call(api.stories(appId, categoryId, subcategoryId, "")) { stories.value = it.data.orEmpty() }
    }

    private var query = ""

    /** The stories whose title or text has the text; an answer to an older text is dropped. */
    fun search(text: String) {
        // query is set before anything else, so an answer still in flight for an older text sees a
        // mismatch and is dropped.
        query = text.trim()
        if (text.isBlank()) {
            results.value = emptyList()
            return
        }
        val api = Api.audioinstance() ?: return
        val asked = query
        // Searches with the category and subcategory left empty. E.g. the user types "da" and then
        // "dav": the "da" answer arrives with asked "da" but query "dav", so it is ignored.
        call(api.stories(appId, "", "", asked)) { if (asked == query) results.value = it.data.orEmpty() }
    }

    fun setRead(item: story, read: Boolean) {
        // Room row built from the story plus the current time in milliseconds; mark and unmark
        // receive the same fields.
        val mark = biblestory_markasread(item.id, item.category_id, item.subcategory_id, item.version, item.title, item.content, System.currentTimeMillis())
        if (read) dao.mark(mark) else dao.unmark(mark)
    }

    fun setKept(item: story, kept: Boolean) {
        val entry = biblestory_library(item.id, item.category_id, item.subcategory_id, item.version, item.title, item.content, System.currentTimeMillis())
        if (kept) dao.keep(entry) else dao.remove(entry)
    }

    fun remove(entry: biblestory_library) = dao.remove(entry)

    /** Asks the server when online; offline the list stays as it is and the screen says so. */
    private fun <T> call(call: Call<T>, onData: (T) -> Unit) {
        failed.value = false
        // Offline, loading and failed both stay false, so stories and results keep their last
        // values.
        if (!checkForInternet(getApplication())) return
        loading.value = true
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                loading.value = false
                val body = response.body()
                // Only these two response types are checked; any other T counts as not ok and sets
                // failed.
                val ok = when (body) {
                    is storyCategories -> body.result == "1"
                    is storyList -> body.result == "1"
                    else -> false
                }
                if (body != null && ok) onData(body) else failed.value = true
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                loading.value = false
                failed.value = true
            }
        })
    }
}

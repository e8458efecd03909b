/*
 * Loads quiz lists from the server into Compose state through quizListLoader. It also exposes the
 * remote quiz's Room DAO through remoteQuizViewmodel. A loader keeps its last good items until a
 * new answer with result "1" replaces them.
 */
package com.velrovan.czechbible.viewModel.biblequiz_viewmodel

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.model.quizItem
import com.velrovan.czechbible.model.quizList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** One list of the quiz server: loading, failed, and the items of the last good answer. */
class quizListLoader {
    val loading = mutableStateOf(false)
    val failed = mutableStateOf(false)
    val items = mutableStateListOf<quizItem>()

    fun load(call: Call<quizList>?) {
        // A missing call counts as failed at once, without touching loading or items.
        if (call == null) {
            failed.value = true
            return
        }
        loading.value = true
        failed.value = false
        call.enqueue(object : Callback<quizList> {
            override fun onResponse(call: Call<quizList>, response: Response<quizList>) {
                val body = response.body()
                loading.value = false
                // A null body or a result other than "1" keeps the previous items and only sets
                // failed.
                if (body == null || body.result != "1") {
                    failed.value = true
                    return
                }
                // Cleared and refilled in place, so whoever reads items keeps the same snapshot
                // list instance.
                items.clear()
                items.addAll(body.data.orEmpty())
            }

            override fun onFailure(call: Call<quizList>, t: Throwable) {
                loading.value = false
                failed.value = true
            }
        })
    }
}

/** The remote quiz's answers and pins in Room. */
class remoteQuizViewmodel(application: Application) : AndroidViewModel(application) {
    /**
     * Public, so screens use the DAO directly for answers and pins.
     */
    val dao = RoomDB.getDatabase(application).remoteQuizDao()
}

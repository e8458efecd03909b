package com.velrovan.czechbible.viewModel

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import com.velrovan.czechbible.Entity.roomEntity.product_favourite
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.model.bookItem
import com.velrovan.czechbible.model.product
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** A list from the server with its state; the answer is set on the main thread. */
class ServerList<T> {
    val items = mutableStateOf<List<T>>(emptyList())
    val loading = mutableStateOf(false)
    val failed = mutableStateOf(false)

    /** Asks again only when the list is empty; offline nothing is asked. */
    fun <R> load(application: Application, call: () -> Call<R>?, data: (R) -> List<T>?) {
        if (items.value.isNotEmpty() || loading.value || !checkForInternet(application)) return
        val request = call() ?: return
        failed.value = false
        loading.value = true
        request.enqueue(object : Callback<R> {
            override fun onResponse(call: Call<R>, response: Response<R>) {
                val list = response.body()?.let(data)
                loading.value = false
                if (list == null) failed.value = true else items.value = list
            }

            override fun onFailure(call: Call<R>, t: Throwable) {
                loading.value = false
                failed.value = true
            }
        })
    }
}

/** The shop's products from the server and the favourite products kept in Room. */
class productViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = RoomDB.getDatabase(application).productDao()
    val products = ServerList<product>()
    val books = ServerList<bookItem>()
    val favourites = dao.favourites()

    fun loadProducts() = products.load(getApplication(), { Api.audioinstance()?.products(utils.sharedHelper.getInt(getApplication<Application>(), "PRODUCT_APP_ID").toString()) }) {
        if (it.result == "1") it.data.orEmpty() else null
    }

    fun loadBooks() = books.load(getApplication(), { Api.audioinstance()?.books(getApplication<Application>().packageName) }) {
        if (it.result == "1") it.data.orEmpty() else null
    }

    fun isFavourite(id: String) = dao.isFavourite(id)

    /** Adds the product to the favourites, or removes it when it is one already. */
    fun toggleFavourite(item: product, favourite: Boolean) {
        val row = product_favourite(item.product_id, item.title, item.price, item.description, item.image, item.link, System.currentTimeMillis())
        if (favourite) dao.remove(row) else dao.add(row)
    }
}

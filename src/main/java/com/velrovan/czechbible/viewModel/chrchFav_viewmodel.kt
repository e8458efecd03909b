package com.velrovan.czechbible.viewModel

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.AndroidViewModel
import com.velrovan.czechbible.Entity.roomEntity.churchFav
import com.velrovan.czechbible.databases.RoomDB

/** Favourite nearby churches, kept in Room; allChruchFav follows every insert and delete. */
class chrchFav_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = RoomDB.getDatabase(application).churchFavDao()
    val allChruchFav = mutableStateListOf<churchFav>().apply { addAll(dao.all()) }

    private fun reload() { allChruchFav.clear(); allChruchFav.addAll(dao.all()) }

    fun inserFavChurch(item: churchFav) { dao.insert(item); reload() }

    fun deleteFavChurch(churchId: String) { dao.delete(churchId); reload() }

    /** Called only for a church that is saved. */
    fun getSingleChruchFav(churchId: String): churchFav = dao.byChurchId(churchId)!!

    fun getSingleChruchFavBoolean(churchId: String): Boolean = dao.byChurchId(churchId) != null
}

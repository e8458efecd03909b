package com.velrovan.czechbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.czechbible.Entity.roomEntity.popupimageentity
import com.velrovan.czechbible.databases.RoomDB

/** The popup pictures kept on the device: whether there are any, those shown (or not yet), marking one shown. */
class popupimageEntity_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = RoomDB.getDatabase(application).quotesDao()

    fun checkIfTheImageIsHere(): Boolean = dao.popupImageCount() > 0

    fun getNonLoadedANDLoadedImage(loaded: Boolean): List<popupimageentity> = dao.popupImages(loaded)

    fun updateLoadedImage(loaded: Boolean, id: Int) = dao.setPopupImageLoaded(loaded, id)
}

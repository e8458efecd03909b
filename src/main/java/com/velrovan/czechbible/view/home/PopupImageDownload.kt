package com.velrovan.czechbible.view.home

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.velrovan.czechbible.Entity.roomEntity.popupimageentity
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.image.loadBytes
import com.velrovan.czechbible.view.utils
import java.io.File

/** Set while an ad shows in a popup picture's place (PopupImageController.kt): the picture is hidden then. */
val adchanger = mutableStateOf(false)

private var popupImagesFetched = false

/** How many popup pictures this run kept: read by workWithImageDownload, so its caller shows them once kept. */
private val popupImagesKept = mutableStateOf(0)

/**
 * Once a run and online: downloads the popup pictures of the app's POPUP_IMAGE_APPID that aren't kept
 * yet into files, and keeps each in the popupimage table, not yet shown.
 */
@Composable
fun workWithImageDownload(mainActivity: MainActivity) {
    popupImagesKept.value
    val appId = utils.sharedHelper.getString(mainActivity, "POPUP_IMAGE_APPID")
    if (popupImagesFetched || appId.isNullOrEmpty() || !checkForInternet(mainActivity)) return
    popupImagesFetched = true
    val context = mainActivity.applicationContext
    Thread {
        try {
            val dao = RoomDB.getDatabase(context).quotesDao()
            val kept = dao.popupImageIds()
            val dir = File(context.filesDir, "popupimages").apply { mkdirs() }
            Api.audioinstance()?.popupImages(appId)?.execute()?.body()?.data.orEmpty().forEach {
                val id = it.image_id.toIntOrNull() ?: return@forEach
                if (id in kept) return@forEach
                val bytes = loadBytes(it.image) ?: return@forEach
                val file = File(dir, "$id.png").apply { writeBytes(bytes) }
                dao.addPopupImage(popupimageentity(id, file.path, it.image, it.image_name, appId, false))
                Handler(Looper.getMainLooper()).post { popupImagesKept.value++ }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            popupImagesFetched = false
        }
    }.start()
}

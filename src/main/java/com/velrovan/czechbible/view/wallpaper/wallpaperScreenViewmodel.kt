package com.velrovan.czechbible.view.wallpaper

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import com.velrovan.czechbible.MainActivity

/** Fetches a category's wallpapers once per category, however often the screen composes. */
class wallpaperScreenViewmodel : ViewModel() {
    private var fetchedCategory: String? = null

    fun wallpaperApiCall(
        mainActivity: MainActivity, categoryId: String,
        onFetchingState: () -> Unit, onSuccessState: () -> Unit, onFailerState: () -> Unit
    ) {
        if (fetchedCategory == categoryId) return
        fetchedCategory = categoryId
        onFetchingState()
        // the answer's states are set on the main thread (Retrofit may call back on OkHttp's threads)
        val main = Handler(Looper.getMainLooper())
        getwallpapersfromcategoryId(mainActivity, categoryId, { main.post { onSuccessState() } }, { main.post { onFailerState() } })
    }
}

/*
 * Keeps the last requested category id in a view model, so it outlives recomposition.
 */
package com.velrovan.czechbible.view.wallpaper

import androidx.lifecycle.ViewModel
import com.velrovan.czechbible.MainActivity

/** Fetches a category's wallpapers once per category, however often the screen composes. */
class wallpaperScreenViewmodel : ViewModel() {
    private var fetchedCategory: String? = null

    fun wallpaperApiCall(
        mainActivity: MainActivity, categoryId: String,
        onFetchingState: () -> Unit, onSuccessState: () -> Unit, onFailerState: () -> Unit
    ) {
        // Compares with the last id only: A, B, A fetches three times, and a failed fetch still
        // counts.
        if (fetchedCategory == categoryId) return
        fetchedCategory = categoryId
        onFetchingState()
        getwallpapersfromcategoryId(mainActivity, categoryId, onSuccessState, onFailerState)
    }
}

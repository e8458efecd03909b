package com.velrovan.czechbible

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.velrovan.czechbible.model.imagecatergories

/** The activity's shared state. */
class mainviewmodel : ViewModel() {
    // issue 8: quotes, images, wallpapers
    /** The images of the category shown by the image grid, once loaded. */
    var imageshown by mutableStateOf<imagecatergories?>(null)

    /** True while the wallpapers of a category are being fetched. */
    var wallpaperScreenApiState by mutableStateOf(false)
}

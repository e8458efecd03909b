package com.velrovan.czechbible.viewModel

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import com.velrovan.czechbible.model.videoData

/** The video screens' view model, scoped to the activity. */
class Videoviewable : ViewModel() {
    /** The videos the player plays, in order: a category's, the chapter's or the favourites. */
    val playlist = mutableStateListOf<videoData>()

    fun play(videos: List<videoData>) {
        playlist.clear()
        playlist.addAll(videos)
    }
}

package com.velrovan.czechbible

import androidx.lifecycle.ViewModel
import com.velrovan.czechbible.view.Popularverse.verseListState
import kotlinx.coroutines.flow.MutableStateFlow

class mainviewmodel : ViewModel() {
    // issue 6: daily and popular verse
    /** The popular verses of the category shown, and how far its pages have been read. */
    val _verselist = MutableStateFlow(verseListState())
}

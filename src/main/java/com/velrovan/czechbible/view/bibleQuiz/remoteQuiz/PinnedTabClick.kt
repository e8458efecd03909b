/*
 * Handles taps on the pinned tab by selecting index 2 and resetting the shared pinned search text.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.runtime.MutableState
import com.velrovan.czechbible.view.utils

class PinnedTabClick (private val bottomIndex: MutableState<Int>) : Function0<Unit> {
    override operator fun invoke() {
        bottom_value_index = 2
        // The search text is cleared before bottomIndex changes, so the recomposition triggered by
        // that write already sees the empty text.
        utils.pinned_search_text = ""
        bottomIndex.value = bottom_value_index
    }
}

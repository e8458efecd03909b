/*
 * Handles taps on the recent tab by selecting index 1.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.runtime.MutableState

class RecentTabClick (private val bottomIndex: MutableState<Int>) : Function0<Unit> {
    override operator fun invoke() {
        // bottomIndex is copied from the shared value after it is set, so both hold 1.
        bottom_value_index = 1
        bottomIndex.value = bottom_value_index
    }
}

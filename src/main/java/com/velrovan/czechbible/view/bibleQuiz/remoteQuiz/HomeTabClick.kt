/*
 * Handles taps on the home tab by selecting index 0 and clearing cat_api.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.runtime.MutableState

class HomeTabClick (private val bottomIndex: MutableState<Int>) : Function0<Unit> {
    override operator fun invoke() {
        // bottomIndex is written last and copied from this shared value, so the two agree when
        // recomposition runs.
        bottom_value_index = 0
        cat_api = false
        bottomIndex.value = bottom_value_index
    }
}

/*
 * Adds a 70dp tall, zero-width spacer as lazy item content; the LazyItemScope receiver limits
 * calls to item lambdas.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.RecentListEndGap() {
    Spacer(modifier = Modifier.height(70f.dp))
}

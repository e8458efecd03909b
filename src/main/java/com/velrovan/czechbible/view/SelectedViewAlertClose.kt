/*
 * Resets both parts of the alertPopup pair to null when invoked.
 */
package com.velrovan.czechbible.view

import androidx.compose.runtime.MutableState

internal fun SelectedViewAlertClose(alertPopup: MutableState<Pair<Int?, String?>>) = { alertPopup.value = Pair(null, null) }

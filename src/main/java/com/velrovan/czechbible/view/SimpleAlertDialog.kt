/*
 * Shows a one-button alert with the fixed dailyverse_failed text whenever the caller's alert state
 * is true; the caller owns that state and sets it to open the dialog.
 */
package com.velrovan.czechbible.view

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R

/** Tells the user that the action failed, while alert is set. */
@Composable
fun SimpleAlertDialog(mainActivity: MainActivity, alert: MutableState<Boolean>) {
    if (alert.value) {
        // A dismiss and the OK button both clear alert, which removes the dialog on the next
        // recomposition.
        AlertDialog(
            onDismissRequest = { alert.value = false },
            text = { Text(mainActivity.getString(R.string.dailyverse_failed)) },
            confirmButton = { TextButton(onClick = { alert.value = false }) { Text(stringResource(android.R.string.ok)) } }
        )
    }
}

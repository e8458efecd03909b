/*
 * Shows a dialog explaining that a refused permission is needed, for as long as the passed state
 * is true. One button opens this app's page in the system settings and the other only closes the
 * dialog. Every way of leaving the dialog, including a dismiss outside it, sets the state back to
 * false.
 */
package com.velrovan.czechbible.view.image

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R

/** Tells that a refused permission is needed and opens the app's settings page. */
@Composable
fun SimpleAlertDialog(mainActivity: MainActivity, openDialog: MutableState<Boolean>) {
    // The caller owns the state: setting it to true shows the dialog, and while it is false
    // nothing is composed.
    if (!openDialog.value) return
    AlertDialog(
        onDismissRequest = { openDialog.value = false },
        title = { Text(stringResource(R.string.permission_needed)) },
        text = { Text(stringResource(R.string.permission_needed_text)) },
        confirmButton = {
            TextButton(onClick = {
                openDialog.value = false
                mainActivity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", mainActivity.packageName, null))
                )
            }) { Text(stringResource(R.string.open_settings)) }
        },
        dismissButton = { TextButton(onClick = { openDialog.value = false }) { Text(stringResource(R.string.cancel_audio)) } }
    )
}

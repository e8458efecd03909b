/*
 * Builds the blocked-app dialog from values stored in the settings under IS_BLOCKAPP_ keys,
 * reading them again on each composition. The dialog holds no state of its own; every way of
 * closing it clears the shared isBlockedpopup flag.
 */
package com.velrovan.czechbible.view.splashscreens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.navigation.isBlockedpopup
import com.velrovan.czechbible.view.utils.Companion.sharedHelper

/**
 * The popup over the app's screens while the server marks this app as blocked: the alternative app
 * stored by check_API_INFO, with a button that opens its link. Only when its cancel_button is "1"
 * can the popup be closed, by its cancel button or back; otherwise it stays.
 */
@Composable
fun BlockedAppPopup(mainActivity: MainActivity) {
    val name = sharedHelper.getString(mainActivity, "IS_BLOCKAPP_APPNAME").orEmpty()
    val link = sharedHelper.getString(mainActivity, "IS_BLOCKAPP_APPLINK").orEmpty()
    // Any value other than the exact string "1", including a missing one, counts as no cancel.
    val cancel = sharedHelper.getString(mainActivity, "IS_BLOCKAPP_CANCEL_BUTTON") == "1"
    // Outside taps never close the dialog. Back closes it only when cancel is allowed, and it ends
    // in the same flag reset as the cancel button.
    Dialog(
        onDismissRequest = { isBlockedpopup = false },
        properties = DialogProperties(dismissOnBackPress = cancel, dismissOnClickOutside = false)
    ) {
        Card(shape = RoundedCornerShape(8.dp)) {
            Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The stored logo string is handed to Coil's AsyncImage as its model, and the app
                // name serves as the content description.
                AsyncImage(sharedHelper.getString(mainActivity, "IS_BLOCKAPP_APP_LOGO"), name, Modifier.size(96.dp))
                Text(name, fontWeight = FontWeight.Bold)
                Text(sharedHelper.getString(mainActivity, "IS_BLOCKAPP_SHORT_DESCRIPTION").orEmpty(), textAlign = TextAlign.Center)
                // The stored link opens in whichever app handles ACTION_VIEW for it; the flag is
                // untouched, so the dialog is still there on return.
                Button(onClick = { mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }) {
                    Text(stringResource(R.string.open))
                }
                if (cancel) TextButton(onClick = { isBlockedpopup = false }) { Text(stringResource(R.string.cancel)) }
            }
        }
    }
}

/*
 * Collects a support message and, on send, builds a mailto intent that the user's mail app
 * completes; the app itself sends nothing. A blank message only raises the empty flag, which
 * typing clears. On a device without a mail app, the user gets a toast instead of a crash.
 */
package com.velrovan.czechbible.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.PrayerRequest.PrayerTopBar
import com.velrovan.czechbible.view.PrayerRequest.prayerBold
import com.velrovan.czechbible.view.PrayerRequest.prayerRegular
import com.velrovan.czechbible.view.PrayerRequest.prayerThemeColor

/**
 * A message to support, sent as an email by the user's mail app; the screen it was opened from
 * (screentype, "null" when none) goes in the subject.
 */
@Composable
fun talktosupport(mainActivity: MainActivity, navController: NavHostController, screentype: String) {
    var message by remember { mutableStateOf("") }
    // True only after a send with a blank message, and cleared on the next keystroke, so the
    // warning disappears as soon as the user types.
    var empty by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize()) {
        PrayerTopBar(stringResource(R.string.support_title), { navController.navigateBack() })
        Column(Modifier.padding(16.dp)) {
            OutlinedTextField(
                message, { message = it; empty = false }, Modifier.fillMaxWidth().height(180.dp),
                placeholder = { Text(stringResource(R.string.support_hint)) }
            )
            if (empty) Text(stringResource(R.string.support_empty), color = Color.Red, fontFamily = prayerRegular)
            Spacer(Modifier.height(16.dp))
            Button(
                onClick = {
                    if (message.isBlank()) empty = true
                    else {
                        // screentype arrives as text, so an absent screen is the literal "null";
                        // it is replaced by the support title in the subject.
                        val about = if (screentype == "null") mainActivity.getString(R.string.support_title) else screentype
                        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps;
                        // the address goes in EXTRA_EMAIL, which takes a string array.
                        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
                            putExtra(Intent.EXTRA_EMAIL, arrayOf(mainActivity.getString(R.string.support_email)))
                            putExtra(Intent.EXTRA_SUBJECT, mainActivity.getString(R.string.support_subject, about))
                            // Surrounding whitespace is trimmed from the body; the blank check
                            // above ensures something remains.
                            putExtra(Intent.EXTRA_TEXT, message.trim())
                        }
                        // startActivity throws ActivityNotFoundException when no app handles the
                        // intent; it is caught here, so the user sees a toast.
                        try {
                            mainActivity.startActivity(mail)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(mainActivity, mainActivity.getString(R.string.support_no_mail), Toast.LENGTH_SHORT).show()
                        }
                    }
                },
                colors = ButtonDefaults.buttonColors(backgroundColor = prayerThemeColor()),
                modifier = Modifier.fillMaxWidth()
            ) { Text(stringResource(R.string.support_send), color = Color.White, fontFamily = prayerBold) }
        }
    }
}

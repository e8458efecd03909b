package com.velrovan.czechbible

import android.content.Intent
import android.net.Uri
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.utils.Companion.sharedHelper

const val NOTIFICATION_HISTORY = "NOTIFICATION_HISTORY"

data class PushMessage(
    val value: String, val notificationType: String, val booknumber: String, val chapternumber: String,
    val versenumber: String, val title: String, val body: String, val deeplink_url: String
)

/** Keeps a push that opened the app in the notification history, once per launch. */
@Composable
fun PushNotify(
    value: String, notificationType: String, booknumber: String, chapternumber: String, versenumber: String,
    title: String, body: String, deeplink_url: String, mainActivity: MainActivity
) {
    LaunchedEffect(Unit) {
        val history = sharedHelper.getList(mainActivity, NOTIFICATION_HISTORY)
        history.add(0, Gson().toJson(PushMessage(value, notificationType, booknumber, chapternumber, versenumber, title, body, deeplink_url)))
        sharedHelper.putString(mainActivity, NOTIFICATION_HISTORY, Gson().toJson(history))
    }
}

/** Shows the push that opened the app; opening it goes to its verse or its link. */
@Composable
fun NotficationAlert(
    navController: NavHostController, mainActivity: MainActivity, booknumber: String, chaptername: String,
    versenumber: String, body: String, title: String, deeplink_url: String, apicall: MutableState<Boolean>,
    notificationType: String, image: String
) {
    if (!apicall.value) return
    AlertDialog(
        onDismissRequest = { apicall.value = false },
        title = { Text(title) },
        text = { Text(body) },
        confirmButton = {
            TextButton(onClick = {
                apicall.value = false
                if (booknumber.isNotEmpty()) {
                    navController.navigate(Screen.home.route + "/" + booknumber + " /" + chaptername + " / " + " /" + versenumber)
                } else if (deeplink_url.isNotEmpty()) {
                    mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink_url)))
                }
            }) { Text(stringResource(R.string.open)) }
        },
        dismissButton = { TextButton(onClick = { apicall.value = false }) { Text(stringResource(R.string.close)) } }
    )
}

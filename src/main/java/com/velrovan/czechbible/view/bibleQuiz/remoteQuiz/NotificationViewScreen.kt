/*
 * Shows the notification held in the top-level selectedNotification value, or an empty message
 * when there is none. The content scrolls, and each part appears only when its field is non-empty.
 * In order, these are a cropped image up to 240dp high, the title and body, and a button that
 * navigates to a verse route built from book, chapter and verse numbers. A last button hands the
 * link to another app through a view intent.
 */
package com.velrovan.czechbible.view.bibleQuiz.remoteQuiz

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.selectedNotification
import com.velrovan.czechbible.view.MenuTopBar
import com.velrovan.czechbible.view.menuBackground
import com.velrovan.czechbible.view.menuBold
import com.velrovan.czechbible.view.menuRegular
import com.velrovan.czechbible.view.menuTextColor
import com.velrovan.czechbible.view.menuThemeColor
import com.velrovan.czechbible.view.utils

/** One notification: its image, title and text, and its verse or link to open. */
@Composable
fun NotificationViewScreen(navController: NavHostController, mainActivity: MainActivity) {
    // Comes from a top-level value rather than a route argument, so whatever opens this screen has
    // to set it first.
    val push = selectedNotification
    // One colour set is shared by both action buttons.
    val buttons = ButtonDefaults.buttonColors(backgroundColor = menuThemeColor(mainActivity), contentColor = Color.White)
    Column(Modifier.fillMaxSize().background(menuBackground(mainActivity))) {
        MenuTopBar(stringResource(R.string.notification_settings), navController)
        if (push == null) {
            Text(stringResource(R.string.notification_history_empty), Modifier.padding(32.dp), color = menuTextColor(mainActivity))
            // Leaves the Column lambda early, so only the top bar and the message are drawn.
            return@Column
        }
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            // An empty image string skips the image. heightIn caps it at 240dp, and Crop fills the
            // width and cuts off what overflows.
            if (push.image.isNotEmpty()) {
                AsyncImage(push.image, null, Modifier.fillMaxWidth().heightIn(max = 240.dp), contentScale = ContentScale.Crop)
            }
            Text(push.title, Modifier.padding(top = 12.dp), color = menuTextColor(mainActivity), fontFamily = menuBold, fontSize = getNonScaledSp(utils.text_size_20))
            Text(push.body, Modifier.padding(top = 8.dp), color = menuTextColor(mainActivity), fontFamily = menuRegular, fontSize = getNonScaledSp(utils.text_size_16))
            // A notification with both a book number and a link shows both buttons.
            if (push.booknumber.isNotEmpty()) {
                Button(onClick = {
                    // The form that the splash uses for a verse.
                    navController.navigate(Screen.home.route + "/" + push.booknumber + " /" + push.chapternumber + " / " + " /" + push.versenumber)
                }, Modifier.padding(top = 16.dp), colors = buttons) { Text(stringResource(R.string.notification_read)) }
            }
            // The system chooses which installed app handles ACTION_VIEW for the parsed link.
            if (push.deeplink_url.isNotEmpty()) {
                Button(onClick = {
                    mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(push.deeplink_url)))
                }, Modifier.padding(top = 16.dp), colors = buttons) { Text(stringResource(R.string.notification_link)) }
            }
        }
    }
}

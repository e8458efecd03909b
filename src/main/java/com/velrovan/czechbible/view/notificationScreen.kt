/*
 * Two screens over stored notification data. The settings screen mirrors the off flag and the hour
 * from utils.sharedHelper in Compose state, writes each change straight back, then calls
 * scheduleDailyVerse. That call takes only the activity, so a new setting reaches it through
 * storage rather than as an argument. The history screen reads notificationHistory once into state
 * and lists it; a tap puts the entry in the shared selectedNotification before navigating to the
 * notification view. Clearing overwrites the stored NOTIFICATION_HISTORY string and empties the
 * state together, so the screen and storage agree.
 */
package com.velrovan.czechbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.NOTIFICATION_HISTORY
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.notificationHistory
import com.velrovan.czechbible.selectedNotification
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.scheduleDailyVerse
import java.text.DateFormat
import java.util.Date

/** The notification settings: notifications on or off, the daily verse's hour, and the history. */
@Composable
fun notificationScreen(mainActivity: MainActivity, navController: NavHostController) {
    val helper = utils.sharedHelper
    // Storage keeps the off state, so the switch shows its negation and the click writes !on back;
    // for example on = true is saved as notificationOff = false.
    var on by remember { mutableStateOf(!helper.getBoolean(mainActivity, utils.notificationOff)) }
    // A saved value of 0 or below reads as 8; a saved 14 stays 14.
    var hour by remember { mutableIntStateOf(helper.getInt(mainActivity, utils.hour).takeIf { it > 0 } ?: 8) }
    Column(Modifier.fillMaxSize().background(menuBackground(mainActivity))) {
        MenuTopBar(stringResource(R.string.notification_settings), navController)
        SettingRow(Icons.Default.Notifications, stringResource(R.string.notification_enable), on) {
            // The state flips first so the write below can store its negation, and the stored
            // value is in place before scheduleDailyVerse runs.
            on = !on
            helper.putBoolean(mainActivity, utils.notificationOff, !on)
            scheduleDailyVerse(mainActivity)
        }
        // The hour row shows only while notifications are on; turning them off keeps the saved
        // hour for when they are turned back on.
        if (on) {
            // Each button wraps at the ends, then saves and reschedules like the switch: minus on
            // 1 gives 23, plus on 23 gives 1, and minus on 8 gives 7.
            Row(Modifier.fillMaxWidth().padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Schedule, null, tint = menuTextColor(mainActivity))
                Text(
                    stringResource(R.string.notification_hour, hour), Modifier.weight(1f).padding(start = 16.dp),
                    color = menuTextColor(mainActivity), fontFamily = menuRegular, fontSize = getNonScaledSp(utils.text_size_16)
                )
                // The splash counts a saved 0 as unset, so the hours go from 1 to 23.
                IconButton(onClick = { hour = if (hour <= 1) 23 else hour - 1; helper.putInt(mainActivity, utils.hour, hour); scheduleDailyVerse(mainActivity) }) {
                    Icon(Icons.Default.Remove, "Earlier", tint = menuTextColor(mainActivity))
                }
                IconButton(onClick = { hour = if (hour >= 23) 1 else hour + 1; helper.putInt(mainActivity, utils.hour, hour); scheduleDailyVerse(mainActivity) }) {
                    Icon(Icons.Default.Add, "Later", tint = menuTextColor(mainActivity))
                }
            }
            Divider()
        }
        SettingRow(Icons.Default.History, stringResource(R.string.notification_history)) {
            navController.navigate(Screen.notificationHistory.route)
        }
    }
}

/** The received notifications, newest first; a tap opens one in the notification view. */
@Composable
fun NotificationHistory(mainActivity: MainActivity, navController: NavHostController) {
    // Read once when the screen is composed; the clear button replaces the state directly instead
    // of reading storage again.
    var history by remember { mutableStateOf(notificationHistory(mainActivity)) }
    Column(Modifier.fillMaxSize().background(menuBackground(mainActivity))) {
        MenuTopBar(stringResource(R.string.notification_history), navController)
        if (history.isEmpty()) {
            Text(
                stringResource(R.string.notification_history_empty), Modifier.fillMaxWidth().padding(32.dp),
                color = menuTextColor(mainActivity), textAlign = TextAlign.Center, fontFamily = menuRegular
            )
        } else {
            // Storage and state are cleared together: the stored history is overwritten, and the
            // empty list switches this block to the empty message on the next recomposition.
            TextButton(onClick = {
                utils.sharedHelper.putString(mainActivity, NOTIFICATION_HISTORY, "")
                history = emptyList()
            }, Modifier.align(Alignment.End)) { Text(stringResource(R.string.notification_clear)) }
        }
        // The list sits outside the if, so with an empty history it is composed but shows no rows.
        LazyColumn {
            items(history) { push ->
                Column(
                    Modifier.fillMaxWidth().clickable {
                        // The tapped entry travels through the shared selectedNotification, not
                        // the route, so it is set before navigate is called.
                        selectedNotification = push
                        navController.navigate(Screen.notificationView.route)
                    }.padding(16.dp, 12.dp)
                ) {
                    Text(push.title, color = menuTextColor(mainActivity), fontFamily = menuBold, fontSize = getNonScaledSp(utils.text_size_16))
                    Text(push.body, color = menuTextColor(mainActivity), fontFamily = menuRegular, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    // A time of 0 or below gets no date line; other times are epoch milliseconds,
                    // shown in the device's locale as a medium date and a short time.
                    if (push.time > 0) {
                        Text(
                            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(push.time)),
                            color = menuTextColor(mainActivity).copy(alpha = 0.6f), fontSize = getNonScaledSp(utils.text_size_12)
                        )
                    }
                }
                Divider()
            }
        }
    }
}

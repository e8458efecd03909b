package com.velrovan.czechbible

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.core.app.NotificationCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.utils.Companion.sharedHelper

const val NOTIFICATION_HISTORY = "NOTIFICATION_HISTORY"

data class PushMessage(
    val value: String, val notificationType: String, val booknumber: String, val chapternumber: String,
    val versenumber: String, val title: String, val body: String, val deeplink_url: String,
    val image: String = "", val time: Long = System.currentTimeMillis()
)

/** The notification that the notification view shows: the one opened from a push or from the history. */
var selectedNotification: PushMessage? = null

/** The received notifications, newest first. */
fun notificationHistory(context: Context): List<PushMessage> =
    sharedHelper.getList(context, NOTIFICATION_HISTORY).map { Gson().fromJson(it, PushMessage::class.java) }

/** Keeps a notification in the history, once: one with the same value, title and body is there already. */
fun keepNotification(context: Context, push: PushMessage) {
    val history = notificationHistory(context)
    if (history.any { it.value == push.value && it.title == push.title && it.body == push.body }) return
    val list = ArrayList(history.map { Gson().toJson(it) })
    list.add(0, Gson().toJson(push))
    sharedHelper.putString(context, NOTIFICATION_HISTORY, Gson().toJson(list))
}

/**
 * Receives the pushes: keeps each in the history and shows it, unless notifications are off. Its
 * data go as extras to MainActivity, where the splash hands them to PushNotify and NotficationAlert.
 */
class PushMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        if (sharedHelper.getBoolean(this, utils.notificationOff)) return
        val data = message.data
        val title = data["title"] ?: message.notification?.title ?: ""
        val body = data["body"] ?: message.notification?.body ?: ""
        keepNotification(
            this, PushMessage(
                data["PUSH_VALUE"] ?: "", data["notificationType"] ?: "", data["booknumber"] ?: "",
                data["chapternumber"] ?: "", data["versenumber"] ?: "", title, body, data["deeplink_url"] ?: "", data["image"] ?: ""
            )
        )
        val open = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            data.forEach { (key, value) -> putExtra(key, value) }
        }
        val id = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
        val content = PendingIntent.getActivity(this, id, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        createNotification(this)
        val notification = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(content)
            .setAutoCancel(true)
            .build()
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
    }
}

/** Keeps a push that opened the app in the notification history, once per launch. */
@Composable
fun PushNotify(
    value: String, notificationType: String, booknumber: String, chapternumber: String, versenumber: String,
    title: String, body: String, deeplink_url: String, mainActivity: MainActivity
) {
    LaunchedEffect(Unit) {
        keepNotification(
            mainActivity,
            PushMessage(value, notificationType, booknumber, chapternumber, versenumber, title, body, deeplink_url,
                mainActivity.intent.extras?.getString("image") ?: "")
        )
    }
}

/**
 * Opens the push that opened the app in the notification view, over the start screen that the
 * splash's navigationFunction opens. A push that navigationFunction opens itself (a reading plan,
 * a verse by booknum, a quiz) and a user not yet onboarded get no view. apicall is true until done.
 */
@Composable
fun NotficationAlert(
    navController: NavHostController, mainActivity: MainActivity, booknumber: String, chaptername: String,
    versenumber: String, body: String, title: String, deeplink_url: String, apicall: MutableState<Boolean>,
    notificationType: String, image: String
) {
    LaunchedEffect(Unit) {
        if (!apicall.value) return@LaunchedEffect
        apicall.value = false
        val extras: Bundle? = mainActivity.intent.extras
        val openedBySplash = extras != null &&
            (extras["planid"] != null || extras["booknum"] != null || !extras.getString("quiz_id").isNullOrEmpty())
        if (openedBySplash || !sharedHelper.getBoolean(mainActivity, utils.onboard)) return@LaunchedEffect
        selectedNotification = PushMessage(
            extras?.getString("PUSH_VALUE") ?: "", notificationType, booknumber, chaptername, versenumber,
            title, body, deeplink_url, image
        )
        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
                if (destination.route == Screen.splash.route) return
                controller.removeOnDestinationChangedListener(this)
                // After the start screen has been put on the stack, not while it is being put there.
                Handler(Looper.getMainLooper()).post { controller.navigate(Screen.notificationView.route) }
            }
        })
    }
}

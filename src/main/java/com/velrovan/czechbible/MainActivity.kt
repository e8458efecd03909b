/*
 * Hosts the app's activity. onCreate publishes it through utils.activity and draws the Compose
 * navigation. On a first launch on Android 13 or later, it also asks for the notification
 * permission. onResume refreshes isOnline from checkForInternet each time the activity comes
 * forward. createNotification registers the channel that notifications post to, which Android 8 or
 * later needs before one is shown.
 */
package com.velrovan.czechbible

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.VideoView
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.velrovan.czechbible.navigation.SetUpNavigation
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils
import kotlinx.coroutines.CoroutineScope

/** The splash's scope and video, kept for the whole process. */
var Scope: CoroutineScope? = null
var videoView: VideoView? = null
var firsttimesharedprefresncevalueassign = 0

const val NOTIFICATION_CHANNEL_ID = "czechbible"

fun createNotification(context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT
        )
        // Registering the same channel id again is harmless, so the push service can call this
        // before every notification.
        context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
    }
}

class MainActivity : FragmentActivity() {
    val isOnline = mutableStateOf(false)
    var permissionDenioned = false
    // True until the reading screen's bottom banner has loaded an ad.
    val state = mutableStateOf(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set before setContent so that code run during composition, such as Development's
        // base path, can reach the activity.
        utils.activity = this
        setContent { SetUpNavigation(this) }
        // alarms, the daily verse and pushes show only once notifications are allowed
        if (savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
    }

    override fun onResume() {
        super.onResume()
        isOnline.value = checkForInternet(this)
    }
}

/*
 * Schedules and posts the daily verse notification. scheduleDailyVerse passes a throwaway
 * AlarmData to nextAlarmTime, using the stored hour, minute 0 and no days, then sets a repeating
 * daily broadcast. DailyVerseReceiver checks the notificationOff flag again when the broadcast
 * arrives. It then posts a notification that opens MainActivity with the dailyVerse extra.
 */
package com.velrovan.czechbible.view.AlarmScreens.alarm_receivers

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.NOTIFICATION_CHANNEL_ID
import com.velrovan.czechbible.R
import com.velrovan.czechbible.createNotification
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import java.util.Calendar

/**
 * Request code 0 and an intent with no extras make each call yield the same PendingIntent, so
 * cancel and setRepeating both act on the earlier one.
 */
private fun dailyVerseIntent(context: Context): PendingIntent = PendingIntent.getBroadcast(
    context, 0, Intent(context, DailyVerseReceiver::class.java),
    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
)

/** Sets the daily verse's alarm, every day at the notification settings' hour, or cancels it while notifications are off. */
fun scheduleDailyVerse(context: Context) {
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // While notifications are off, the pending broadcast is cancelled and nothing new is set.
    if (sharedHelper.getBoolean(context, utils.notificationOff)) {
        alarmManager.cancel(dailyVerseIntent(context))
        return
    }
    // With minute 0 and no days, this gives the next stored hour after now. For example, hour 8
    // checked at 09:30 gives tomorrow at 08:00.
    val at = nextAlarmTime(AlarmData(0, sharedHelper.getInt(context, utils.hour), 0, emptyList(), "", true), Calendar.getInstance())
    // Repeats every INTERVAL_DAY from that first time. The platform delivers setRepeating alarms
    // inexactly from API 19 on.
    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, at, AlarmManager.INTERVAL_DAY, dailyVerseIntent(context))
}

/** Posts the daily verse's notification, which opens the app on the daily verse screen (the extra dailyVerse, read by the splash's navigationFunction). */
class DailyVerseReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The flag is read again on delivery, so a broadcast that still arrives after
        // notifications were turned off posts nothing.
        if (sharedHelper.getBoolean(context, utils.notificationOff)) return
        val open = Intent(context, MainActivity::class.java)
            .putExtra("dailyVerse", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val content = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        createNotification(context)
        // Posted with notification id 0, so each day's notification replaces the one before it.
        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(context.getString(R.string.dailyverse_title))
            .setContentText(context.getString(R.string.dailyverse_notification))
            .setContentIntent(content)
            .setAutoCancel(true)
            .build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(0, notification)
    }
}

package com.velrovan.czechbible.view.AlarmScreens.alarm_receivers

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.NOTIFICATION_CHANNEL_ID
import com.velrovan.czechbible.R
import com.velrovan.czechbible.createNotification
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import java.util.Calendar
import java.util.Locale

/** One alarm kept on the device: its time, the days it repeats on (Calendar.DAY_OF_WEEK; none = once) and its label. */
data class AlarmData(
    val id: Int,
    val hour: Int,
    val minute: Int,
    val days: List<Int>,
    val title: String,
    val isOn: Boolean
) {
    fun timeText(): String = String.format(Locale.ROOT, "%02d:%02d", hour, minute)
}

fun getAlarms(context: Context): List<AlarmData> {
    val json = sharedHelper.getString(context, utils.alarmListKey)
    return if (json.isNullOrEmpty()) emptyList() else Gson().fromJson(json, object : TypeToken<List<AlarmData>>() {}.type)
}

/** Adds the alarm or replaces the one with its id, and sets or cancels it with the AlarmManager. */
fun saveAlarm(context: Context, alarm: AlarmData) {
    val alarms = getAlarms(context).filter { it.id != alarm.id } + alarm
    sharedHelper.putString(context, utils.alarmListKey, Gson().toJson(alarms.sortedBy { it.id }))
    if (alarm.isOn) scheduleAlarm(context, alarm) else cancelAlarm(context, alarm.id)
}

fun deleteAlarm(context: Context, id: Int) {
    sharedHelper.putString(context, utils.alarmListKey, Gson().toJson(getAlarms(context).filter { it.id != id }))
    cancelAlarm(context, id)
}

fun newAlarmId(context: Context): Int = (getAlarms(context).maxOfOrNull { it.id } ?: 0) + 1

/** The next time the alarm rings after now: its time today or later, on one of its days if it has any. */
fun nextAlarmTime(alarm: AlarmData, now: Calendar): Long {
    val time = now.clone() as Calendar
    time.set(Calendar.HOUR_OF_DAY, alarm.hour)
    time.set(Calendar.MINUTE, alarm.minute)
    time.set(Calendar.SECOND, 0)
    time.set(Calendar.MILLISECOND, 0)
    if (!time.after(now)) time.add(Calendar.DAY_OF_YEAR, 1)
    while (alarm.days.isNotEmpty() && time.get(Calendar.DAY_OF_WEEK) !in alarm.days) {
        time.add(Calendar.DAY_OF_YEAR, 1)
    }
    return time.timeInMillis
}

private fun alarmIntent(context: Context, id: Int): PendingIntent = PendingIntent.getBroadcast(
    context, id,
    Intent(context, AlarmReceiver::class.java).putExtra(AlarmReceiver.ALARM_ID, id),
    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
)

fun scheduleAlarm(context: Context, alarm: AlarmData) {
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val at = nextAlarmTime(alarm, Calendar.getInstance())
    // Exact alarms need the user's leave from Android 12 on; without it the alarm is set inexact.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, alarmIntent(context, alarm.id))
    } else {
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, alarmIntent(context, alarm.id))
    }
}

fun cancelAlarm(context: Context, id: Int) {
    (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(alarmIntent(context, id))
}

/**
 * Rings an alarm: posts the notification that opens the app on the trigger screen (the extra
 * alarmIsTrigger, read by the splash's navigationFunction), then sets the alarm's next day, or
 * switches it off when it rings once.
 */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val alarm = getAlarms(context).find { it.id == intent.getIntExtra(ALARM_ID, -1) } ?: return
        if (!alarm.isOn) return
        sharedHelper.putInt(context, utils.alarmTriggeredKey, alarm.id)

        val open = Intent(context, MainActivity::class.java)
            .putExtra("alarmIsTrigger", alarm.id)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val content = PendingIntent.getActivity(
            context, alarm.id, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        createNotification(context)
        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
            .setContentTitle(alarm.title.ifEmpty { context.getString(R.string.alarm_default_title) })
            .setContentText(alarm.timeText())
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setContentIntent(content)
            .setAutoCancel(true)
            .build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(alarm.id, notification)

        if (alarm.days.isEmpty()) saveAlarm(context, alarm.copy(isOn = false)) else scheduleAlarm(context, alarm)
    }

    companion object {
        const val ALARM_ID = "ALARM_ID"
    }
}

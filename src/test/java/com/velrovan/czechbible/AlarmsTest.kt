/*
 * Robolectric tests of the alarm feature through the app's screens and its receivers, checked
 * against the shadow AlarmManager and NotificationManager. A test seeds an alarm with saveAlarm
 * before the app starts, opens a route past the splash and acts on Compose nodes. It then compares
 * the scheduled alarms with the list that getAlarms stores. ring fires the next scheduled alarm by
 * hand and drains the main looper, so a receiver's notification can be read and its content intent
 * launched as a new activity.
 */
package com.velrovan.czechbible

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.AlarmData
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.AlarmReceiver
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.DailyVerseReceiver
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.getAlarms
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.nextAlarmTime
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.saveAlarm
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.vibrator
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** Alarms: the list, adding, editing, switching, deleting, a rung alarm opening the trigger screen, and the daily verse's alarm. */
@RunWith(RobolectricTestRunner::class)
class AlarmsTest {
    /**
     * An empty rule, because each test launches MainActivity itself through ActivityScenario; the
     * rule only finds nodes and drives the clock.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    /**
     * Getters, so every use reads the current shadow of the system service.
     */
    private val alarmManager get() = shadowOf(ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = shadowOf(ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Kept so tearDown closes whichever activity open launched; it stays null when a test never
     * opens the app.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() = closeApp(scenario, null)

    /** Starts the app and, past the splash, opens the route; the alarm's notification opens it onboarded. */
    private fun open(route: String?, intent: Intent = Intent(ctx, MainActivity::class.java)): ActivityScenario<MainActivity> {
        // With a route given, onboard is stored false before launch, and the test then navigates
        // to the route itself.
        sharedHelper.putBoolean(ctx, utils.onboard, route == null)
        val scenario = ActivityScenario.launch<MainActivity>(intent).also { this.scenario = it }
        // Moves Compose time on 3000 ms, past the splash, before navigating.
        rule.mainClock.advanceTimeBy(3000)
        // navControllerrs is set by the app once its navigation is up, and navigate must run on
        // the UI thread.
        if (route != null) rule.runOnUiThread { utils.navControllerrs!!.navigate(route) }
        rule.waitForIdle()
        return scenario
    }

    private fun ring() {
        // The !! fails the test if nothing is scheduled; firing the alarm runs its receiver as the
        // system would.
        alarmManager.fireAlarm(alarmManager.peekNextScheduledAlarm()!!)
        // Work the receiver posts runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The alarms set for the receiver: the splash sets the daily verse's beside the alarm list's. */
    private fun alarmsOf(receiver: Class<*>) =
        alarmManager.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.component!!.className == receiver.name }

    /**
     * Builds alarm id 1 at 07:00, where an empty day list means once. saveAlarm both stores it and
     * sets it, which ring relies on when the app is never opened.
     */
    private fun morning(isOn: Boolean = true, days: List<Int> = emptyList()) =
        AlarmData(1, 7, 0, days, "Morning", isOn).also { saveAlarm(ctx, it) }

    @Test
    fun addingAnAlarmListsItAndSetsIt() {
        open(Screen.alarmHomeScreen.route)
        rule.onNodeWithText("No alarms yet. Tap + to add one.").assertExists()
        rule.onNodeWithContentDescription("").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Prayer")
        // Selecting Monday makes the alarm repeat, so the label gains "Mon" and the trigger must
        // fall on a Monday.
        rule.onNodeWithText("Mon").performClick()
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithText("Prayer · Mon").assertExists()
        val next = Calendar.getInstance().apply { timeInMillis = alarmsOf(AlarmReceiver::class.java).single().triggerAtTime }
        assertEquals(Calendar.MONDAY, next.get(Calendar.DAY_OF_WEEK))
        // The hour comes from the stored alarm, so the test does not depend on the default time
        // the editor offers.
        assertEquals(getAlarms(ctx).single().hour, next.get(Calendar.HOUR_OF_DAY))
    }

    @Test
    fun editingAnAlarmChangesItsTitle() {
        morning()
        open(Screen.alarmHomeScreen.route)
        // Tapping the time row opens the editor for that alarm.
        rule.onNodeWithText("07:00").performClick()
        rule.onNodeWithText("Edit alarm").assertExists()
        rule.onNodeWithText("Morning").performTextReplacement("Morning psalm")
        rule.onNodeWithText("Save").performClick()
        // An empty day list is shown as "Once".
        rule.onNodeWithText("Morning psalm · Once").assertExists()
        assertEquals("Morning psalm", getAlarms(ctx).single().title)
    }

    @Test
    fun switchingAnAlarmOffCancelsIt() {
        morning()
        open(Screen.alarmHomeScreen.route)
        // The switch is the only toggleable node; turning it off must both cancel the alarm and
        // store isOn false.
        rule.onNode(isToggleable()).performClick().assertIsOff()
        assertTrue(alarmsOf(AlarmReceiver::class.java).isEmpty())
        assertFalse(getAlarms(ctx).single().isOn)
    }

    @Test
    fun deletingAnAlarmAsksFirst() {
        morning()
        open(Screen.alarmHomeScreen.route)
        rule.onNodeWithText("07:00").performClick()
        rule.onNodeWithContentDescription("Delete").performClick()
        // Cancel in the confirm dialog must keep the alarm, so the dialog is opened again before
        // confirming.
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithContentDescription("Delete").performClick()
        rule.onNodeWithText("Delete this alarm?").assertExists()
        rule.onNodeWithText("Delete").performClick()
        rule.onNodeWithText("No alarms yet. Tap + to add one.").assertExists()
        assertTrue(alarmsOf(AlarmReceiver::class.java).isEmpty())
    }

    @Test
    fun aRungAlarmOpensTheTriggerScreenUntilDismissed() {
        morning()
        ring()
        // single() also checks that only the alarm's notification was posted.
        val posted = notifications.allNotifications.single()
        assertEquals("Morning", posted.extras.getString("android.title"))
        // Launching the notification's saved intent reproduces a tap on it.
        val scenario = open(null, shadowOf(posted.contentIntent).savedIntent)
        rule.onNodeWithText("07:00").assertExists()
        assertTrue(shadowOf(vibrator).isVibrating)
        // Dismiss must stop the vibration, remove the notification and finish the trigger
        // activity.
        rule.onNodeWithText("Dismiss").performClick()
        assertFalse(shadowOf(vibrator).isVibrating)
        assertTrue(notifications.allNotifications.isEmpty())
        scenario.onActivity { assertTrue(it.isFinishing) }
        // A once-only alarm switches itself off after it rings.
        assertFalse(getAlarms(ctx).single().isOn)
    }

    @Test
    fun aRepeatingAlarmIsSetForItsNextDay() {
        // Computed at Saturday noon for an alarm repeating Monday and Saturday at 07:00.
        // Saturday's 07:00 has passed, so the next trigger is Monday, two days on.
        val saturdayNoon = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 19, 12, 0) }
        val next = Calendar.getInstance().apply {
            timeInMillis = nextAlarmTime(AlarmData(1, 7, 0, listOf(Calendar.MONDAY, Calendar.SATURDAY), "", true), saturdayNoon)
        }
        assertEquals(21, next.get(Calendar.DAY_OF_MONTH))
        // The app is never opened here, so only the ringing alarm is scheduled. After ringing, the
        // repeating alarm stays on and sets itself again, leaving exactly one scheduled alarm.
        morning(days = listOf(Calendar.MONDAY))
        ring()
        assertTrue(getAlarms(ctx).single().isOn)
        assertEquals(1, alarmManager.scheduledAlarms.size)
    }

    @Test
    fun anAlarmDeletedOrOffBeforeItRingsPostsNothing() {
        // Alarm 1 exists but is off, and alarm 2 was never saved; neither may post a notification.
        morning(isOn = false)
        AlarmReceiver().onReceive(ctx, Intent().putExtra(AlarmReceiver.ALARM_ID, 1))
        AlarmReceiver().onReceive(ctx, Intent().putExtra(AlarmReceiver.ALARM_ID, 2))
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun theDailyVerseIsSetAtTheNotificationHourWhileNotificationsAreOn() {
        open(Screen.notificationScreen.route)
        rule.onNodeWithContentDescription("Later").performClick()
        rule.onNodeWithText("Daily verse at 09:00").assertExists()
        // The daily verse alarm must be a daily repeat at hour 9, and turning notifications off
        // must cancel it.
        val daily = alarmsOf(DailyVerseReceiver::class.java).single()
        assertEquals(9, Calendar.getInstance().apply { timeInMillis = daily.triggerAtTime }.get(Calendar.HOUR_OF_DAY))
        assertEquals(AlarmManager.INTERVAL_DAY, daily.interval)
        rule.onNodeWithText("Receive notifications").performClick()
        assertTrue(alarmsOf(DailyVerseReceiver::class.java).isEmpty())
    }

    @Test
    fun theDailyVerseNotificationOpensTheDailyVerseScreen() {
        // An empty intent is enough for the receiver to post its notification.
        DailyVerseReceiver().onReceive(ctx, Intent())
        val posted = notifications.allNotifications.single()
        assertEquals("Daily verse", posted.extras.getString("android.title"))
        open(null, shadowOf(posted.contentIntent).savedIntent)
        // Opening the app from that notification must land on the daily verse route once past the
        // splash.
        assertEquals(Screen.daily_verse.route, utils.navControllerrs!!.currentDestination?.route)
    }
}

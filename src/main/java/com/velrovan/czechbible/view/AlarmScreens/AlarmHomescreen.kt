/*
 * Lists the alarms saved on the device and sends the user to the edit screen. The chosen alarm is
 * handed over through the top-level editAlarm variable, because the route carries no argument.
 * AlarmHomeScreen reads the list once from getAlarms into remembered state. Flipping a card's
 * switch saves a copy through saveAlarm, which also sets or cancels its AlarmManager entry, and
 * then reloads the list so the card redraws. A card tap stores the alarm in editAlarm before
 * navigating, and the + button clears it to null first. alarmDaysText builds the card's subtitle
 * from a day list.
 */
package com.velrovan.czechbible.view.AlarmScreens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.IconButton
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.nonScaledSp
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.AlarmData
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.getAlarms
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.saveAlarm
import com.velrovan.czechbible.view.utils

/** The alarm that the edit screen opens with; null adds a new one. */
var editAlarm: AlarmData? = null

/** The days of an alarm as text: "Once", "Every day" or the day names in week order. */
@Composable
fun alarmDaysText(days: List<Int>): String {
    // The day values are Calendar.DAY_OF_WEEK numbers, 1 for Sunday to 7 for Saturday. The array
    // is indexed with it - 1, so it must list the names in that order.
    val names = stringArrayResource(R.array.alarm_day_names)
    // Only the count decides the case: an empty list means the alarm rings once, and any seven
    // entries count as every day. For example, days [6, 2] sort to [2, 6] and read names[1] and
    // names[5], giving Monday, Friday.
    return when (days.size) {
        0 -> stringResource(R.string.alarm_once)
        7 -> stringResource(R.string.alarm_every_day)
        else -> days.sorted().joinToString(", ") { names[it - 1] }
    }
}

/** The saved alarms, each with its switch; a tap edits one, + adds one. */
@Composable
fun AlarmHomeScreen(mainActivity: MainActivity, navController: NavHostController) {
    // remember keeps this list across recompositions, and this screen re-reads it only in the
    // switch handler below.
    val alarms = remember { mutableStateOf(getAlarms(mainActivity)) }
    val font = FontFamily(Font(R.font.regular))

    // propagateMinConstraints gives the background image at least the Box's full size. The column
    // and the button layer are then drawn over it, in that order.
    Box(Modifier.fillMaxSize(), propagateMinConstraints = true) {
        AlarmHomeScreenContent.backgroundImage()
        Column(Modifier.fillMaxSize()) {
            TopAppBar(backgroundColor = colorResource(R.color.alarm_topbar)) {
                // The back arrow comes from the edit screen's content object.
                IconButton(onClick = { navController.navigateBack() }, content = AlarmEditScreenContent.backArrowIcon)
                Text(stringResource(R.string.alarms), color = Color.White,
                    fontSize = utils.fontsizefortoppar.nonScaledSp, fontFamily = font)
            }
            // The empty message sits above the list, which still composes and then shows only the
            // bottom gap.
            if (alarms.value.isEmpty()) {
                Text(stringResource(R.string.no_alarms), color = Color.White, fontFamily = font,
                    modifier = Modifier.padding(24.dp))
            }
            LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                // Rows are keyed by alarm id, so a reload matches rows by id rather than by
                // position. LazyColumn rejects duplicate keys, and saveAlarm keeps ids unique by
                // replacing any entry with the same id.
                items(alarms.value, key = { it.id }) { alarm ->
                    Row(
                        Modifier.fillMaxWidth().padding(top = 12.dp)
                            .background(colorResource(R.color.alarm_card), RoundedCornerShape(12.dp))
                            .clickable {
                                // This is set before navigate so the edit screen finds the tapped
                                // alarm when it composes.
                                editAlarm = alarm
                                navController.navigate(Screen.alarmEditScreen.route)
                            }
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(Modifier.weight(1f)) {
                            // timeText pads both fields to two digits, so 7:05 shows as 07:05.
                            Text(alarm.timeText(), color = Color.White, fontSize = 32.nonScaledSp, fontFamily = font)
                            // An empty title falls back to the default string, so the line reads,
                            // for example, the default title · Once.
                            Text(alarm.title.ifEmpty { stringResource(R.string.alarm_default_title) } + " · " + alarmDaysText(alarm.days),
                                color = Color.White, fontFamily = font)
                        }
                        // The switch shows the saved isOn. Toggling it writes a copy with the new
                        // flag, which schedules or cancels the alarm, then re-reads the whole list
                        // so checked follows the stored value.
                        Switch(
                            checked = alarm.isOn,
                            onCheckedChange = { on ->
                                saveAlarm(mainActivity, alarm.copy(isOn = on))
                                alarms.value = getAlarms(mainActivity)
                            },
                            colors = SwitchDefaults.colors(checkedThumbColor = colorResource(R.color.alarm_accent))
                        )
                    }
                }
                // A trailing 130dp gap, so the last card can scroll up past the floating button's
                // corner.
                item(content = AlarmHomeScreenContent.bottomGap)
            }
        }
        // This layer is drawn after the column, so the button stays above the list at the
        // bottom-right corner, 24dp in.
        Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.BottomEnd) {
            // Clearing editAlarm to null makes the edit screen add a new alarm instead of opening
            // the last one tapped.
            FloatingActionButton(
                onClick = {
                    editAlarm = null
                    navController.navigate(Screen.alarmEditScreen.route)
                },
                backgroundColor = colorResource(R.color.alarm_fab),
                content = AlarmHomeScreenContent.addIcon
            )
        }
    }
}

/*
 * An alarm editor that works on a copy. It starts from editAlarm, or from a new AlarmData set to
 * the current time, and copies each field into its own state. Nothing is written until Save calls
 * saveAlarm. Delete asks for confirmation first and then calls deleteAlarm with the alarm's id.
 * Both actions then navigate back, and the back arrow leaves without saving.
 * AlarmEditScreenContent supplies the shared icon, gap and placeholder lambdas.
 */
package com.velrovan.czechbible.view.AlarmScreens

import android.app.TimePickerDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.nonScaledSp
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.AlarmData
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.deleteAlarm
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.newAlarmId
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.saveAlarm
import com.velrovan.czechbible.view.utils
import java.util.Calendar

/** Adds an alarm, or edits or deletes editAlarm: its time, the days it repeats on and its title. */
@Composable
fun AlarmEditScreen(mainActivity: MainActivity, navController: NavHostController) {
    // Because of remember, newAlarmId runs only once and the alarm stays fixed while the screen is
    // composed. A new alarm starts at the current hour and minute, with no days, an empty title
    // and isOn set to true.
    val alarm = remember {
        editAlarm ?: Calendar.getInstance().let {
            AlarmData(newAlarmId(mainActivity), it.get(Calendar.HOUR_OF_DAY), it.get(Calendar.MINUTE), emptyList(), "", true)
        }
    }
    // These states are seeded from alarm only once. They use plain remember, so the edits are lost
    // if the activity is recreated.
    val hour = remember { mutableStateOf(alarm.hour) }
    val minute = remember { mutableStateOf(alarm.minute) }
    val days = remember { mutableStateOf(alarm.days) }
    val title = remember { mutableStateOf(alarm.title) }
    val askDelete = remember { mutableStateOf(false) }
    val font = FontFamily(Font(R.font.regular))
    // Indexed by Calendar.DAY_OF_WEEK minus one, so the array must hold 7 names starting with
    // Sunday.
    val dayNames = stringArrayResource(R.array.alarm_day_names)

    Box(Modifier.fillMaxSize().background(colorResource(R.color.alarm_topbar))) {
        Column(Modifier.fillMaxSize()) {
            TopAppBar(backgroundColor = colorResource(R.color.alarm_topbar)) {
                // Pops the screen and throws away any unsaved edits.
                IconButton(onClick = { navController.navigateBack() }, content = AlarmEditScreenContent.backArrowIcon)
                // This reads editAlarm on each recomposition, not the remembered alarm, to choose
                // between the add and edit titles.
                Text(stringResource(if (editAlarm == null) R.string.add_alarm else R.string.edit_alarm),
                    color = Color.White, fontSize = utils.fontsizefortoppar.nonScaledSp, fontFamily = font,
                    modifier = Modifier.weight(1f))
                // The delete icon appears only when editing. It opens the confirmation dialog and
                // does not delete anything by itself.
                if (editAlarm != null) {
                    Image(painterResource(R.drawable.alarm_deleteicon), stringResource(R.string.alarm_delete),
                        Modifier.padding(end = 12.dp).size(utils.iconfortopbar.dp).clickable { askDelete.value = true })
                }
            }
            LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                item(content = AlarmEditScreenContent.itemGap)
                item {
                    Row(
                        Modifier.clickable {
                            // The picker uses 24-hour mode and opens at the current state. Picking
                            // a time sets both states, which redraws the time text.
                            TimePickerDialog(mainActivity, { _, h, m ->
                                hour.value = h
                                minute.value = m
                            }, hour.value, minute.value, true).show()
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A temporary copy lets timeText format the chosen time without changing
                        // alarm.
                        Text(alarm.copy(hour = hour.value, minute = minute.value).timeText(),
                            color = Color.White, fontSize = 56.nonScaledSp, fontFamily = font)
                        AlarmEditScreenContent.dropDownArrowIcon()
                    }
                }
                item(content = AlarmEditScreenContent.itemGap)
                item {
                    // alarmDaysText turns the chosen days into the summary that follows the label.
                    Text(stringResource(R.string.alarm_repeat) + ": " + alarmDaysText(days.value),
                        color = Color.White, fontFamily = font)
                    Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                        // Monday first; the stored days are Calendar.DAY_OF_WEEK values.
                        listOf(2, 3, 4, 5, 6, 7, 1).forEach { day ->
                            val chosen = day in days.value
                            // A tap toggles the day: minus removes it and plus appends it. For
                            // example, tapping 3 when the days are [2, 4] gives [2, 4, 3], which
                            // becomes [2, 3, 4] when saved. Plus is used only when the day is not
                            // yet chosen, so the list never holds a day twice.
                            Box(
                                Modifier.size(42.dp)
                                    .background(if (chosen) colorResource(R.color.alarm_accent) else Color.Transparent, CircleShape)
                                    .border(1.dp, Color.White, CircleShape)
                                    .clickable { days.value = if (chosen) days.value - day else days.value + day },
                                contentAlignment = Alignment.Center
                            ) {
                                // For example, Monday (2) reads dayNames[1].
                                Text(dayNames[day - 1], color = if (chosen) Color.Black else Color.White,
                                    fontSize = 12.nonScaledSp, fontFamily = font)
                            }
                        }
                    }
                }
                item(content = AlarmEditScreenContent.itemGap)
                item {
                    // A single-line title field. The clear button shows only while the field holds
                    // text.
                    TextField(
                        value = title.value,
                        onValueChange = { title.value = it },
                        placeholder = AlarmEditScreenContent.titlePlaceholder,
                        trailingIcon = {
                            if (title.value.isNotEmpty()) {
                                // Clearing the title hides this button on the next recomposition.
                                IconButton(onClick = { title.value = "" }, content = AlarmEditScreenContent.clearIcon)
                            }
                        },
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.White),
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                item(content = AlarmEditScreenContent.itemGap)
                item {
                    // The saved copy keeps alarm.id, so an edit is saved under the same id.
                    Button(
                        onClick = {
                            // An alarm is switched on whenever it is saved; an empty title rings as "Alarm".
                            saveAlarm(mainActivity, alarm.copy(hour = hour.value, minute = minute.value,
                                days = days.value.sorted(), title = title.value.trim(), isOn = true))
                            navController.navigateBack()
                        },
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.alarm_accent)),
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(stringResource(R.string.alarm_save), fontFamily = font)
                    }
                    // Leaves room at the end of the list so the button is not flush with the
                    // bottom edge.
                    Spacer(Modifier.padding(10.dp))
                }
            }
        }
        // Deleting is reachable only through the icon shown when editing, so a new alarm can never
        // reach deleteAlarm.
        if (askDelete.value) {
            // Confirming closes the dialog, deletes the alarm by id and leaves the screen.
            // Dismissing only closes the dialog.
            AlertDialog(
                onDismissRequest = { askDelete.value = false },
                title = AlarmEditScreenContent.noTitle,
                text = { Text(stringResource(R.string.alarm_delete_question), fontFamily = font) },
                confirmButton = {
                    TextButton(onClick = {
                        askDelete.value = false
                        deleteAlarm(mainActivity, alarm.id)
                        navController.navigateBack()
                    }) { Text(stringResource(R.string.alarm_delete), fontFamily = font) }
                },
                dismissButton = {
                    TextButton(onClick = { askDelete.value = false }) { Text(stringResource(R.string.alarm_cancel), fontFamily = font) }
                }
            )
        }
    }
}

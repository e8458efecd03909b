/*
 * Reads the plan's passage rows and its reminder as flows from two activity-scoped view models,
 * keyed by planId, and groups the rows into days by planday. A day counts as done only when every
 * passage in it has isMark == 1, and that count drives the progress text and bar. The reminder row
 * opens a time picker only when no reminder exists; otherwise it shows the set time with a cancel
 * button. Each day row writes currentday before opening the description screen. Its check button
 * toggles the day through markDay, whose callback navigates to the completed plans.
 */
package com.velrovan.czechbible.view.readingplans

import android.app.TimePickerDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.readingBibleViewModel.readingplan_reminder_viewmodel
import com.velrovan.czechbible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The started plan that planId names: its progress, its daily reminder and its days. A day's
 * circle marks it done; the day opens on the description screen with its passages. Once every day
 * is done the plan moves to the completed plans.
 */
@Composable
fun ActivePlanScreen(mainActivity: MainActivity, navController: NavHostController) {
    // Providers on the activity return the same view model instances to every screen of that
    // activity.
    val daysViewModel = ViewModelProvider(mainActivity)[readingplans_daysdetails_and_status_viewmodel::class.java]
    val reminderViewModel = ViewModelProvider(mainActivity)[readingplan_reminder_viewmodel::class.java]
    // remember(planId) rebuilds the flow only when planId changes; until its first value arrives
    // the rows are empty, so the no-days message shows briefly.
    val rows by remember(planId) { daysViewModel.planDays(planId) }.collectAsState(initial = emptyList())
    val reminder by remember(planId) { reminderViewModel.reminder(planId) }.collectAsState(initial = null)
    // groupBy keeps the order in which each planday first appears: rows with plandays 1, 1, 2 give
    // day 1 with two passages and day 2 with one.
    val days = rows.groupBy { it.planday }
    // With day 1 marked [1, 1] and day 2 marked [1, 0], done is 1 of 2.
    val done = days.count { (_, passages) -> passages.all { it.isMark == 1 } }
    val fontSize = getNonScaledSp(utils.default_fontSize)
    Column(Modifier.fillMaxSize()) {
        PlanTopBar(planName, { navController.navigateBack() },
            onSearch = { navController.navigate(Screen.readingplansearchScreen.route) })
        LazyColumn(Modifier.fillMaxSize()) {
            item {
                Box(Modifier.fillMaxWidth().height(160.dp)) {
                    Box(Modifier.fillMaxSize()) { ActivePlanScreenContent.planPicture() }
                    Box(Modifier.align(Alignment.TopEnd).padding(8.dp).size(28.dp)) { ActivePlanScreenContent.activeBadge() }
                }
                Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                    Text(stringResource(R.string.readingplans_progress, done, days.size), fontFamily = planBold, fontSize = fontSize)
                    // The empty check avoids 0 / 0; 1 done of 4 gives 0.25.
                    LinearProgressIndicator(if (days.isEmpty()) 0f else done.toFloat() / days.size,
                        Modifier.fillMaxWidth().padding(vertical = 6.dp), color = planThemeColor())
                }
                // Clicks are enabled only with no reminder and at least one row, because the
                // picker's callback uses rows.first().
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(planThemeColor())
                        .clickable(enabled = reminder == null && rows.isNotEmpty()) {
                            // The picker opens at 08:00 in 24-hour mode.
                            TimePickerDialog(mainActivity, { _, hour, minute ->
                                val next = days.entries.firstOrNull { (_, passages) -> passages.any { it.isMark == 0 } }?.key ?: 1
                                // The reminder points at the first day, in list order, that has
                                // any unmarked passage, and falls back to 1 when every day is
                                // marked; with day 1 done and day 2 half done, it is 2.
                                reminderViewModel.setReminder(rows.first(), next, hour, minute)
                            }, 8, 0, true).show()
                        }
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Copied to a local val because a delegated property cannot be smart cast to
                    // non-null.
                    val set = reminder
                    if (set == null) {
                        Box(Modifier.size(24.dp)) { ActivePlanScreenContent.reminderOffIcon() }
                        Spacer(Modifier.size(12.dp))
                        Text(stringResource(R.string.readingplans_set_reminder), Modifier.padding(vertical = 12.dp),
                            color = Color.White, fontFamily = planBold, fontSize = fontSize)
                    } else {
                        // The timestamp is formatted as 24-hour HH:mm in the device's time zone.
                        Text(stringResource(R.string.readingplans_reminder_at,
                            SimpleDateFormat("HH:mm", Locale.ROOT).format(Date(set.remindertimestamp))),
                            Modifier.weight(1f), color = Color.White, fontFamily = planBold, fontSize = fontSize)
                        IconButton({ reminderViewModel.cancelReminder(planId) }, content = ActivePlanScreenContent.cancelReminderIcon)
                    }
                }
            }
            // With no rows, this message is the only item after the header, since days is empty
            // too.
            if (rows.isEmpty()) item { PlanMessage(stringResource(R.string.readingplans_no_days)) }
            items(days.entries.toList()) { (day, passages) ->
                val dayDone = passages.all { it.isMark == 1 }
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            // currentday is a shared value set before navigating, so the
                            // description screen gets the tapped day.
                            currentday = day
                            navController.navigate(Screen.readingplansdesc.route)
                        }
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton({
                        // The day is toggled to the opposite of its current state; popUpTo with
                        // inclusive removes this screen, so Back from the completed plans skips
                        // it.
                        daysViewModel.markDay(planId, day, !dayDone) {
                            navController.navigate(Screen.completedPlans.route) {
                                popUpTo(Screen.activePlanScreen.route) { inclusive = true }
                            }
                        }
                    }) {
                        Icon(if (dayDone) Icons.Default.CheckCircle else Icons.Default.RadioButtonUnchecked,
                            stringResource(if (dayDone) R.string.readingplans_day_done else R.string.readingplans_day, day),
                            tint = if (dayDone) Color(0xFF2EA043) else Color.Gray)
                    }
                    Column(Modifier.padding(vertical = 10.dp)) {
                        Text(stringResource(R.string.readingplans_day, day), fontFamily = planBold, fontSize = fontSize)
                        // Passages are named by passageName and joined with commas, in a font 2
                        // smaller than the title.
                        Text(passages.map { passageName(it.booknum, it.chapternum, it.versenum) }.joinToString(", "),
                            color = Color.Gray, fontFamily = planRegular, fontSize = getNonScaledSp(utils.default_fontSize - 2))
                    }
                }
            }
        }
    }
}

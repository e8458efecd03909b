/*
 * Lists the finished reading plans from the completedPlans flow of the days view model, one row
 * per planId. Tapping a row sets the reading-plan globals through selectPlan and opens the
 * description screen. Restart asks the days view model to restart the plan, sets the globals and
 * opens the active-plan screen. Delete removes the plan through the days view model and cancels
 * its reminder through the reminder view model. Both view models come from a ViewModelProvider on
 * the activity, so this screen shares their instances with every other screen that uses the same
 * activity as owner.
 */
package com.velrovan.czechbible.view.readingplans

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.viewModel.readingBibleViewModel.readingplan_reminder_viewmodel
import com.velrovan.czechbible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel

/** The plans whose days are all done; each can be deleted, with its reminder, or started again. */
@Composable
fun completedPlans(mainActivity: MainActivity, navController: NavHostController) {
    // Scoped to the activity, this gives back the same view model on each recomposition rather
    // than a new one per call.
    val daysViewModel = ViewModelProvider(mainActivity)[readingplans_daysdetails_and_status_viewmodel::class.java]
    val reminderViewModel = ViewModelProvider(mainActivity)[readingplan_reminder_viewmodel::class.java]
    // Until the flow first emits, the list is empty, so the "no completed plans" message can show
    // for a moment before real rows arrive.
    val completed by daysViewModel.completedPlans.collectAsState(initial = emptyList())
    // groupBy keeps keys in order of first appearance, and first() takes the first row for each
    // planId, so each plan appears once. For example, rows A, A, B give two rows: the first A and
    // then B.
    val plans = completed.groupBy { it.planId }.values.map { it.first() }
    Column(Modifier.fillMaxSize()) {
        PlanTopBar(stringResource(R.string.readingplans_completed), { navController.navigateBack() },
            { CompletedPlansContent.BackIcon() },
            { navController.navigate(Screen.readingplansearchScreen.route) },
            { CompletedPlansContent.SearchIcon() })
        LazyColumn(Modifier.fillMaxSize()) {
            // This message item comes before the plan items, so an empty list shows only it and
            // the end spacer.
            if (plans.isEmpty()) item { PlanMessage(stringResource(R.string.readingplans_no_completed)) }
            items(plans) { plan ->
                PlanRow(plan.planImage, plan.planName, stringResource(R.string.readingplans_completed_on, plan.planDaysCount)) {
                    // The globals must be set before navigating because the description screen
                    // reads them when it composes. day is left at its default, so currentday
                    // becomes 0.
                    selectPlan(plan.planId, plan.planName, plan.planDescription, plan.planImage, plan.planDaysCount,
                        plan.planPublisherSiteLink, plan.planPublisherDetails, plan.planPublisherName,
                        plan.categoryId, plan.categoryTitle)
                    navController.navigate(Screen.readingplansdesc.route)
                }
                Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    TextButton({
                        // The order is restart, then select, then navigate. The active-plan screen
                        // finds the plan through the globals that selectPlan sets just before
                        // navigation.
                        daysViewModel.restartPlan(plan.planId)
                        selectPlan(plan.planId, plan.planName, plan.planDescription, plan.planImage, plan.planDaysCount,
                            plan.planPublisherSiteLink, plan.planPublisherDetails, plan.planPublisherName,
                            plan.categoryId, plan.categoryTitle)
                        navController.navigate(Screen.activePlanScreen.route)
                    }) { Text(stringResource(R.string.readingplans_restart), fontFamily = planBold) }
                    Row(Modifier
                        .clickable {
                            // The plan and its reminder are removed for the same planId with no
                            // confirmation. The row leaves the list only when completedPlans emits
                            // again without that plan.
                            daysViewModel.deletePlan(plan.planId)
                            reminderViewModel.cancelReminder(plan.planId)
                        }
                        .padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        CompletedPlansContent.DeleteIcon()
                        Text(stringResource(R.string.readingplans_delete), Modifier.padding(start = 6.dp), fontFamily = planRegular)
                    }
                }
            }
            // The trailing spacer item adds space after the last row.
            item(content = CompletedPlansContent.listEndSpacer)
        }
    }
}

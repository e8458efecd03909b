/*
 * Builds the reading plans start screen from two activity-scoped view models. The active plan days
 * are grouped per plan into progress rows, and the categories fill a grid below the buttons for
 * all plans and completed plans. A settings flag, read on each composition, decides whether any of
 * this appears or only a disabled message does. Tapping a plan or a category first stores its
 * details (through selectPlan, or the top-level categoryId and category_name) and only then
 * navigates, so the next screen opens with them already set. Categories are refreshed once per
 * entry into the screen, and only while online and enabled.
 */
package com.velrovan.czechbible.view.readingplans

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.readingBibleViewModel.readingbible_category_viewmodel
import com.velrovan.czechbible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel

/**
 * The reading plans' start: the user's active plans, links to all and completed plans, the categories;
 * when the app info enables them (readingplanisenable).
 */
@Composable
fun readingplanshome(mainActivity: MainActivity, navController: NavHostController) {
    // Both view models come from the activity's ViewModelProvider, so the same instances come back
    // each time this screen is composed while the activity lives.
    val categoryViewModel = ViewModelProvider(mainActivity)[readingbible_category_viewmodel::class.java]
    val daysViewModel = ViewModelProvider(mainActivity)[readingplans_daysdetails_and_status_viewmodel::class.java]
    // The flows start as empty lists, so the empty-state branches below show until the first
    // values arrive.
    val categories by categoryViewModel.categories.collectAsState(initial = emptyList())
    val active by daysViewModel.activePlans.collectAsState(initial = emptyList())
    // Read on each composition, but the effect below only sees the value from its first run, since
    // its key never changes.
    val online = checkForInternet(mainActivity)
    val enabled = utils.sharedHelper.getInt(mainActivity, "readingplanisenable") == 1
    // Keyed on Unit, this runs once each time the screen enters composition, not on every
    // recomposition; coming online later does not refresh until the screen is opened again.
    LaunchedEffect(Unit) {
        if (online && enabled) categoryViewModel.refresh()
    }
    Column(Modifier.fillMaxSize()) {
        PlanTopBar(stringResource(R.string.readingplans_title), { navController.navigateBack() },
            onSearch = if (enabled) { { navController.navigate(Screen.readingplansearchScreen.route) } } else null)
        if (!enabled) PlanMessage(stringResource(R.string.readingplans_disabled))
        else LazyColumn(Modifier.fillMaxSize()) {
            item { PlanSection(stringResource(R.string.readingplans_my_plans)) }
            // Each active entry is one day row of a plan, so rows are grouped by planId and each
            // group becomes one progress line; groups keep the order in which their first row
            // appears.
            val plans = active.groupBy { it.planId }.values.toList()
            if (plans.isEmpty()) item { PlanMessage(stringResource(R.string.readingplans_no_active)) }
            items(plans) { days ->
                val plan = days.first()
                // Both counts use distinct day numbers, so repeated rows for one day count once;
                // e.g. rows for days 1, 1, 2 and 3, with day 1 and day 2 marked, give done 2 and
                // total 3.
                val total = days.map { it.planday }.distinct().size
                val done = days.filter { it.isMark == 1 }.map { it.planday }.distinct().size
                PlanRow(plan.planImage, plan.planName, stringResource(R.string.readingplans_progress, done, total)) {
                    // selectPlan runs before navigate, so the active plan screen opens after this
                    // plan's details have been handed over.
                    selectPlan(plan.planId, plan.planName, plan.planDescription, plan.planImage, plan.planDaysCount,
                        plan.planPublisherSiteLink, plan.planPublisherDetails, plan.planPublisherName,
                        plan.categoryId, plan.categoryTitle)
                    navController.navigate(Screen.activePlanScreen.route)
                }
            }
            item {
                Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    val colors = ButtonDefaults.buttonColors(backgroundColor = planThemeColor(), contentColor = Color.White)
                    Button({ navController.navigate(Screen.overAllreadingPlans.route) }, Modifier.weight(1f), colors = colors) {
                        Text(stringResource(R.string.readingplans_all), fontFamily = planBold)
                    }
                    Button({ navController.navigate(Screen.completedPlans.route) }, Modifier.weight(1f), colors = colors) {
                        Text(stringResource(R.string.readingplans_completed), fontFamily = planBold)
                    }
                }
            }
            item { PlanSection(stringResource(R.string.readingplans_categories)) }
            // The branches are checked in order: offline wins over a failed load, which wins over
            // loading, so an offline failure still shows the no-internet text.
            if (categories.isEmpty()) item {
                PlanMessage(stringResource(when {
                    !online -> R.string.readingplans_no_internet
                    categoryViewModel.failed.value -> R.string.readingplans_failed
                    categoryViewModel.loading.value -> R.string.readingplans_loading
                    else -> R.string.readingplans_empty
                }))
            }
            gridItems(categories.size, 2) { index ->
                val category = categories[index]
                // categoryColor goes through android.graphics.Color.parseColor, which accepts
                // forms such as #RRGGBB and throws IllegalArgumentException on anything else.
                Column(
                    Modifier
                        .padding(8.dp)
                        .fillMaxWidth()
                        .height(90.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(android.graphics.Color.parseColor(category.categoryColor)))
                        .clickable {
                            // These top-level values are set before navigating because the
                            // by-category route carries no arguments.
                            categoryId = category.categoryId
                            category_name = category.categoryTitle
                            navController.navigate(Screen.plansbycategory.route)
                        }
                        .padding(12.dp),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(category.categoryTitle, color = Color.White, fontFamily = planBold,
                        fontSize = getNonScaledSp(utils.default_fontSize))
                    // The count is passed twice, once to pick the plural form and once as the
                    // format argument.
                    Text(pluralStringResource(R.plurals.readingplans_plan_count, category.plan_count, category.plan_count), color = Color.White,
                        fontFamily = planRegular, fontSize = getNonScaledSp(utils.default_fontSize - 2))
                }
            }
        }
    }
}

/*
 * Lists reading plans for one category, or for all of them, through the shared PlanList. The
 * all-plans screen passes an empty category and a fixed title. The category screen passes the
 * global categoryId and uses category_name as its title. PlanList shows whatever the view model's
 * plans flow emits for that category, asks for a refresh once per category when the device is
 * online, and chooses a status message when the list is empty. A tap on a row goes through
 * openPlan, which sets the reading-plan globals and then opens the description screen.
 */
package com.velrovan.czechbible.view.readingplans

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.readingPlan_planDetails
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.viewModel.readingBibleViewModel.readingPlan_planDetails_viewmodel

/** Every plan the server has. */
@Composable
fun overAllreadingPlans(mainActivity: MainActivity, navController: NavHostController) {
    // An empty category string is what this screen passes for "all". How plans("") and refresh("")
    // treat it is up to the view model.
    PlanList(mainActivity, navController, stringResource(R.string.readingplans_all), "")
}

/** The plans of the category that the globals categoryId and category_name name. */
@Composable
fun plansbycategory(mainActivity: MainActivity, navController: NavHostController) {
    PlanList(mainActivity, navController, category_name, categoryId)
}

/** Plans from Room, refreshed from the server when online; a tap opens the plan's description. */
@Composable
fun PlanList(mainActivity: MainActivity, navController: NavHostController, title: String, category: String) {
    val viewModel = ViewModelProvider(mainActivity)[readingPlan_planDetails_viewmodel::class.java]
    // remember(category) keeps a single flow across recompositions and builds a new one only when
    // the category changes. Without it, each recomposition would call plans again and restart the
    // collection.
    val plans by remember(category) { viewModel.plans(category) }.collectAsState(initial = emptyList())
    // The connection is checked again on every recomposition, but the effect below only sees the
    // value that held when it launched.
    val online = checkForInternet(mainActivity)
    // Keyed on category, the refresh runs when the screen enters composition or the category
    // changes, not on every recomposition. A device that comes online later does not trigger a
    // refresh until the key changes.
    LaunchedEffect(category) {
        if (online) viewModel.refresh(category)
    }
    Column(Modifier.fillMaxSize()) {
        PlanTopBar(title, { navController.navigateBack() },
            onSearch = { navController.navigate(Screen.readingplansearchScreen.route) })
        LazyColumn(Modifier.fillMaxSize()) {
            if (plans.isEmpty()) item {
                // The order of checks decides the message. Being offline beats failed, failed
                // beats loading, and loading beats empty, so a device that is offline while
                // loading shows readingplans_no_internet.
                PlanMessage(stringResource(when {
                    !online -> R.string.readingplans_no_internet
                    viewModel.failed.value -> R.string.readingplans_failed
                    viewModel.loading.value -> R.string.readingplans_loading
                    else -> R.string.readingplans_empty
                }))
            }
            items(plans) { plan ->
                PlanRow(plan.planImage, plan.planName, planDetail(plan.planDaysCount, plan.categoryTitle)) {
                    openPlan(navController, plan)
                }
            }
        }
    }
}

/** Opens the description of a plan from a list. */
fun openPlan(navController: NavHostController, plan: readingPlan_planDetails) {
    // The day argument is left out, so currentday is reset to 0 and the description screen shows
    // no day section for a plan opened from a list.
    selectPlan(plan.planId, plan.planName, plan.planDescription, plan.planImage, plan.planDaysCount,
        plan.planPublisherSiteLink, plan.planPublisherDetails, plan.planPublisherName, plan.categoryId, plan.categoryTitle)
    navController.navigate(Screen.readingplansdesc.route)
}

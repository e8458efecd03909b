/*
 * Search screen with the query field placed in the top bar. Each change to the text relaunches an
 * effect that clears the view model's searchResult and, when the trimmed text is not blank and the
 * device is online, starts a search. Blank text shows the recentSearches flow. Other text shows
 * searchResult, or a status message when it is empty. Opening a plan from either list first
 * inserts a recent-search record stamped with the current time and then goes to the description
 * through openPlan.
 */
package com.velrovan.czechbible.view.readingplans

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.readingPlan_planDetails
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.reading_bible_recent_search_plan
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.viewModel.readingBibleViewModel.readingPlan_planDetails_viewmodel
import com.velrovan.czechbible.viewModel.readingBibleViewModel.reading_bible_recent_search_viewmodel

/**
 * Searches plans by name or description on the server; with no text it lists the plans opened
 * from earlier searches, newest first. Opening a plan keeps it there.
 */
@Composable
fun readingplansearchScreen(mainActivity: MainActivity, navController: NavHostController) {
    val planViewModel = ViewModelProvider(mainActivity)[readingPlan_planDetails_viewmodel::class.java]
    val recentViewModel = ViewModelProvider(mainActivity)[reading_bible_recent_search_viewmodel::class.java]
    val recent by recentViewModel.recentSearches.collectAsState(initial = emptyList())
    // Held with plain remember, not rememberSaveable, so the query starts empty again when the
    // screen is recreated.
    var text by remember { mutableStateOf("") }
    val online = checkForInternet(mainActivity)
    // Keyed on text, every keystroke cancels the previous run of this effect and starts a new one.
    // Clearing first drops the results for the old text before the new search begins.
    LaunchedEffect(text) {
        planViewModel.searchResult.clear()
        // Text with only spaces counts as blank and searches nothing. Otherwise, for example, "
        // psalms " is searched as "psalms". The online value is the one read on the composition
        // that launched this run.
        if (text.isNotBlank() && online) planViewModel.search(text.trim())
    }
    // The record copies the plan's fields and takes System.currentTimeMillis() as its last
    // argument. The insert is called before navigating away.
    val open = { plan: readingPlan_planDetails ->
        recentViewModel.insert(reading_bible_recent_search_plan(plan.categoryId, plan.categoryTitle, plan.planDaysCount,
            plan.planDescription, plan.planId, plan.planImage, plan.planName, plan.planPublisherDetails,
            plan.planPublisherName, plan.planPublisherSiteLink, System.currentTimeMillis()))
        openPlan(navController, plan)
    }
    Column(Modifier.fillMaxSize()) {
        TopAppBar(backgroundColor = planThemeColor()) {
            // The same back icon as the plan top bars, which is auto-mirrored for right-to-left
            // layouts.
            IconButton({ navController.navigateBack() }, content = ActivePlanScreenContent.backIcon)
            TextField(
                text, { text = it }, Modifier.fillMaxWidth(), singleLine = true,
                placeholder = { Text(stringResource(R.string.readingplans_search_hint), color = Color.White.copy(alpha = 0.7f)) },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { mainActivity.currentFocus?.clearFocus() }),
                colors = TextFieldDefaults.textFieldColors(textColor = Color.White, cursorColor = Color.White,
                    backgroundColor = Color.Transparent, focusedIndicatorColor = Color.White)
            )
        }
        LazyColumn(Modifier.fillMaxSize()) {
            if (text.isBlank()) {
                // The header shows only when there are recent plans. With blank text and no
                // recents, the list is empty and shows no message.
                if (recent.isNotEmpty()) item { PlanSection(stringResource(R.string.readingplans_recent)) }
                items(recent) { plan ->
                    PlanRow(plan.planImage, plan.planName, planDetail(plan.planDaysCount, plan.categoryTitle)) {
                        // A recent record is turned back into a readingPlan_planDetails with the
                        // same fields. open then inserts it again with a new timestamp.
                        open(readingPlan_planDetails(0, plan.categoryId, plan.categoryTitle, plan.planDaysCount,
                            plan.planDescription, plan.planId, plan.planImage, plan.planName, plan.planPublisherDetails,
                            plan.planPublisherName, plan.planPublisherSiteLink, 0))
                    }
                }
            } else {
                if (planViewModel.searchResult.isEmpty()) item {
                    // The message checks run in the same order as in PlanList. The no-result text
                    // receives the trimmed query, so " abc " reads as "abc".
                    PlanMessage(when {
                        !online -> stringResource(R.string.readingplans_no_internet)
                        planViewModel.failed.value -> stringResource(R.string.readingplans_failed)
                        planViewModel.loading.value -> stringResource(R.string.readingplans_loading)
                        else -> stringResource(R.string.readingplans_no_result, text.trim())
                    })
                }
                // toList gives the lazy list a plain List of the current results to iterate.
                items(planViewModel.searchResult.toList()) { plan ->
                    PlanRow(plan.planImage, plan.planName, planDetail(plan.planDaysCount, plan.categoryTitle)) { open(plan) }
                }
            }
        }
    }
}

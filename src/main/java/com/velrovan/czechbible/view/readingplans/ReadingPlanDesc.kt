/*
 * Shows the plan named by the reading-plan globals: banner image, title, length and category, and
 * then the current day's passages if they apply. After those come one action, an error line, the
 * description, the publisher and the site link. Plan state comes from the rows that
 * planDays(planId) emits. The plan counts as active if any row has active_plan 1, and as completed
 * if any row has plan_completed 1. Starting goes through daysViewModel.startPlan, whose callback
 * opens the active-plan screen. Tapping a passage first records the whole day through
 * activityViewModel.openDay and then opens Home at that passage.
 */
package com.velrovan.czechbible.view.readingplans

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.readingPlan_planDetails
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.czechbible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel

/**
 * The plan that the reading-plan globals name: its description and a start button. For a started
 * plan with currentday set (a day opened from the plan, or a reminder's push), that day's passages
 * come first; each opens Home at it, where the day is marked read.
 */
@Composable
fun readingplandesc(mainActivity: MainActivity, navController: NavHostController) {
    val daysViewModel = ViewModelProvider(mainActivity)[readingplans_daysdetails_and_status_viewmodel::class.java]
    val activityViewModel = ViewModelProvider(mainActivity)[readingplanactivity_viewmodel::class.java]
    // The initial value is null, not an empty list, so "not loaded yet" can be told apart from "no
    // rows". The start button below waits for rows != null. remember(planId) keeps the same flow
    // while planId stays the same.
    val rows by remember(planId) { daysViewModel.planDays(planId) }.collectAsState(initial = null)
    // Before loading, orEmpty makes the plan neither active nor completed, so no day section and
    // no open-active button show.
    val active = rows.orEmpty().any { it.active_plan == 1 }
    val completed = rows.orEmpty().any { it.plan_completed == 1 }
    val colors = ButtonDefaults.buttonColors(backgroundColor = planThemeColor(), contentColor = Color.White)
    val fontSize = getNonScaledSp(utils.default_fontSize)
    // The days view model belongs to the activity and is shared, so a failure left from another
    // plan would still show. The flag is cleared when the screen first composes and whenever
    // planId changes.
    LaunchedEffect(planId) { daysViewModel.failed.value = false }
    Column(Modifier.fillMaxSize()) {
        PlanTopBar(planName, { navController.navigateBack() })
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            AsyncImage(
                model = planImage, contentDescription = null,
                placeholder = painterResource(R.drawable.placeholder_reading_plan),
                error = painterResource(R.drawable.placeholder_reading_plan),
                contentScale = ContentScale.FillBounds,
                modifier = Modifier.fillMaxWidth().height(180.dp)
            )
            Column(Modifier.padding(16.dp)) {
                // The title is 4 units larger than the body text, which uses
                // utils.default_fontSize.
                Text(planName, fontFamily = planBold, fontSize = getNonScaledSp(utils.default_fontSize + 4))
                Text(planDetail(plandayCount, category_name), color = Color.Gray, fontFamily = planRegular, fontSize = fontSize)
                // These are the rows whose planday equals currentday. If currentday matches no
                // row, the list is empty and the whole day section is skipped.
                val day = rows.orEmpty().filter { it.planday == currentday }
                if (active && day.isNotEmpty()) {
                    // The "done" heading is chosen only when every passage of the day has isMark
                    // 1. For example, a day with 3 passages and 2 marked shows readingplans_day.
                    // Both headings receive currentday as their argument.
                    PlanSection(stringResource(if (day.all { it.isMark == 1 }) R.string.readingplans_day_done else R.string.readingplans_day, currentday))
                    day.forEach { passage ->
                        Text(
                            passageName(passage.booknum, passage.chapternum, passage.versenum),
                            Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // openDay receives every passage of the day, not just the one
                                    // tapped, each as a planday_activity carrying the plan id and
                                    // day. Only then does openPassage leave for Home at the tapped
                                    // passage.
                                    activityViewModel.openDay(day.map {
                                        planday_activity(planId = it.planId, day = it.planday, booknum = it.booknum,
                                            chapternum = it.chapternum, versenum = it.versenum)
                                    })
                                    openPassage(navController, passage.booknum, passage.chapternum, passage.versenum)
                                }
                                .padding(vertical = 10.dp),
                            color = planThemeColor(), fontFamily = planBold, fontSize = fontSize,
                            textDecoration = TextDecoration.Underline
                        )
                    }
                }
                when {
                    // completed is checked first, so a plan whose rows carry both flags shows the
                    // "done" text and no button. The start button appears only when the plan is
                    // neither active nor completed and its rows have loaded.
                    completed -> Text(stringResource(R.string.readingplans_done_plan), Modifier.padding(vertical = 12.dp),
                        fontFamily = planBold, fontSize = fontSize)
                    active -> Button({ navController.navigate(Screen.activePlanScreen.route) },
                        Modifier.fillMaxWidth().padding(vertical = 12.dp), colors = colors) {
                        Text(stringResource(R.string.readingplans_open_active), fontFamily = planBold)
                    }
                    rows != null -> Button({
                        // Without a connection, startPlan is not called and only the failed flag
                        // is set. The line below then picks the offline or failed text by checking
                        // the connection again when it recomposes.
                        if (!checkForInternet(mainActivity)) {
                            daysViewModel.failed.value = true
                        } else {
                            // The entity is built from the globals in constructor order: category
                            // id and title, day count, description, id, image, name, publisher
                            // details, publisher name and site link.
                            daysViewModel.startPlan(readingPlan_planDetails(0, categoryId, category_name, plandayCount, planDesc,
                                planId, planImage, planName, planPublisherDetails, planPublisherName, planSiteLink, 0)) {
                                navController.navigate(Screen.activePlanScreen.route) {
                                    // With inclusive set, the description screen itself is removed
                                    // from the back stack, so Back from the new active plan does
                                    // not return here. The button is disabled while the view
                                    // model's loading flag is true.
                                    popUpTo(Screen.readingplansdesc.route) { inclusive = true }
                                }
                            }
                        }
                    }, Modifier.fillMaxWidth().padding(vertical = 12.dp), colors = colors, enabled = !daysViewModel.loading.value) {
                        Text(stringResource(R.string.readingplans_start), fontFamily = planBold)
                    }
                }
                // The error line is shown only for a plan that has not started, because active and
                // completed plans have no start button that could fail.
                if (!active && !completed && daysViewModel.failed.value) {
                    Text(stringResource(if (checkForInternet(mainActivity)) R.string.readingplans_failed else R.string.readingplans_no_internet),
                        color = Color.Red, fontFamily = planRegular, fontSize = fontSize)
                }
                Text(planDesc, Modifier.padding(vertical = 8.dp), fontFamily = planRegular, fontSize = fontSize)
                // The publisher section depends only on the name, so the details text is drawn
                // even when it is empty, as long as a name exists.
                if (planPublisherName.isNotEmpty()) {
                    PlanSection(stringResource(R.string.readingplans_publisher))
                    Text(planPublisherName, Modifier.padding(top = 8.dp), fontFamily = planBold, fontSize = fontSize)
                    Text(planPublisherDetails, fontFamily = planRegular, fontSize = fontSize)
                }
                if (planSiteLink.isNotEmpty()) {
                    // The link is handed to the system as an ACTION_VIEW intent on the parsed URI,
                    // so whichever app claims that URI opens it.
                    Text(planSiteLink, Modifier
                        .padding(vertical = 8.dp)
                        .clickable { mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(planSiteLink))) },
                        color = planThemeColor(), fontFamily = planRegular, fontSize = fontSize,
                        textDecoration = TextDecoration.Underline)
                }
            }
        }
    }
}

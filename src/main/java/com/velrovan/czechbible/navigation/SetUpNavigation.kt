package com.velrovan.czechbible.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.velrovan.czechbible.MainActivity

/** Set by the splash when the server marks this app as blocked. */
var isBlockedpopup by mutableStateOf(false)

/** The app's NavHost: every destination under its Screen route, starting at the splash. */
@Composable
fun SetUpNavigation(mainActivity: MainActivity) {
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = Screen.splash.route) {
        composable(Screen.splash.route) { with(SplashDestination(navController, mainActivity)) { invoke(it) } }
        composable(Screen.onboard.route) { OnboardingComposable(navController, mainActivity)(this, it) }
        // issue 4: ads
        // issue 5: bible reading
        composable(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}") { SetUpNavgitionKt_SetUpNavigation_2_1_8(mainActivity, navController)(this, it) }
        composable(Screen.mylib.route + "/{TabIndex}") { MyLibraryDestination(mainActivity, navController)(this, it) }
        composable(Screen.search.route) { SetUpNavigationComposable9(mainActivity, navController)(this, it) }
        composable(Screen.verseCompare.route) { with(VersecompareRoute(mainActivity, navController)) { invoke(it) } }
        composable(Screen.commentView.route + "/{booknum}/{chapternum}/{versenum}") { SetUpNavgitionKt_SetUpNavigation_2_1_87(mainActivity, navController)(this, it) }
        composable(Screen.library.route) { LibraryDestination(mainActivity, navController)(this, it) }
        composable(Screen.fontDecoration.route) { with(FontDecorationScreenContent(mainActivity, navController)) { invoke(it) } }
        // issue 6: daily and popular verse
        // issue 7: audio, FM and music
        // issue 8: quotes, images, wallpapers
        // issue 9: videos
        // issue 10: quiz remote
        // issue 11: quiz local
        // issue 12: reading plans
        composable(Screen.readingplanshome.route) { ReadingPlansHomeContent(mainActivity, navController)(this, it) }
        composable(Screen.overAllreadingPlans.route) { OverAllReadingPlansComposable(mainActivity, navController)(this, it) }
        composable(Screen.plansbycategory.route) { PlansByCategoryComposable(mainActivity, navController)(this, it) }
        composable(Screen.readingplansdesc.route) { ReadingPlanDescComposable(mainActivity, navController)(this, it) }
        composable(Screen.readingplansearchScreen.route) { ReadingPlanSearchComposable(mainActivity, navController)(this, it) }
        composable(Screen.activePlanScreen.route) { ActivePlanComposable(mainActivity, navController)(this, it) }
        composable(Screen.completedPlans.route) { CompletedPlansComposable(mainActivity, navController)(this, it) }
        // issue 13: bible stories
        // issue 14: calendar
        // issue 15: nearby churches and events
        // issue 16: laws, FAQ, miracles, mass
        // issue 17: prayer requests, login
        composable(Screen.prayerRequest.route) { SetUpNavgitionKt_SetUpNavigation_2_1_88(mainActivity, navController)(this, it) }
        composable(Screen.prayerDetail.route + "/{name}/{post_id}/{time_of_post_status}/{count_of_amen}/{count_of_praying}/{count_of_command}/{post_text}/{tags_ids}/{fromprayerreq}/{edit_status}/{index}/{user_id}") { SetUpNavigationComposable89(mainActivity, navController)(this, it) }
        composable(Screen.myPrayer.route) { SetUpNavigationComposable90(mainActivity, navController)(this, it) }
        composable(Screen.comment.route) { SetUpNavigationComposable91(mainActivity, navController)(this, it) }
        composable(Screen.login.route) { LoginDestination(mainActivity, navController)(this, it) }
        // issue 18: alarms
        composable(Screen.alarmHomeScreen.route) { AlarmHomeComposable(mainActivity, navController)(this, it) }
        composable(Screen.alarmEditScreen.route) { AlarmEditComposable(mainActivity, navController)(this, it) }
        composable(Screen.alarmTriggerScreen.route) { AlarmTriggerComposable(mainActivity, navController)(this, it) }
        // issue 19: products, books, praises, support
        composable(Screen.fundDonation.route) { FundDonationDestination(mainActivity, navController)(this, it) }
        composable(Screen.subscription.route) { with(SubscriptionDestination(mainActivity)) { invoke(it) } }
        composable(Screen.talkToSupport.route + "/{screentype}") { TalkToSupportComposable(mainActivity, navController)(this, it) }
        // issue 20: menus, settings, notifications
    }
}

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
        // issue 18: alarms
        composable(Screen.alarmHomeScreen.route) { AlarmHomeComposable(mainActivity, navController)(this, it) }
        composable(Screen.alarmEditScreen.route) { AlarmEditComposable(mainActivity, navController)(this, it) }
        composable(Screen.alarmTriggerScreen.route) { AlarmTriggerComposable(mainActivity, navController)(this, it) }
        // issue 19: products, books, praises, support
        // issue 20: menus, settings, notifications
        composable(Screen.menu.route) { MenuScreenContent(navController, mainActivity)(this, it) }
        composable(Screen.hambarMenuScreen.route) { MenuHomeDestination(navController, mainActivity)(this, it) }
        composable(Screen.themesixhomeScreen.route) { ThemeSixHomeComposable(mainActivity, navController)(this, it) }
        composable(Screen.newSettingScreen.route) { with(NewSettingScreenContent(mainActivity, navController)) { invoke(it) } }
        composable(Screen.themeColorSelect.route) { with(ThemeColorSelectScreenContent(mainActivity, navController)) { invoke(it) } }
        composable(Screen.resetScreen.route) { with(ResetScreenContent(mainActivity, navController)) { invoke(it) } }
        composable(Screen.privacyAndTerms.route) { PrivacyAndTermsComposable(mainActivity, navController)(this, it) }
        composable(Screen.privacy.route) { PrivacyScreenContent(navController, mainActivity)(this, it) }
        composable(Screen.termsandCondition.route) { with(TermsAndConditionDestination(navController, mainActivity)) { invoke(it) } }
        composable(Screen.AboutUs.route) { with(AboutUsDestination(navController, mainActivity)) { invoke(it) } }
        composable(Screen.rateUs.route) { with(RateUsScreenContent(mainActivity, navController)) { invoke(it) } }
        composable(Screen.feedback.route + "/{screenName}") { with(FeedbackDestination(navController, mainActivity)) { invoke(it) } }
        composable(Screen.notificationScreen.route) { with(NotificationScreenContent(mainActivity, navController)) { invoke(it) } }
        composable(Screen.notificationHistory.route) { SetUpNavgitionKt_SetUpNavigation_2_1_84(mainActivity, navController)(this, it) }
        composable(Screen.notificationView.route) { with(NotificationViewRoute(navController, mainActivity)) { invoke(it) } }
        composable(Screen.appActivity.route) { AppDestination(mainActivity, navController)(this, it) }
    }
}

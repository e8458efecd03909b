package com.velrovan.czechbible.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.image.wallpapersRoute
import com.velrovan.czechbible.view.wallpaper.wallpaperdownload
import com.velrovan.czechbible.view.wallpaper.wallpapers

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
        composable(Screen.quotes.route) { QuotesDestination(mainActivity, navController) }
        composable(Screen.imageshow.route + "/{imagecategoryid}/{imagecategoryname}") { ImageShowDestination(mainActivity, navController, it) }
        composable(Screen.singleimage.route + " /{imageList} /{index} /{value}") { SingleImageDestination(mainActivity, navController, it) }
        composable(Screen.textquoteseditor.route + "/{imagecategoryid}/{imagecategoryname}/{index}") { TextQuotesEditorContent(mainActivity, navController)(this, it) }
        composable(Screen.fav.route + "/{index}") { with(FavScreenContent(navController, mainActivity)) { invoke(it) } }
        composable(Screen.verseImage.route + "/{indextext}/{booknum}/{chapternum}") { QuotesImageContent(mainActivity, navController)(this, it) }
        composable(Screen.verseImageCategory.route + "/{index}/{booknum}/{chapternum}") { QuotesImageCategoryContent(mainActivity, navController)(this, it) }
        composable(Screen.imageEditor.route + "/{index}/{indextext}/{booknum}/{chapternum}") { ImageEditorContent(navController, mainActivity)(this, it) }
        composable(wallpapersRoute + "/{imagecategoryid}/{imagecategoryname}") {
            wallpapers(mainActivity, navController, it.arguments?.getString("imagecategoryid").toString(), it.arguments?.getString("imagecategoryname").toString())
        }
        composable(Screen.wallpapersdownload.route + " /{value} /{imagecategoryname}") {
            wallpaperdownload(mainActivity, navController, it.arguments?.getString("value").toString(), it.arguments?.getString("imagecategoryname").toString())
        }
        composable(Screen.wallapaperfav.route + "/{index}") { with(WallpaperFavDestination(navController, mainActivity)) { invoke(it) } }
        composable(Screen.downloadedItems.route) { SetUpNavigationComposable97(mainActivity, navController)(this, it) }
        composable(Screen.themesChange.route) { SetUpNavigationComposable92(mainActivity, navController)(this, it) }
        // issue 9: videos
        composable(Screen.videocategory.route) { with(VideoCategoryDestination(navController, mainActivity)) { invoke(it) } }
        composable(Screen.videoshow.route + "/{category_id}/{category_name}") { with(VideoShowDestination(navController, mainActivity)) { invoke(it) } }
        composable(Screen.videoplay.route + "/{index}/{category_name1}") { with(VideoPlayDestination(mainActivity, navController)) { invoke(it) } }
        composable(Screen.viewAllVideos.route + "/{videoList}") { ViewAllVideosDestination(mainActivity, navController)(this, it) }
        composable(Screen.videofav.route) { FavVideoComposable(mainActivity, navController)(this, it) }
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
    }
}

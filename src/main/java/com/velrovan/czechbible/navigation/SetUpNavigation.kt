/*
 * Builds the app's one NavHost, starting at the splash route, and maps every Screen route to the
 * content drawn for it. Arguments are path placeholders appended to a route; the back stack entry
 * (it) carries them as strings, and destinations such as HomeDestination read them by name with
 * getString. Most entries build a destination object each time their lambda composes and pass it
 * the AnimatedContentScope (this) and the entry, some pass only the entry inside with, and a few
 * pass neither. After the NavHost, the top-level isBlockedpopup state decides whether
 * BlockedAppPopup is also emitted.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.BibleListScreen
import com.velrovan.czechbible.view.splashscreens.BlockedAppPopup
import com.velrovan.czechbible.view.image.wallpapersRoute
import com.velrovan.czechbible.view.wallpaper.wallpaperdownload
import com.velrovan.czechbible.view.wallpaper.wallpapers

/** Set by the splash when the server marks this app as blocked: BlockedAppPopup shows while it is true. */
var isBlockedpopup by mutableStateOf(false)

/** The app's NavHost: every destination under its Screen route, starting at the splash. */
@Composable
fun SetUpNavigation(mainActivity: MainActivity) {
    // rememberNavController keeps the same controller across recompositions, and every destination
    // below is given this one instance, so they all share one back stack.
    val navController = rememberNavController()
    // The start route has no placeholders, so the splash opens with no arguments; each other route
    // is reached only by navigating with a path that fits its pattern.
    NavHost(navController = navController, startDestination = Screen.splash.route) {
        // Inside with, the new SplashDestination is the innermost receiver and invoke gets only
        // the entry; the lambda's AnimatedContentScope is still in scope as the outer receiver.
        composable(Screen.splash.route) { with(SplashDestination(navController, mainActivity)) { invoke(it) } }
        // Constructor order differs between destinations: OnboardingComposable takes the
        // controller first, while HomeDestination and most others take the activity first, so each
        // call must follow its own class.
        composable(Screen.onboard.route) { OnboardingComposable(navController, mainActivity)(this, it) }
        // bible reading
        composable(Screen.home.route + "/{counter}/{chap}/{bookname}/{versecount}") { HomeDestination(mainActivity, navController)(this, it) }
        // BibleListScreen is called directly with neither scope nor entry; the route has no
        // placeholders, so there is nothing to pass.
        composable(Screen.bibleList.route) { BibleListScreen(mainActivity, navController) }
        // The route requires a TabIndex segment; a bare mylib path does not fit this pattern, so
        // callers must append a tab value.
        composable(Screen.mylib.route + "/{TabIndex}") { MyLibraryDestination(mainActivity, navController)(this, it) }
        // BibleSearchDestination writes the search route and the SearchScreen back condition into
        // utils on every composition, so merely showing this route updates that shared state.
        composable(Screen.search.route) { BibleSearchDestination(mainActivity, navController)(this, it) }
        composable(Screen.verseCompare.route) { with(VersecompareRoute(mainActivity, navController)) { invoke(it) } }
        // The path order is booknum, chapternum, versenum, and CommentViewDestination reads these
        // exact names; if a name changes on only one side, that value arrives as the text "null".
        composable(Screen.commentView.route + "/{booknum}/{chapternum}/{versenum}") { CommentViewDestination(mainActivity, navController)(this, it) }
        composable(Screen.library.route) { LibraryDestination(mainActivity, navController)(this, it) }
        composable(Screen.fontDecoration.route) { with(FontDecorationScreenContent(mainActivity, navController)) { invoke(it) } }
        // daily and popular verse
        composable(Screen.daily_verse.route) { DailyVerseDestination(mainActivity, navController) }
        // No placeholders here, whereas the popularVerse route below needs two segments.
        composable(Screen.popularVerseCategory.route) { PopularVerseCategoryDestination(mainActivity, navController)(this, it) }
        // The path gives category then categoryname, while Popularverse takes categoryname first;
        // the destination reads each by name, so the order on one side does not follow from the
        // other.
        composable(Screen.popularVerse.route + "/{category}/{categoryname}") { PopularVerseDestination(mainActivity, navController)(this, it) }
        // audio, FM and music
        composable(Screen.fm.route) { FmDestination(mainActivity, navController)(this, it) }
        // The selector, favorite and background music routes take no arguments, and each of these
        // destinations ignores the entry it receives.
        composable(Screen.fmSelector.route) { FmSelectorDestination(mainActivity, navController)(this, it) }
        composable(Screen.fmFavorite.route) { FmFavoriteDestination(mainActivity, navController)(this, it) }
        composable(Screen.backgroundMusic.route) { BackgroundMusicDestination(mainActivity, navController)(this, it) }
        // quotes, images, wallpapers
        composable(Screen.quotes.route) { QuotesDestination(mainActivity, navController) }
        // ImageShowDestination takes the entry as a plain third argument rather than through
        // (this, it).
        composable(Screen.imageshow.route + "/{imagecategoryid}/{imagecategoryname}") { ImageShowDestination(mainActivity, navController, it) }
        // Unlike most patterns here, this one has a space before each slash; a caller must build
        // the path with the same separators for it to match.
        composable(Screen.singleimage.route + " /{imageList} /{index} /{value}") { SingleImageDestination(mainActivity, navController, it) }
        // Three segments are required: category id, category name and index. The two category
        // names repeat those of imageshow, but each entry holds only its own route's values.
        composable(Screen.textquoteseditor.route + "/{imagecategoryid}/{imagecategoryname}/{index}") { TextQuotesEditorContent(mainActivity, navController)(this, it) }
        composable(Screen.fav.route + "/{index}") { with(FavScreenContent(navController, mainActivity)) { invoke(it) } }
        composable(Screen.verseImage.route + "/{indextext}/{booknum}/{chapternum}") { QuotesImageContent(mainActivity, navController)(this, it) }
        composable(Screen.verseImageCategory.route + "/{index}/{booknum}/{chapternum}") { QuotesImageCategoryContent(mainActivity, navController)(this, it) }
        // This pattern joins verseImageCategory's index with verseImage's indextext and adds
        // booknum and chapternum, so all four segments must be present.
        composable(Screen.imageEditor.route + "/{index}/{indextext}/{booknum}/{chapternum}") { ImageEditorContent(navController, mainActivity)(this, it) }
        // wallpapers is a plain composable, so its two arguments are read inline; toString turns a
        // missing one into the text "null" instead of failing.
        composable(wallpapersRoute + "/{imagecategoryid}/{imagecategoryname}") {
            wallpapers(mainActivity, navController, it.arguments?.getString("imagecategoryid").toString(), it.arguments?.getString("imagecategoryname").toString())
        }
        // As with singleimage, a space sits before each slash, so the navigated path must use the
        // same form.
        composable(Screen.wallpapersdownload.route + " /{value} /{imagecategoryname}") {
            wallpaperdownload(mainActivity, navController, it.arguments?.getString("value").toString(), it.arguments?.getString("imagecategoryname").toString())
        }
        composable(Screen.wallapaperfav.route + "/{index}") { with(WallpaperFavDestination(navController, mainActivity)) { invoke(it) } }
        composable(Screen.downloadedItems.route) { DownloadedItemsDestination(mainActivity, navController)(this, it) }
        composable(Screen.themesChange.route) { ThemesChangeDestination(mainActivity, navController)(this, it) }
        // videos
        composable(Screen.videocategory.route) { with(VideoCategoryDestination(navController, mainActivity)) { invoke(it) } }
        // The destination reads category_id and category_name by these names; the play route below
        // uses category_name1, a different key.
        composable(Screen.videoshow.route + "/{category_id}/{category_name}") { with(VideoShowDestination(navController, mainActivity)) { invoke(it) } }
        composable(Screen.videoplay.route + "/{index}/{category_name1}") { with(VideoPlayDestination(mainActivity, navController)) { invoke(it) } }
        // The whole videoList travels as one path segment, so its text cannot hold a bare slash; a
        // slash would split it into extra segments and the path would not match.
        composable(Screen.viewAllVideos.route + "/{videoList}") { ViewAllVideosDestination(mainActivity, navController)(this, it) }
        composable(Screen.videofav.route) { FavVideoComposable(mainActivity, navController)(this, it) }
        // quiz remote
        composable(Screen.homescreen.route) { with(HomescreenRoute(navController, mainActivity)) { invoke(it) } }
        // Group takes catid then heading, and sub-group below takes heading then catid; callers
        // must follow each pattern's own order.
        composable(Screen.groupScreen.route + "/{catid}/{heading}") { GroupComposable(navController, mainActivity)(this, it) }
        composable(Screen.subGroupScreen.route + "/{heading}/{catid}") { SubGroupComposable(navController, mainActivity)(this, it) }
        composable(Screen.levelScreen.route + "/{heading}/{subcatid}/{catname}/{catid}") { LevelComposable(navController, mainActivity)(this, it) }
        // The test path starts with heading then subcat, the review path below starts with subcat
        // then heading, and both continue with level, catname and catid.
        composable(Screen.testScreen.route + "/{heading}/{subcat}/{level}/{catname}/{catid}") { TestComposable(navController, mainActivity)(this, it) }
        composable(Screen.reviewAns.route + "/{subcat}/{heading}/{level}/{catname}/{catid}") { with(ReviewAnsRoute(navController, mainActivity)) { invoke(it) } }
        composable(Screen.pinnedQuestionDetails.route + "/{catname}/{questionId}") { with(PinnedQuestionDetailsRoute(navController, mainActivity)) { invoke(it) } }
        composable(Screen.searchScreen.route) { with(SearchRoute(navController, mainActivity)) { invoke(it) } }
        // searchView and pinned_ques_desc share the quizid/heading pattern; only their base routes
        // tell them apart.
        composable(Screen.searchView.route + "/{quizid}/{heading}") { with(SearchViewRoute(navController, mainActivity)) { invoke(it) } }
        composable(Screen.pinned_ques_desc.route + "/{quizid}/{heading}") { with(PinnedQuesDescRoute(navController, mainActivity)) { invoke(it) } }
        composable(Screen.recentViewDetails.route + "/{catname}/{difficult}/{catid}/{level}") { with(RecentViewDetailsRoute(navController, mainActivity)) { invoke(it) } }
        // quiz local
        composable(Screen.difficultSelect.route + "/{catname}/{catid}") { DifficultSelectComposable(mainActivity, navController)(this, it) }
        // Here difficult comes last, after catid, while quizTest below puts it before catid; the
        // path a caller writes must match each pattern.
        composable(Screen.localQuizLevel.route + "/{catname}/{catid}/{difficult}") { with(LocalQuizLevelRoute(mainActivity, navController)) { invoke(it) } }
        // quizTest uses the same four segments as recentViewDetails, in the same order, and adds
        // timer at the end.
        composable(Screen.quizTest.route + "/{catname}/{difficult}/{catid}/{level}/{timer}") { QuizTestComposable(navController, mainActivity)(this, it) }
        // reading plans
        composable(Screen.readingplanshome.route) { ReadingPlansHomeContent(mainActivity, navController)(this, it) }
        // None of the reading plan routes declares a placeholder, so their entries hold no path
        // arguments.
        composable(Screen.overAllreadingPlans.route) { OverAllReadingPlansComposable(mainActivity, navController)(this, it) }
        composable(Screen.plansbycategory.route) { PlansByCategoryComposable(mainActivity, navController)(this, it) }
        // HomeDestination leaves utils.screenBackHandler unchanged when
        // utils.readingplanScreenHandler equals this route's string.
        composable(Screen.readingplansdesc.route) { ReadingPlanDescComposable(mainActivity, navController)(this, it) }
        composable(Screen.readingplansearchScreen.route) { ReadingPlanSearchComposable(mainActivity, navController)(this, it) }
        composable(Screen.activePlanScreen.route) { ActivePlanComposable(mainActivity, navController)(this, it) }
        composable(Screen.completedPlans.route) { CompletedPlansComposable(mainActivity, navController)(this, it) }
        // bible stories
        composable(Screen.bibleStoryHome.route) { with(BibleStoryHomeScreenContent(navController, mainActivity)) { invoke(it) } }
        composable(Screen.bibleStoryLibrary.route) { with(BibleStoryLibraryContent(mainActivity, navController)) { invoke(it) } }
        composable(Screen.bibleStorySearch.route) { with(BibleStorySearchScreenContent(mainActivity, navController)) { invoke(it) } }
        // Five segments are required, and the destination must read the key
        // is_sub_category_avalilable with exactly this spelling.
        composable(Screen.detailScreen.route + "/{index}/{qid}/{question_version}/{subcatindex}/{is_sub_category_avalilable}") { DetailDestination(mainActivity, navController)(this, it) }
        composable(Screen.markAsReadList.route + "/{index}") { MarkAsReadListDestination(mainActivity, navController)(this, it) }
        composable(Screen.searchPage.route + "/{qid}/{index}") { with(SearchPageContent(mainActivity, navController)) { invoke(it) } }
        // calendar
        composable(Screen.CalendarScreen.route) { CalendarScreenContent(mainActivity, navController)(this, it) }
        composable(Screen.CalendarDetailScreen.route) { FestivalDetailsContent(navController, mainActivity)(this, it) }
        // nearby churches and events
        composable(Screen.nearbyChurchHome.route) { DescriptionPageDestination(mainActivity, navController)(this, it) }
        // This is a separate destination whose route is the nearbyChurchHome string plus /details;
        // the bare string opens DescriptionPageDestination instead.
        composable(Screen.nearbyChurchHome.route + "/details") { FHomeDestination(mainActivity, navController)(this, it) }
        composable(Screen.nearbyChurchDescription.route) { NearbyChurchDescriptionDestination(mainActivity, navController)(this, it) }
        // Event details and church event details take the entry as a plain argument; the church
        // route also needs from_fav after index.
        composable(Screen.eventDetails.route + "/{index}") { EventDetailsDestination(mainActivity, navController, it) }
        composable(Screen.churchEventHome.route) { ChurchEventHomeDestination(mainActivity, navController) }
        composable(Screen.churchEventDetails.route + "/{index}/{from_fav}") { ChurchEventDetailsDestination(mainActivity, navController, it) }
        // FavChurchEvent, GoogleMap and the church event home above receive no entry at all, and
        // GoogleMap gets only the controller.
        composable(Screen.favChurchEvent.route) { FavChurchEventDestination(mainActivity, navController) }
        composable(Screen.googleMap.route) { GoogleMapDestination(navController) }
        // laws, FAQ, miracles, mass
        composable(Screen.lawsHome.route) { LawsHomeDestination(mainActivity, navController)(this, it) }
        composable(Screen.lawsView.route) { LawsViewDestination(mainActivity, navController)(this, it) }
        composable(Screen.favLawsView.route) { FavLawsViewDestination(mainActivity, navController)(this, it) }
        composable(Screen.bibleFaq.route) { BibleFaqDestination(mainActivity, navController)(this, it) }
        composable(Screen.miracelHome.route) { MiracleHomeDestination(mainActivity, navController)(this, it) }
        composable(Screen.description.route + "/{index}") { with(MiracleDescriptionDestination(mainActivity, navController)) { invoke(it) } }
        // MassReadingDestination takes the controller before the activity.
        composable(Screen.massReading.route) { MassReadingDestination(navController, mainActivity)(this, it) }
        // prayer requests, login
        composable(Screen.prayerRequest.route) { PrayerRequestDestination(mainActivity, navController)(this, it) }
        // PrayerDetailDestination applies !! and toInt to count_of_amen, count_of_praying,
        // count_of_command, fromprayerreq, edit_status and index, so these segments must be
        // integer text: 3 works, an empty or non-numeric value throws. post_text is free text in
        // one segment, so a slash in it would break the match.
        composable(Screen.prayerDetail.route + "/{name}/{post_id}/{time_of_post_status}/{count_of_amen}/{count_of_praying}/{count_of_command}/{post_text}/{tags_ids}/{fromprayerreq}/{edit_status}/{index}/{user_id}") { PrayerDetailDestination(mainActivity, navController)(this, it) }
        composable(Screen.myPrayer.route) { MyPrayerDestination(mainActivity, navController)(this, it) }
        composable(Screen.comment.route) { CommentDestination(mainActivity, navController)(this, it) }
        composable(Screen.login.route) { LoginDestination(mainActivity, navController)(this, it) }
        // alarms
        composable(Screen.alarmHomeScreen.route) { AlarmHomeComposable(mainActivity, navController)(this, it) }
        composable(Screen.alarmEditScreen.route) { AlarmEditComposable(mainActivity, navController)(this, it) }
        composable(Screen.alarmTriggerScreen.route) { AlarmTriggerComposable(mainActivity, navController)(this, it) }
        // products, books, praises, support
        composable(Screen.fundDonation.route) { FundDonationDestination(mainActivity, navController)(this, it) }
        // Only the activity is given here, so this screen is built without the controller.
        composable(Screen.subscription.route) { with(SubscriptionDestination(mainActivity)) { invoke(it) } }
        // screentype is the only argument, read from the entry by that name.
        composable(Screen.talkToSupport.route + "/{screentype}") { TalkToSupportComposable(mainActivity, navController)(this, it) }
        // The four product routes have no placeholders and pass only the controller;
        // ProductDetails and FavouriteDetail read nothing from the entry.
        composable(Screen.productHome.route) { ProductHomeDestination(navController)(this, it) }
        composable(Screen.productDetails.route) { ProductDetailsDestination(navController)(this, it) }
        composable(Screen.productFavourite.route) { ProductFavouriteDestination(navController)(this, it) }
        composable(Screen.favouriteDetail.route) { FavouriteDetailDestination(navController)(this, it) }
        composable(Screen.praisesHome.route) { PraisesHomeDestination(mainActivity, navController)(this, it) }
        composable(Screen.praisesList.route) { PraisesListDestination(mainActivity, navController)(this, it) }
        composable(Screen.bookDetail.route) { BookDetailDestination(mainActivity, navController)(this, it) }
        composable(Screen.bookView.route) { BookViewDestination(mainActivity, navController)(this, it) }
        // menus, settings, notifications
        composable(Screen.menu.route) { MenuScreenContent(navController, mainActivity)(this, it) }
        // MenuHomeDestination, like MenuScreenContent above, takes the controller before the
        // activity.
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
        // The screenName segment is required, so a bare feedback path does not match.
        composable(Screen.feedback.route + "/{screenName}") { with(FeedbackDestination(navController, mainActivity)) { invoke(it) } }
        composable(Screen.notificationScreen.route) { with(NotificationScreenContent(mainActivity, navController)) { invoke(it) } }
        // NotificationHistoryDestination reads nothing from the entry.
        composable(Screen.notificationHistory.route) { NotificationHistoryDestination(mainActivity, navController)(this, it) }
        composable(Screen.notificationView.route) { with(NotificationViewRoute(navController, mainActivity)) { invoke(it) } }
        composable(Screen.appActivity.route) { AppDestination(mainActivity, navController)(this, it) }
    }
    // Reading isBlockedpopup here subscribes this composable to it, so setting it true recomposes
    // SetUpNavigation and emits the popup after the NavHost, without changing the back stack.
    if (isBlockedpopup) BlockedAppPopup(mainActivity)
}

/*
 * Shows one church in detail, always the entry of utils.homeScreenList at
 * utils.selectedImagePosition. The top is a coloured header with back and favourite buttons, the
 * name and a block that opens to show opening time and address. Below it is a tab row whose pages
 * change when a tab is tapped or the user drags sideways. Two overlays sit above that content: a
 * web view raised by webviewClicked and a full-screen media viewer raised by
 * utils.churchimageDeatiled, and the back handler closes them one at a time before leaving. The
 * gallery page rebuilds utils.imageArray and stores the tapped index in utils.chrchimageSize, and
 * the viewer reads both, so it relies on the gallery having filled the array first.
 */
package com.velrovan.czechbible.view.nearbychurch

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.velrovan.czechbible.R
import com.velrovan.czechbible.Entity.roomEntity.churchFav
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.CustomShare
import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.customShareText
import com.velrovan.czechbible.view.customShare
import com.velrovan.czechbible.view.home.noRippleClickable
import com.velrovan.czechbible.view.readingplans.gridItems
import com.velrovan.czechbible.view.nearByChurchBottomAds
import com.velrovan.czechbible.view.customShareBitmap
import com.velrovan.czechbible.view.utils
import kotlinx.coroutines.launch

/**
 * Builds the whole screen inside CustomShare, passing the visible content through its onClick slot
 * and leaving the content slot empty. Theme colour and dark flag are read from shared preferences
 * on each composition and handed down. Inside the Box, children draw in order, so the web view
 * sits above the church content and the detail viewer sits above both.
 */
@SuppressLint("UnrememberedMutableState", "UnusedMaterialScaffoldPaddingParameter")
@Composable
fun FHomeScreen(
    mainActivity: MainActivity,
    navHostController: NavHostController
) {
    // With the constant key true, this effect runs once each time the screen enters composition,
    // not on recompositions, and clears nearByChurchBottomAds at that point.
    LaunchedEffect(true) {
        nearByChurchBottomAds = null
    }
    // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
    // IllegalArgumentException on a string it cannot parse, so the stored theme value must be one
    // it understands.
    val theme = Color(
        android.graphics.Color.parseColor(
            utils.sharedHelper.getString(mainActivity, utils.theme)
        )
    );

    val isDark: Boolean = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    // isTab switches fonts and icons to the larger tablet sizes throughout this screen.
    val isTab: Boolean = utils.TabDevice(mainActivity)
    CustomShare(
        bitmap = customShareBitmap,
        shareview = customShareText,
        onClick = {
            Box(
                modifier = Modifier
                    .background(if (isDark) Color(0xFF454545) else Color.White)
                    .fillMaxSize()
            ) {
                // The header comes first and the tab area takes the space under it; both read the
                // same selected church.
                Column {
                    DescrptionScreen(mainActivity, navHostController, theme, isDark, isTab)
                    Spacer(modifier = Modifier.padding(5.dp))
                    HomeScreenAPICall(mainActivity, navHostController, theme, isDark, isTab)
                }
                // The offset lambdas return the full height of the content. The web view therefore
                // starts one height below, slides up while fading in, and leaves the same way.
                AnimatedVisibility(
                    visible = webviewClicked.value,
                    enter = fadeIn() + slideInVertically(initialOffsetY = { it }),
                    exit = fadeOut() + slideOutVertically(targetOffsetY = { it }),
                    ) {
                    WebViewScreen(mainActivity)
                }
                // The viewer is composed only while the flag is true, so closing it removes the
                // viewer and any player inside it rather than hiding them.
                if (utils.churchimageDeatiled.value){
                    DeatiledImage(mainActivity, isDark, isTab)
                }
            }
        },
        context = mainActivity, content = {}
    )
    // Back presses remove layers from the top: the share preview first, then the media viewer,
    // then the web view. Only when none of these is open does it leave the screen. The leaving
    // branch repeats the header back button's steps, so the two must stay in step.
    BackHandler {
        if (customShare.targetState){
            customShare.targetState = false
        }else if (utils.churchimageDeatiled.value){
            utils.churchimageDeatiled.value = false
        }else if (webviewClicked.value) {
            webviewClicked.value = false
        } else {
            interstitial_ad_initial_stop.value = true
            navHostController.navigateBack()
            utils.currentScreen = 0
        }
    }
}


/**
 * Header for the selected church, black in dark mode and the theme colour otherwise.
 * animateContentSize tweens the height over one second when the details block below opens or
 * closes.
 */
@Composable
fun DescrptionScreen(
    mainActivity: MainActivity,
    navHostController: NavHostController,
    theme: Color,
    isDark: Boolean,
    isTab: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isDark) Color.Black else theme)
            .animateContentSize(animationSpec = tween(durationMillis = 1000))
    ) {
        Spacer(modifier = Modifier.padding(6.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = utils.size10.dp, vertical = 0.dp)
        ) {

            LaunchedEffect(utils.onpagerefaracy.value) {
            }

            // Same exit steps as the last branch of the BackHandler in FHomeScreen. Resetting
            // utils.currentScreen to 0 makes HomeScreenAPICall start on page 0 the next time it is
            // composed.
            IconButton(onClick = {
                interstitial_ad_initial_stop.value = true
                navHostController.navigateBack()
                utils.currentScreen = 0
            }, Modifier
                .align(Alignment.CenterStart)
                .size(utils.size25.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "",
                    tint = Color.White
                )
            }

            // The favourite icon appears only while the view model is set. Its status is asked
            // three times per composition with the selected church id, for the image, the click
            // and the tint. Not saved shows the unsaved image in white; saved shows the saved
            // image in red.
            utils.chrchFav_viewmodel?.let {
                Image(
                    painter = if (!utils.chrchFav_viewmodel!!.getSingleChruchFavBoolean(
                            utils.homeScreenList[utils.selectedImagePosition].id
                        )
                    ) {
                        painterResource(R.drawable.unsaved)
                    } else {
                        painterResource(R.drawable.saved)
                    },
                    contentDescription = "image description",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .size(utils.size25.dp)
                        .clickable {
                            // The status is read again at tap time. A church not yet saved is
                            // copied into a churchFav row and inserted; a saved one is looked up
                            // and deleted.
                            if (!utils.chrchFav_viewmodel!!.getSingleChruchFavBoolean(
                                    utils.homeScreenList[utils.selectedImagePosition].id
                                )
                            ) {
                                val church =
                                    utils.homeScreenList[utils.selectedImagePosition]
                                // Nested lists are flattened into comma-joined strings, one per
                                // field, each built from the same list in the same order. The n-th
                                // part of bulkImageFilenames and of bulkImageUrls therefore
                                // describe the same image. Images a.jpg and b.jpg give
                                // "a.jpg,b.jpg", and an empty list gives an empty string.
                                val churchFav = churchFav(
                                    favInt = 0,
                                    bulkImageFilenames = church.bulk_images.map { it.filename }.joinToString(","),
                                    bulkImageUrls = church.bulk_images.map { it.image_file_url }
                                        .joinToString(","),
                                    bulkVideoFileNames = church.bulk_videos.map { it.file_name }
                                        .joinToString(","),
                                    bulkVideoThumbs = church.bulk_videos.map { it.video_thumb_image }
                                        .joinToString(","),
                                    bulkVideoUrls = church.bulk_videos.map { it.video_file_url }
                                        .joinToString(","),
                                    chruchAddress = church.chruch_address,
                                    chruchAddress1 = church.street_name,
                                    chruchDescription = church.chruch_description,
                                    chruchLandmark = church.chruch_landmark,
                                    chruchName = church.chruch_name,
                                    chruchShortDescription = church.chruch_short_description,
                                    chruchType = church.chruch_type,
                                    churchImage = church.church_image,
                                    churchUrl = church.church_url,
                                    city = church.city,
                                    cityId = church.city_id,
                                    closingTime = church.closing_time,
                                    closingTimeE = church.closing_time_e,
                                    closingTimeS = church.closing_time_s,
                                    country = church.country,
                                    countryId = church.country_id,
                                    daySelection = church.daySelection,
                                    distance = church.distance,
                                    email = church.email,
                                    id = church.id,
                                    landlineNumber = church.landline_number,
                                    latitude = church.latitude,
                                    longitude = church.longitude,
                                    membersListDesignations = church.members_list.map { it.member_designation }
                                        .joinToString(","),
                                    membersListNames = church.members_list.map { it.member_name }
                                        .joinToString(","),
                                    membersListNumbers = church.members_list.map { it.member_number }
                                        .joinToString(","),
                                    openingTime = church.opening_time,
                                    openingTimeE = church.opening_time_e,
                                    openingTimeS = church.opening_time_s,
                                    phoneNumber = church.phone_number,
                                    pincode = church.pincode,
                                    state = church.state,
                                    stateId = church.state_id,
                                    timeDayNames = church.time.map { it.day_name }.joinToString(","),
                                    timeDayNumbers = church.time.map { it.day_number }
                                        .joinToString(","),
                                    timeEnds = church.time.map { it.e_end }.joinToString(","),
                                    timeStarts = church.time.map { it.e_start }.joinToString(","),
                                    timeIsClosed = church.time.map { it.is_closed }
                                        .joinToString(","),
                                    timeMorningEnds = church.time.map { it.m_end }.joinToString(","),
                                    timeMorningStarts = church.time.map { it.m_start }
                                        .joinToString(","),
                                    verified = church.verified
                                )
                                utils.chrchFav_viewmodel?.inserFavChurch(churchFav)
                                utils.ToastMessage(mainActivity,mainActivity.resources.getString(R.string.label_Added_To_Favourites))
                            } else {
                                // Deletion uses the id of the stored row returned by the lookup.
                                // When the lookup returns null nothing is deleted, but the removal
                                // toast still shows.
                                val singleChruchFav = utils.chrchFav_viewmodel?.getSingleChruchFav(
                                    utils.homeScreenList[utils.selectedImagePosition].id
                                )
                                if (singleChruchFav != null) {
                                    utils.chrchFav_viewmodel?.deleteFavChurch(singleChruchFav.id)
                                }
                                utils.ToastMessage(mainActivity,mainActivity.resources.getString(R.string.label_remove_from_favourites))

                            }
                            // Flipping this value changes the key read by the LaunchedEffect at
                            // the top of this Box. That read ties the Box to the value, so the Box
                            // recomposes and recomputes the icon and tint from the view model.
                            utils.onpagerefaracy.value = !utils.onpagerefaracy.value
                        },
                    colorFilter = ColorFilter.tint(
                        if (!utils.chrchFav_viewmodel!!.getSingleChruchFavBoolean(
                                utils.homeScreenList[utils.selectedImagePosition].id
                            )
                        ) {
                            Color.White
                        } else {
                            Color.Red
                        }
                    )
                )

            }

        }
        Spacer(modifier = Modifier.padding(7.dp))

        // Guarded against a position past the end of the list, so an empty name shows instead of
        // an index exception.
        Text(
            text = if (utils.homeScreenList.size> utils.selectedImagePosition) {
                utils.homeScreenList[utils.selectedImagePosition].chruch_name
            } else "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = utils.size10.dp, vertical = 0.dp),
            fontSize = if (isTab) 22.sp else 17.sp,
            style = TextStyle(
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.regular))
            )
        )
        Spacer(modifier = Modifier.padding(6.dp))
        // Local remembered flag that starts collapsed and is lost when the header leaves
        // composition.
        var expand by remember { mutableStateOf(false) }
        if (expand){
            Column(modifier = Modifier.padding(horizontal = utils.size10.dp, vertical = 0.dp)){
                // openingTiming receives only the position and is called only when that position
                // lies inside the list. Otherwise the text is empty and the opening-time row below
                // is skipped.
                val openingTime = if (utils.homeScreenList.size > utils.selectedImagePosition) {
                    openingTiming(utils.selectedImagePosition)
                } else ""

                if (openingTime.isNotEmpty() && openingTime.length > 0) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Image(
                        painter = painterResource(id = R.drawable.opening),
                        contentDescription = "image description",
                        modifier = Modifier.size(if (isTab) 18.dp else 13.dp),
                        colorFilter = ColorFilter.tint(Color.White)
                    )

                    Spacer(modifier = Modifier.padding(if (!isTab) 3.dp else 6.dp))


                    // This shadows the outer openingTime. "Always Open" is shown as is, "Closed"
                    // becomes "Closed on today", and any other value X becomes "Open today - X".
                    val openingTime = if (openingTime == "Always Open") {
                        openingTime
                    } else if (openingTime == "Closed") {
                        "Closed on today"
                    } else {
                        "Open today - ${openingTime}"
                    }

                    Text(
                        text = openingTime,
                        modifier = Modifier,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = if (!isTab) 14.sp else 18.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = FontFamily(Font(R.font.regular))
                        )
                    )
                }
                }

                // The divider and address row appear whenever the block is open, even when the
                // opening-time row was skipped.
                Divider(
                    color = Color.White,
                    thickness = 1.dp,
                    modifier = Modifier.padding(vertical = utils.size10.dp)
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Image(
                        painter = painterResource(id = R.drawable.locationicon_church),
                        contentDescription = "image description",
                        modifier = Modifier.size(if (isTab) 18.dp else 13.dp),
                        colorFilter = ColorFilter.tint(Color.White)
                    )

                    Spacer(modifier = Modifier.padding(if (!isTab) 3.dp else 6.dp))


                    // Uses the same bounds check as the name, so an out-of-range position shows an
                    // empty address.
                    Text(
                        text = if (utils.homeScreenList.size > utils.selectedImagePosition) {
                            utils.homeScreenList[utils.selectedImagePosition].chruch_address
                        } else "",
                        maxLines = 3, // Set maxLines to 3 to allow up to 3 lines
                        overflow = TextOverflow.Ellipsis,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = if (!isTab) 14.sp else 18.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = FontFamily(Font(R.font.regular))
                        )
                    )
                }
                Spacer(modifier = Modifier.padding(if (!isTab) 6.dp else 11.dp))
            }

        }
        // The whole-width strip is the tap target. The arrow turns 180 degrees to point up while
        // the block is open.
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = utils.size5.dp)
            .align(Alignment.CenterHorizontally)
            .noRippleClickable {
                expand = !expand
            },contentAlignment = Alignment.Center) {
            Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = "", modifier = Modifier.size(utils.size25.dp).rotate(if (expand) 180f else 0f), tint = Color.White)
        }

    }

}


/**
 * Shows the tab bar, the swipeable page area, the location button and the bottom banner. The
 * current tab lives in page, seeded once from utils.currentScreen and never written back here, so
 * the page survives recomposition but not leaving the screen. Tab numbers double as item indices
 * in the LazyRow, which is why every scroll call passes page.value straight to
 * animateScrollToItem.
 */
@Composable
fun HomeScreenAPICall(
    mainActivity: MainActivity,
    navHostController: NavHostController,
    theme: Color,
    isDark: Boolean,
    isTab: Boolean
) {
    val coroutineScope = rememberCoroutineScope();
    val listState = rememberLazyListState()
    val page = remember {
        mutableStateOf(utils.currentScreen)
    }
    // Holds true if nearby_church_event was empty at first composition. The MutableState itself is
    // handed to Event.
    val event_loader = remember { mutableStateOf(nearby_church_event.isEmpty()) }
    // Launched from the composition body, so it runs on every recomposition of this function and
    // scrolls the tab row back to the current tab. The scroll offset of -200 leaves that tab 200
    // pixels in from the row's start edge, so the tabs before it stay partly visible.
    coroutineScope.launch {
        listState.animateScrollToItem(page.value, -200)
    }

    // Each entry pairs a page number (first) with its label (second). The code treats first as the
    // entry's own position: it is matched against page, used as a LazyRow item index, bounded by
    // list.size - 1 when swiping, and only 0 to 4 render content below.
    val list = utils.churchtablist(mainActivity, true);
    Column(
        modifier = Modifier.wrapContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LazyRow(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .border(1.dp, Color.Transparent, RoundedCornerShape(5.dp))
                .fillMaxWidth(),
            state = listState,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // Tapping a label sets the page and scrolls that tab into view. The selected tab uses
            // the theme colour in dark mode and white otherwise. The others are light grey in dark
            // mode and dark grey otherwise.
            items(list.size) { index ->
                val data = list[index]
                Text(
                    text = data.second,
                    modifier = Modifier
                        .noRippleClickable {
                            page.value = data.first
                            coroutineScope.launch {
                                listState.animateScrollToItem(page.value, -200)
                            }
                        }
                        .padding(horizontal = 15.dp)
                        .wrapContentSize(),
                    fontSize = if (isTab) 16.sp else 14.sp,
                    style = TextStyle(
                        color = if (page.value == data.first) {
                            if (isDark) theme else Color.White
                        } else if (isDark) Color.LightGray else Color.DarkGray,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight(800),
                        fontFamily = FontFamily(Font(R.font.regular))
                    )
                )
            }

        }
        Spacer(modifier = Modifier.padding(15.dp))
        // maxWidth is in pixels. The threshold is a quarter of it, captured when first remembered:
        // a 1080-pixel width gives 270.
        BoxWithConstraints(  ) {
            val maxWidth = constraints.maxWidth
            val startX = remember { mutableStateOf(0f) }
            val threshold = remember { mutableStateOf(maxWidth/4) }

            // Detect horizontal drag gestures
            Column(modifier = Modifier.pointerInput(Unit) {
                // startX is set where the finger lands and then moved by each drag delta, so it
                // follows the finger's x position. Each drag event compares that position with the
                // threshold plus or minus 40. With a 1080-pixel width, above 310 steps to the
                // previous page, below 230 steps to the next, and 230 to 310 does nothing. The
                // test is on position, not direction, so a drag that stays right of 310 steps back
                // once per event until page 0.
                detectHorizontalDragGestures(
                    onDragStart = { offset -> startX.value = offset.x
                    },
                    onHorizontalDrag = { change, dragAmount ->
                        val endX = startX.value + dragAmount
                        if (endX > (threshold.value + 40)){
                            if (page.value != 0){
                                page.value = page.value.minus(1)
                                coroutineScope.launch {
                                    listState.animateScrollToItem(page.value,-200);
                                }
                            }
                        }else if ( endX < (threshold.value - 40)) {
                            // list.size - 1 is the last page, so forward steps stop there, just as
                            // the check above stops backward steps at 0.
                            if (list.size - 1 != page.value) {
                                page.value = page.value.plus(1)
                                coroutineScope.launch {
                                    listState.animateScrollToItem(page.value, -200)
                                }
                            }
                        }
                        startX.value = endX;
                    })
            }) {

            Column(modifier = Modifier
                .fillMaxSize()
                .weight(1f)) {
                // A page number outside 0 to 4 leaves this area empty.
                when (page.value) {
                    0 -> {
                        overScreen(mainActivity, isDark, isTab)
                    }
                    1 -> {
                        AboutusScreen(mainActivity, isDark, isTab)
                    }
                    2 -> {
                        // ChruchAddressContent returns a value that is invoked with this item
                        // scope, which places the address content as the single item of the list.
                        LazyColumn(Modifier.fillMaxSize().padding(horizontal = if (isTab) 25.dp else 10.dp)) {
                            item { ChruchAddressContent(isTab, isDark, mainActivity)(this) }
                        }
                    }
                    3 -> {
                        GalleryScreen(
                            isTab
                        )
                    }
                    4 -> {
                       Event(
                            mainActivity,
                            navHostController,
                            isDark,
                            event_loader
                        )
                    }
                }
            }
            // Everything from here down to the banner lies inside the gesture column. Drags over
            // the location button or the banner also change pages.
            Spacer(modifier = Modifier.padding(5.dp))
            // This is an unchecked index, like the header, so selectedImagePosition must
            // point to a Data entry.
            val data = utils.homeScreenList[utils.selectedImagePosition]
            // The location button shows when there is an address, or when latitude and longitude
            // are both non-empty. With no address, latitude "50.08" and an empty longitude, it
            // stays hidden.
            val shouldMenuBeAvailable = (!data.chruch_address.isNullOrEmpty()
                    || (data.latitude.isNotEmpty()
                    && data.longitude.isNotEmpty()))

            if (shouldMenuBeAvailable){
            Box(modifier = Modifier.fillMaxWidth(), ) {
                Card(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clickable {
                            // Setting this flag makes the AnimatedVisibility in FHomeScreen slide
                            // the web view in; the back handler clears it again.
                            webviewClicked.value = true
                        }
                        .padding(end = utils.size8.dp)
                        .align(Alignment.Center),
                    backgroundColor = theme
                ) {
                    Icon(
                        imageVector = Icons.Default.LocationOn,
                        contentDescription = "",
                        tint = Color.White,
                        modifier = Modifier.padding(5.dp)
                    )
                }
                }
            }

        Spacer(modifier = Modifier.padding(5.dp))

        // The banner is requested only when checkForInternet reports a connection, and that check
        // repeats on each composition.
        if (checkForInternet(mainActivity)){
            ads_Controller().NearByChurchBottom_View(
                mainActivity, BannerAdStaus.MutipleBanner,Modifier)
        }

        }
    }
    }
}


/**
 * Overview page: the short description centred, followed by the overview item. The index is
 * unchecked, so selectedImagePosition must lie inside homeScreenList.
 */
@Composable
fun overScreen(activity: MainActivity, isDark: Boolean, isTab: Boolean) {
    LazyColumn {
        item {
            Text(
                text = utils.homeScreenList[utils.selectedImagePosition].chruch_short_description,
                style = TextStyle(
                    color = if (isDark) {
                        Color.LightGray
                    } else Color.Black,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight(400),
                    fontSize = if (isTab) 18.sp else 14.sp,
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            )
        }
        // the name and type, members and short description, as the favourites' overview shows them
        item { FHomeScreenOverScreenItem(isTab, isDark)(this) }
    }
}

/**
 * Full description of the selected church, start-aligned. Unlike the header text, it does not
 * check the index.
 */
@Composable
fun AboutusScreen(activity: MainActivity, isDark: Boolean, isTab: Boolean) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = if (isTab) {
                    20.dp
                } else 10.dp
            )
    ) {
        item {
            Text(
                text = utils.homeScreenList[utils.selectedImagePosition].chruch_description,
                style = TextStyle(
                    color = if (isDark) {
                        Color.LightGray
                    } else Color.Black,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight(600),
                    fontSize = if (isTab) 18.sp else 14.sp,
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            )
        }
    }
}

/**
 * Shows the selected church's address as a single list item, with wider side padding on tablets;
 * the index is unchecked.
 */
@Composable
fun ChruchAddress(mainActivity: MainActivity, isDark: Boolean, isTab: Boolean) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = if (isTab) {
                    25.dp
                } else 10.dp
            )
    ) {
        item {
            Text(
                text = utils.homeScreenList[utils.selectedImagePosition].chruch_address,
                style = TextStyle(
                    color = if (isDark) {
                        Color.LightGray
                    } else Color.Black,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight(600),
                    fontSize = if (isTab) 18.sp else 14.sp,
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            )
        }
    }
}

/**
 * Rebuilds the shared utils.imageArray on each composition. It is cleared first so entries from an
 * earlier pass do not remain. Then each image is added (type "0", no video URL), then each video
 * (type "1", thumbnail as image, file URL as video). Three images and two videos give indices 0 to
 * 2 for images, 3 to 4 for videos, and galleryCount 5.
 */
@Composable
fun GalleryScreen(isTab: Boolean) {
    utils.imageArray.clear();
    val galleryCount =
        utils.homeScreenList[utils.selectedImagePosition].bulk_images.size + utils.homeScreenList[utils.selectedImagePosition].bulk_videos.size;
    utils.homeScreenList[utils.selectedImagePosition].bulk_images.forEach {
        utils.imageArray.add(galleryShow(it.image_file_url, "0", ""))
    };
    utils.homeScreenList[utils.selectedImagePosition].bulk_videos.forEach {
        utils.imageArray.add(galleryShow(it.video_thumb_image, "1", it.video_file_url))
    }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 10.dp)
    ) {
        // With no images and no videos, a placeholder text replaces the grid.
        if (galleryCount == 0) {
            item {
                Text(
                    text = "No Contents Available",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 70.dp),
                    fontSize = if (isTab) 18.sp else 14.sp,
                    style = TextStyle(
                        color = Color.LightGray, fontWeight = FontWeight(600),
                        fontFamily = FontFamily(Font(R.font.regular))
                    ),
                    textAlign = TextAlign.Center,
                    fontStyle = FontStyle.Normal

                )
            }
        } else {
            // Each cell loads imageurl, which for a video is its thumbnail, so videos show as
            // still pictures here.
            gridItems(
                galleryCount,
                2,
                itemContent = { index ->
                    SubcomposeAsyncImage(
                        model = utils.imageArray[index].imageurl,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(5.dp)
                            .fillMaxWidth()
                            .clickable {
                                // The tapped index is stored for DeatiledImage, which reads
                                // utils.imageArray at that index. This lines up because the grid
                                // draws the array in its own order.
                                utils.chrchimageSize.value = index
                                utils.churchimageDeatiled.value = true
                            },
                        contentScale = ContentScale.Crop
                    )
                }
            )
        }
    }
}

/**
 * Full-screen viewer over the gallery's utils.imageArray at index utils.chrchimageSize. Horizontal
 * drags use the same position-against-threshold steps as the tab area, keeping the shared index
 * between 0 and imageArray.size - 1. The close button only clears utils.churchimageDeatiled and
 * leaves the index as it was.
 */
@Composable
fun DeatiledImage(
    mainActivity: MainActivity, isDark: Boolean, isTab: Boolean
){
    val coroutineScope = rememberCoroutineScope();
    val listState = rememberLazyListState()
    coroutineScope.launch {
        listState.animateScrollToItem(utils.chrchimageSize.value, -200)
    }

    BoxWithConstraints(  ) {
        val maxWidth = constraints.maxWidth
        val startX = remember { mutableStateOf(0f) }
        val threshold = remember { mutableStateOf(maxWidth/4) }

        // Detect horizontal drag gestures
        Column(modifier = Modifier.pointerInput(Unit) {
            detectHorizontalDragGestures(
                onDragStart = { offset -> startX.value = offset.x
                },
                onHorizontalDrag = { change, dragAmount ->
                    val endX = startX.value + dragAmount
                    if (endX > (threshold.value + 40)){
                        // Backward steps stop at the first entry and forward steps at the last, so
                        // the index stays inside imageArray once it starts there.
                        if (utils.chrchimageSize.value != 0){
                            utils.chrchimageSize.value = utils.chrchimageSize.value.minus(1)
                            coroutineScope.launch {
                                listState.animateScrollToItem(utils.chrchimageSize.value,-200);
                            }
                        }
                    }else if ( endX < (threshold.value - 40)) {
                        if (utils.imageArray.size - 1 != utils.chrchimageSize.value) {
                            utils.chrchimageSize.value = utils.chrchimageSize.value.plus(1)
                            coroutineScope.launch {
                                listState.animateScrollToItem(utils.chrchimageSize.value, -200)
                            }
                        }
                    }
                    startX.value = endX;
                })
        }){

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(if (isDark) Color.Black else Color.White)
                .padding(utils.size5.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                Row(
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.padding(top = 10.dp)
                ) {
                    IconButton(
                        onClick = {
                            utils.churchimageDeatiled.value = false
                        },
                        modifier = Modifier
                            .size(if (isTab) 45.dp else 25.dp),
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.close_button),
                                contentDescription = "image description",
                                tint = if (isDark) Color.White else Color.Black,
                                modifier = Modifier.fillMaxSize()
                            )
                        })
                }
                Spacer(modifier = Modifier.padding(7.dp))
                Box(
                    modifier = Modifier
                ) {
                    // The index is used unchecked. Type "1" entries come from bulk_videos and play
                    // their video URL; any other type is drawn as an image.
                    if (utils.imageArray[utils.chrchimageSize.value].imagetype == "1") {
                        ExoplayerExample(
                            utils.imageArray[utils.chrchimageSize.value].videoUrl,
                            mainActivity
                        )
                    } else {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            val imageurl =
                                utils.imageArray[utils.chrchimageSize.value].imageurl
                            // While Coil reports the Loading state, a spinner is drawn. Success,
                            // Error and Empty states all fall through to
                            // SubcomposeAsyncImageContent.
                            SubcomposeAsyncImage(
                                model = imageurl,
                                contentDescription = "",
                                modifier = Modifier
                                    .wrapContentSize()
                                    .padding(horizontal = 20.dp),
                                contentScale = ContentScale.FillBounds,
                                content = {
                                    if (painter.state is AsyncImagePainter.State.Loading) {
                                        CircularProgressIndicator()
                                    } else {
                                        SubcomposeAsyncImageContent()
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
        }}

}

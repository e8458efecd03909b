/*
 * Shows one wallpaper category as a screen: a themed top bar, then an offline panel, a loading
 * indicator, a thumbnail grid or an empty-state message, with a banner ad pinned below. The
 * wallpapers composable starts wallpaperScreenViewmodel.wallpaperApiCall, whose three callbacks
 * drive mainviewmodel.wallpaperScreenApiState, and that flag picks loading versus content.
 * getwallpapersfromcategoryId empties and refills the top-level listofwallpapers from a Retrofit
 * call, then reports success or failure through the same kind of callbacks. The grid reads
 * listofwallpapers by index, so the list has to be filled before the loading flag turns false for
 * thumbnails to show.
 */
package com.velrovan.czechbible.view.wallpaper

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.commonUI.NoInternetOfflineComponent
import com.velrovan.czechbible.commonUI.ScreenOreientation
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.mainviewmodel
import com.velrovan.czechbible.model.imagecatergories
import com.velrovan.czechbible.model.imagecatergoriesData
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.navigation.navigationScreen.WallpaperNoDataFound
import com.velrovan.czechbible.navigation.navigationScreen.WallpaperScreenBackArrow
import com.velrovan.czechbible.navigation.navigationScreen.WallpaperScreenFavouriteIcon
import com.velrovan.czechbible.navigation.navigationScreen.WallpaperScreenLoading
import com.velrovan.czechbible.navigation.navigationScreen.WallpaperScreenTopAppBar
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.adView_CollapsibleBannerAds_My_Libarary
import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.imageQuotesBottomAds
import com.velrovan.czechbible.view.splashscreens.gridcellimage
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.utils.Companion.dark
import com.velrovan.czechbible.view.utils.Companion.fontsizefortoppar
import com.velrovan.czechbible.view.utils.Companion.heightforimage
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import com.velrovan.czechbible.view.utils.Companion.theme
import com.velrovan.czechbible.view.utils.Companion.widthforimage
import com.velrovan.czechbible.viewModel.Apiviewmodel_viewmodel.wallpapercategoryApiviewmodel
import java.net.SocketException
import java.net.SocketTimeoutException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

var wallpaperloaderapicall : Int = 0
/**
 * Shared, plain ArrayList rather than Compose state, so adding to it does not recompose anything
 * by itself; the grid is redrawn when wallpaperScreenApiState changes. getwallpapersfromcategoryId
 * writes it, and wallpaperGridView reads it by position.
 */
var listofwallpapers :ArrayList<imagecatergoriesData> = arrayListOf()
/**
 * Builds the category screen for imagecategory_id, and shows imagecategory_name as the title and
 * passes it on to the download route.
 */
@Composable
fun wallpapers(mainActivity: MainActivity, navController:NavHostController,imagecategory_id:String,imagecategory_name:String){

    val context: Context = mainActivity
    val isLandscape = ScreenOreientation(context)
    val isDarkTheme = sharedHelper.getBoolean(context, dark)

    val wallpaperviewmodel : wallpaperScreenViewmodel = viewModel()
    val viewmodel : mainviewmodel = viewModel()

    // Connectivity is checked once, at first composition, and is remembered so the retry button
    // can update it and recompose the screen.
    val connected = remember {
        mutableStateOf(checkForInternet(context))
    }

    // Sits directly in the composable body, so it runs on every composition of this screen.
    // Fetching sets the flag that shows the loading view. Both success and failure clear it, so a
    // failed call ends in the grid or the no-data view, not a stuck spinner.
    wallpaperviewmodel.wallpaperApiCall(mainActivity, imagecategory_id,
        onFetchingState = {
            viewmodel.wallpaperScreenApiState = true
        },onSuccessState = {
            viewmodel.wallpaperScreenApiState = false
        }, onFailerState = {
            viewmodel.wallpaperScreenApiState = false
        })
    // Color.parseColor throws IllegalArgumentException on an unparseable string: no stored theme
    // value gives the default theme colour.
    var backgrundcolor = sharedHelper.getString(context, theme).takeUnless { it.isNullOrEmpty() } ?: utils.defaultThemeColor()
    // Dark theme overrides any stored theme colour, so the top bar goes black.
    if (isDarkTheme) {
        backgrundcolor = "#000000"
    }

    val color = androidx.compose.ui.graphics.Color(android.graphics.Color.parseColor(backgrundcolor))
    val toolbarTint = androidx.compose.ui.graphics.Color.White
    val titlecolor = androidx.compose.ui.graphics.Color.White
    // The outer column holds the content column, which takes all height left over by its
    // weight(1f), and the banner box below it keeps its natural height at the bottom.
    Column (
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (isDarkTheme)
                    androidx.compose.ui.graphics.Color(android.graphics.Color.parseColor("#454545"))
                else
                    androidx.compose.ui.graphics.Color(android.graphics.Color.parseColor("#f6f6f6"))
            )
    ){

        Column (
            modifier= Modifier
                .fillMaxWidth()
                .weight(1f)) {

            WallpaperScreenTopAppBar (
                color,
                navigationIcon =  {
                    WallpaperScreenBackArrow(it,{navigateBack(navController)},toolbarTint)
                },
                leftimage = {
                    Text(imagecategory_name,it, titlecolor,
                        fontSize = getNonScaledSp(fontsizefortoppar),
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.regular))
                    )
                },
                rightimage = {
                    val colorfort = androidx.compose.ui.graphics.Color(android.graphics.Color.parseColor("#fb3958"))
                    WallpaperScreenFavouriteIcon(it, {
                        adView_CollapsibleBannerAds_My_Libarary = null
                        navController.navigate(Screen.mylib.route + "/5")
                    }, colorfort)
                }
            )

            // While offline, only the retry panel shows; a retry that finds a connection switches
            // to the loading-or-content branch.
            if (!connected.value) {
                NoInternetOfflineComponent(
                    onRetryClick = {
                        connected.value = checkForInternet(mainActivity)
                    },
                    isDarkTheme = isDarkTheme,
                    cardBg = if (isDarkTheme) androidx.compose.ui.graphics.Color(
                        0xFF454545
                    ) else androidx.compose.ui.graphics.Color.White
                )
            }else{
                if (viewmodel.wallpaperScreenApiState){
                    WallpaperScreenLoading()
                }else{
                    // One-tap guard: an empty string means nothing has been tapped yet. The first
                    // tap stores the category name, which disables the cards' clickable and makes
                    // later taps do nothing, so two quick taps cannot push the download screen
                    // twice. It is remembered, so it resets only when this part of the composition
                    // is recreated.
                    val oneClick = remember { mutableStateOf("") }
                    if (listofwallpapers.size > 0)  {
                        wallpaperGridView(
                            onClick ={ value ->
                                if (oneClick.value.isNullOrEmpty()){
                                    onetimeHideLaunch = 0
                                    imageQuotesBottomAds = null
                                    // The tapped index is the position in listofwallpapers, so
                                    // tapping the third thumbnail sends 2, followed by the
                                    // category name as the next path segment.
                                    navController.navigate(Screen.wallpapersdownload.route +" /"+value+" /"+imagecategory_name)
                                    oneClick.value = imagecategory_name
                                }
                            },enabled = oneClick.value.isNullOrEmpty(), isLandscape)
                    }else{
                        // Reached when loading finished with an empty list, which covers a failed
                        // call, a non-successful response and a response with null or empty data.
                        WallpaperNoDataFound(isDarkTheme)
                    }
                }
            }
        }
        Box (
            modifier = Modifier
                .fillMaxWidth()
        )
        {
            ads_Controller().wallpaper_banner_view(mainActivity,BannerAdStaus.MutipleBanner, Modifier)
        }
    }
}

/**
 * Draws nothing at all while gridcellimage is 0. Otherwise landscape uses a fixed 4 columns and
 * portrait uses gridcellimage columns. Each card has a fixed size taken from heightforimage and
 * widthforimage and reports its own index to onClick.
 */
@Composable
fun wallpaperGridView(onClick: (value:Int) -> Unit,enabled: Boolean,isLanscape : Boolean) {

    if (gridcellimage != 0) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(if (isLanscape) 4 else gridcellimage),
        ) {
            items(listofwallpapers.size) { index ->

                Card (
                    modifier = Modifier
                        .height(Dp(heightforimage))
                        .width(Dp(widthforimage))
                        .padding(7.dp)
                        .clickable(
                            enabled = enabled,
                            onClick = { onClick(index) }
                        )) {
                    // Skips the image if the shared list is empty when the cell draws, for example
                    // after getwallpapersfromcategoryId has just cleared it for a new fetch.
                    if (listofwallpapers.isNotEmpty()) {
                        wallpaperImageView(listofwallpapers[index].image)
                    }
                }
            }
        }
    }

}

/**
 * Loads one thumbnail with Coil's subcompose image. It shows a small white spinner only in the
 * Loading state. Every other state, success or error, hands drawing to
 * SubcomposeAsyncImageContent, scaled with FillBounds to fill the card.
 */
@Composable
fun wallpaperImageView(imageUrl: String) {

    SubcomposeAsyncImage(
        model = imageUrl,
        contentDescription = "",
        contentScale = ContentScale.FillBounds
    ) {
        // Small spinner while the image is still loading
        if (painter.state is AsyncImagePainter.State.Loading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The inner 19dp box sets the spinner's size, since CircularProgressIndicator
                // otherwise takes its default size.
                Box(
                    modifier = Modifier
                        .size(19.dp)
                        .align(Alignment.Center),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        strokeWidth = 1.5.dp,
                        color = androidx.compose.ui.graphics.Color.White,
                        strokeCap = StrokeCap.Round
                    )
                }
            }
        } else {
            SubcomposeAsyncImageContent()
        }
    }
}

/**
 * Clears the list right away and before the request is queued, so stale wallpapers from an earlier
 * category are gone even while the new call is pending. The Retrofit call runs asynchronously, and
 * exactly one of the two callbacks below ends it.
 */
fun getwallpapersfromcategoryId(
    mainActivity: MainActivity, categoryId: String,
    onSuccessState: () -> Unit,
    onFailerState: () -> Unit)
{

    listofwallpapers.clear()
    // The API view model is taken from the activity's ViewModelProvider, so it is shared with
    // anything else scoped to that activity. Its listofwallpapersformcategory returns a Call that
    // is queued here rather than executed.
    ViewModelProvider(mainActivity).get(wallpapercategoryApiviewmodel::class.java).listofwallpapersformcategory(imagecategoryId = categoryId).enqueue(object : Callback<imagecatergories> {
        override fun onResponse(
            call: Call<imagecatergories>,
            response: Response<imagecatergories>

        ) {
            try {

                // A non-successful HTTP response reports failure, and the list stays empty.
                if (!response.isSuccessful){
                    onFailerState()
                    return
                }
                // A null body or null data both give null here and leave the list empty, yet still
                // count as success, so the screen shows the no-data view.
                val data = response.body()?.data
                // Adds only into an empty list, so overlapping calls cannot stack results. If two
                // responses of 10 items each arrive, the list holds 10, not 20.
                if (!data.isNullOrEmpty() && listofwallpapers.isEmpty()) {
                    listofwallpapers.addAll(data)
                }
                onSuccessState()
            } catch (e: SocketTimeoutException) {
                e.printStackTrace()
                onFailerState()
            } catch (e: SocketException) {
                e.printStackTrace()
                onFailerState()
            } catch (e: Exception) {
                e.printStackTrace()
                onFailerState()
            }
        }

        // Transport failures such as no connection or a timeout land here and are reported as
        // failure. If onFailerState itself throws, the matching catch logs the exception and calls
        // onFailerState a second time.
        override fun onFailure(call: Call<imagecatergories>, t: Throwable) {
            try {
                onFailerState()
                t.printStackTrace()
            } catch (e: SocketTimeoutException) {
                e.printStackTrace()
                onFailerState()
            } catch (e: SocketException) {
                e.printStackTrace()
                onFailerState()
            } catch (e: Exception) {
                e.printStackTrace()
                onFailerState()
            }

        }
    })
}

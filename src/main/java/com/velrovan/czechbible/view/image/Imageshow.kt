/*
 * Shows a grid of images for one image category, fetching the category's image list once and
 * caching it in the shared mainviewmodel. Top to bottom, the screen has a themed top bar, then a
 * body, then a banner ad. The body shows a no-network panel with a retry button, a spinner while
 * isLoading is true, or the image grid. The fetch runs in a LaunchedEffect through newviewmodel's
 * Retrofit call, and the callbacks store the response body in mainViewModel.imageshown. Tapping a
 * tile serialises the whole list to JSON and passes it, the tapped position and the category name
 * in the route of the single-image screen.
 */
package com.velrovan.czechbible.view.image

import android.content.Context
import android.graphics.Color
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.google.gson.Gson
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.commonUI.ScreenOreientation
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.mainviewmodel
import com.velrovan.czechbible.model.imagecatergories
import com.velrovan.czechbible.model.imagecatergoriesData
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.view.adView_CollapsibleBannerAds_My_Libarary
import com.velrovan.czechbible.view.imageQuotesBottomAds
import com.velrovan.czechbible.view.home.loadinDialog
import com.velrovan.czechbible.view.splashscreens.gridcellimage
import com.velrovan.czechbible.view.utils.Companion.APPTHEME
import com.velrovan.czechbible.view.utils.Companion.APPTYPE
import com.velrovan.czechbible.view.utils.Companion.dark
import com.velrovan.czechbible.view.utils.Companion.default_fontSize
import com.velrovan.czechbible.view.utils.Companion.fontsizefortoppar
import com.velrovan.czechbible.view.utils.Companion.heightforimage
import com.velrovan.czechbible.view.utils.Companion.iconfortopbar
import com.velrovan.czechbible.view.utils.Companion.interactionSource
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import com.velrovan.czechbible.view.utils.Companion.theme
import com.velrovan.czechbible.view.utils.Companion.widthforimage
import com.velrovan.czechbible.viewModel.newviewmodel
import com.velrovan.czechbible.ui.theme.fer
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Composable
fun images(mainActivity: MainActivity, navController: NavHostController, imagecategory_id:String,imagecategory_name:String) {
    val context: Context = mainActivity
    val isScreenOrientation = ScreenOreientation(context)
    // Starts false and is set true only inside the fetch effect. While the cached list is still
    // null on the first frame, the grid branch renders nothing, because its null check fails.
    val isLoading = remember { mutableStateOf(false) }
    val mainViewModel: mainviewmodel = viewModel()
    // Bar colour is chosen in order: black in dark mode, then a stored non-empty theme hex string,
    // then a default. The default is picked by APPTYPE and APPTHEME; for example, APPTYPE 1 with
    // APPTHEME 5 gives "#043153", APPTYPE 1 with any other theme gives "#3e54af", and any other
    // APPTYPE gives "#009000".
    val TopAppBarBgColor = ComposeColor(if (sharedHelper.getBoolean(
            context,
            dark
        )
    ) Color.parseColor("#000000") else (
            sharedHelper.getString(
                context, theme
            )!=null && !sharedHelper.getString(
                context, theme
            )?.isEmpty()!!
            ).let { if (it) Color.parseColor(sharedHelper.getString(context, theme)) else Color.parseColor(if (APPTYPE==1) {if (APPTHEME==5) "#043153" else "#3e54af"} else "#009000") })

    val backgroundColor: ComposeColor = if (sharedHelper.getBoolean(context, dark)) {
        ComposeColor(Color.parseColor("#454545"))
    } else {
        ComposeColor.White
    }

    // The fetch is skipped when a non-empty list is already held in mainViewModel.imageshown.
    // Coming back to this screen therefore reuses the cached list instead of requesting it again.
    if (mainViewModel.imageshown?.data.isNullOrEmpty()) {
        // The constant key makes the effect run once each time this branch enters composition, not
        // on every recomposition.
        LaunchedEffect(key1 = true) {
            isLoading.value = true

            // newviewmodel is obtained from the activity's ViewModelProvider, so this is the
            // activity-scoped instance rather than one tied to this destination.
            val viewModel = ViewModelProvider(mainActivity).get(newviewmodel::class.java)
            // enqueue returns at once. These outer catches only see exceptions thrown while
            // building or enqueuing the call; network errors arrive in onFailure instead.
            try {
                try {
                    viewModel.Imageshow(imagecategory_id).enqueue(object : Callback<imagecatergories> {
                        override fun onResponse(
                            call: Call<imagecatergories>,
                            response: Response<imagecatergories>,
                        ) {
                            try {
                                // On an HTTP error, the spinner and the shared loadinDialog flag
                                // are cleared, and imageshown keeps its earlier value.
                                if (!response.isSuccessful) {
                                    isLoading.value = false
                                    loadinDialog.value = false
                                    return
                                }

                                // The body may be null. The grid then stays hidden, because it
                                // requires imageshown to be non-null.
                                mainViewModel.imageshown = response.body()
                                // A missing result field is treated as "0".
                                var result = mainViewModel.imageshown?.result ?: "0"


                                // The spinner is cleared only for a result of "1". For any other
                                // result, isLoading stays true after loadinDialog is cleared
                                // below.
                                if(result.equals("1")){
                                    isLoading.value = false

                                }
                                loadinDialog.value = false


                            } catch (e: SocketTimeoutException) {
                                isLoading.value = false
                                e.printStackTrace()
                            } catch (e: SocketException) {
                                isLoading.value = false
                                e.printStackTrace()
                            } catch (e: Exception) {
                                isLoading.value = false
                                e.printStackTrace()
                            }
                        }

                        // Called for transport failures such as timeouts or no connection; it only
                        // clears both loading flags. The typed catches here mirror those in
                        // onResponse.
                        override fun onFailure(call: Call<imagecatergories>, t: Throwable) {

                            try {
                                isLoading.value = false
                                loadinDialog.value = false
                            } catch (e: SocketTimeoutException) {
                                isLoading.value = false
                                e.printStackTrace()
                            } catch (e: SocketException) {
                                isLoading.value = false
                                e.printStackTrace()
                            } catch (e: Exception) {
                                isLoading.value = false
                                e.printStackTrace()
                            }
                        }
                    })
                } catch (e: SocketException) {
                    isLoading.value = false
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                isLoading.value = false
                e.printStackTrace()
            }
        }
    }
    // Connectivity is sampled once when this state is first remembered. It changes only when the
    // retry button rechecks it, and the fetch above runs whatever its value is.
    val netavailiabe = remember { mutableStateOf(checkForInternet(context)) }


    Column(modifier= Modifier
        .fillMaxSize()
        .background(backgroundColor), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start)
    {

        // weight(1f) gives this column all height left over after the banner Box below has been
        // measured, so the ad stays pinned at the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            TopAppBar(
                modifier = Modifier
                    .height(70.dp),
                backgroundColor = TopAppBarBgColor
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(TopAppBarBgColor),
                    contentAlignment = Alignment.TopStart
                ) {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowLeft,
                        contentDescription = "",
                        modifier = Modifier
                            .size(iconfortopbar.dp)
                            .align(Alignment.CenterStart)
                            .clickable(interactionSource = interactionSource, indication = null) {
                               navigateBack(navController)
                            },
                        tint = ComposeColor.White
                    )
                    Text(
                        text = imagecategory_name,
                        modifier = Modifier.align(Alignment.Center),
                        color = ComposeColor.White,
                        fontSize = getNonScaledSp(fontsizefortoppar),
                        fontWeight = FontWeight.Bold
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.faved), contentDescription = "",
                        modifier = Modifier
                            .size(iconfortopbar.dp)
                            .padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                            .align(Alignment.CenterEnd)
                            .clickable(interactionSource = interactionSource, indication = null) {
                                // The held collapsible banner view is cleared before the library
                                // screen is opened. The "/3" suffix is passed as that route's
                                // argument.
                                adView_CollapsibleBannerAds_My_Libarary = null
                                navController.navigate(Screen.mylib.route + "/3")
                            },
                        tint = ComposeColor(Color.parseColor("#fb3958"))
                    )

                }
            }

            // The no-network panel replaces the whole body, including the spinner, until a retry
            // reports a connection.
            when (netavailiabe.value) {
                false -> {
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // All three children are aligned inside this fixed 150 dp Box: icon at the
                        // top, message in the centre, retry button at the bottom. Because they
                        // overlap in one Box, the Spacer does not push them apart.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(150.dp)
                        ) {
                            Image(
                                modifier = Modifier
                                    .size(40.dp)
                                    .align(Alignment.TopCenter),
                                painter = painterResource(id = R.drawable.nowifi),
                                contentDescription = ""
                            )
                            Spacer(modifier = Modifier.padding(10.dp))
                            Text(
                                text = stringResource(id = R.string.no_internet_desc),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.Center),
                                textAlign = TextAlign.Center,
                                fontSize = getNonScaledSp(default_fontSize)
                            )
                            OutlinedButton(
                                onClick = {
                                    netavailiabe.value = checkForInternet(mainActivity)
                                },
                                modifier = Modifier
                                    .align(Alignment.BottomCenter),
                                shape = RoundedCornerShape(20.dp),
                                border = BorderStroke(2.dp, fer)
                            ) {
                                Row(modifier = Modifier) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.refresh), contentDescription = "",
                                        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
                                        tint = fer
                                    )
                                    Text(
                                        text = mainActivity.resources.getString(R.string.feedbace_Retry),
                                        color = fer,
                                        fontSize = getNonScaledSp(default_fontSize)
                                    )
                                }
                            }
                        }
                    }

                }

                true -> {
                    when (isLoading.value) {
                        true -> {
                            Column(
                                modifier = Modifier
                                    .fillMaxSize(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                CircularProgressIndicator()
                            }
                        }

                        false -> {
                            // Holds the category id once an image was opened, so further taps are ignored
                            val clickedImages = remember { mutableStateOf("") }

                    // GridCells.Fixed needs a positive column count. A gridcellimage of 0
                    // therefore hides the grid instead of passing 0 to it.
                    if (mainViewModel.imageshown != null && gridcellimage != 0) {
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(
                                if (isScreenOrientation) 4 else gridcellimage
                            )

                        ) {
                            // One tile is created per entry in the cached list. A null list gives
                            // 0 tiles.
                            items(mainViewModel.imageshown?.data?.size ?: 0) { position ->
                                Card(
                                    modifier = Modifier
                                        .height(heightforimage.dp)
                                        .padding(5.dp)
                                        .width(widthforimage.dp)
                                        .clickable(
                                            enabled = clickedImages.value.isEmpty(),
                                            onClick = {
                                                val encodedArray = mainViewModel.imageshown?.data?.map {
                                                    imagecatergoriesData(
                                                        URLEncoder.encode(it.copyright, StandardCharsets.UTF_8.toString()),
                                                        URLEncoder.encode(it.image, StandardCharsets.UTF_8.toString()),
                                                        URLEncoder.encode(it.image_id, StandardCharsets.UTF_8.toString()),
                                                        URLEncoder.encode(it.image_name, StandardCharsets.UTF_8.toString())
                                                    )
                                                }
                                                val listString = Gson().toJson(encodedArray)
                                                imageQuotesBottomAds = null
                                                if (clickedImages.value.isEmpty()) {
                                                    // imdown is reset to false before each navigation to
                                                    // the single-image screen.
                                                    imdown=false
                                                    // The route is the singleimage base, then the JSON
                                                    // list, the tapped index and the category name, each
                                                    // joined by " /". For example, tapping the third
                                                    // tile passes position 2.
                                                    navController.navigate(
                                                        route = Screen.singleimage.route + " /" + listString + " /" + position + " /"+imagecategory_name
                                                    ) {
                                                        // launchSingleTop avoids stacking a second copy if
                                                        // the single-image screen is already on top.
                                                        launchSingleTop = true
                                                    }
                                                    // Setting a non-empty value also disables the
                                                    // clickable through enabled, so a fast second tap
                                                    // before the screen changes is dropped.
                                                    clickedImages.value = imagecategory_id

                                                }
                                            },
                                        ),

                                    backgroundColor = ComposeColor(Color.parseColor("#F0F0F0"))
                                ) {
                                    // Coil loads the raw, unencoded image URL for this position.
                                    // FillBounds stretches it to the card size without keeping the
                                    // aspect ratio.
                                    SubcomposeAsyncImage(model = mainViewModel.imageshown?.data?.get(position)?.image,
                                        contentDescription = "",
                                        contentScale = ContentScale.FillBounds) {
                                        SubcomposeAsyncImageContent()
                                    }
                                }
                            }
                        }
                    }
                                    }


                    }
                }
            }

        }

      // This Box sits outside the weighted column, so it takes only the banner's own height at the
      // bottom of the screen.
      Box(modifier = Modifier.fillMaxWidth()){
            // A new ads_Controller is created on every recomposition and asked to render the
            // multiple-banner variant for image quotes.
            ads_Controller().Image_quotes_banner_view(
                mainActivity,
                BannerAdStaus.MutipleBanner,
                Modifier.align(Alignment.BottomCenter)
            )
        }

    }
   // With enabled set to false this handler never intercepts back presses, so the system back goes
   // to the default navigation handling.
   BackHandler(
        enabled = false,
        onBack = {
            navigateBack(navController)

        }
    )
}

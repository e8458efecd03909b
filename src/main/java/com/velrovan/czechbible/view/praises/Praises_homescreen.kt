/*
 * Shows the praises category grid, or an offline screen with a retry action when there is no
 * connection. Praises_homeScreen picks the bar colour from stored settings, checks the connection
 * once and chooses the offline view or ContentViewParsis. ContentViewParsis fetches categories
 * through categoryListByAppId only while the shared top-level parisesCategoryList is empty, and
 * the loader flag switches between a spinner, an empty message and the grid. Card sizes come from
 * the screen width and the column count, and each cell is drawn by categoryListItem.
 */
package com.velrovan.czechbible.view.praises

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.velrovan.czechbible.Entity.ApiEntity.parises.categoryListbyAppid.Data
import com.velrovan.czechbible.Entity.ApiEntity.parises.categoryListbyAppid.categoryList
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.commonUI.NoInternetOfflineComponent
import com.velrovan.czechbible.commonUI.ScreenOreientation
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.praises_Ads
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.subscription.SharedTextComponent
import com.velrovan.czechbible.viewModel.Apiviewmodel_viewmodel.parises_viewmodel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Composable
fun Praises_homeScreen(mainActivity: MainActivity, navController: NavHostController) {
    // The constant key makes this run once each time the screen enters composition, clearing
    // praises_Ads before anything else reads it.
    LaunchedEffect(key1 = true, block = {
        praises_Ads = null
    })
    val parisesViewModel = viewModel<parises_viewmodel>()
    val context = mainActivity
    // The stored theme string must be a colour that android.graphics.Color.parseColor accepts, or
    // this throws IllegalArgumentException. Dark mode then overrides it with black.
    var colorParsed = Color(android.graphics.Color.parseColor(utils.sharedHelper.getString(context, utils.theme)))
    var isDarkModeEnable = utils.sharedHelper.getBoolean(context, utils.dark)
    if (isDarkModeEnable){colorParsed = Color.Black}

    // remember keeps the first connectivity result across recompositions. It changes only when
    // something writes this state, such as the retry handler that receives it.
    val checkForInternetConnection = remember {
        mutableStateOf(checkForInternet(context))
    }

    // Dark mode uses a fixed ARGB constant for backgrounds, and light mode uses white.
    val modeBackgroundColor = if (isDarkModeEnable) Color(4282729797) else Color.White


    Scaffold(topBar = { TopAppBar (backgroundColor = colorParsed ){ topAppBarContent(colorParsed,navController)} }) {
    paddingValues ->

        val loader = remember { mutableStateOf(false) }
        if (!checkForInternetConnection.value){
            // retryNoInternet runs during composition and its result becomes the retry handler. It
            // gets both loader and the connection state, so a retry can update either.
            NoInternetOfflineComponent(onRetryClick = retryNoInternet(mainActivity, loader, checkForInternetConnection) ,isDarkModeEnable,modeBackgroundColor)
        }else {
            ContentViewParsis(navController,parisesViewModel,isDarkModeEnable ,mainActivity,modeBackgroundColor,loader)
        }
    }
}

/**
 * Top-level state outlives the screen, so once it holds categories, later visits reuse them and
 * skip the network call.
 */
var parisesCategoryList = mutableStateOf<List<Data>>(listOf())

@Composable
fun ContentViewParsis(navController: NavHostController, parisesviewmodelObj: parises_viewmodel,isDarkModeEnable: Boolean,mainActivity: MainActivity,modeBackgroundColor: Color,loader:MutableState<Boolean>) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp

    val context = mainActivity

    // 4 columns in landscape, 3 on tablets, 2 otherwise
    val numberOfColumns = if (ScreenOreientation(context)) { 4 } else if (utils.isTabDevice(context)) { 3 } else { 2 }
    // Integer division subtracts 5 dp per column for padding. For example, a 360 dp portrait phone
    // with 2 columns gives 360 / 2 - 10 = 170 dp.
    val itemWidth = screenWidth / numberOfColumns - (5 * numberOfColumns)
    val scaleFactor = 1.5
    // Cards are 1.5 times as tall as they are wide, so 170 dp wide gives 255 dp tall after
    // truncation to Int.
    val itemHeight = (itemWidth * scaleFactor).toInt()
    val textColor = if (isDarkModeEnable) { Color.White } else { Color.Black }
    val cardColor = if (isDarkModeEnable) { Color.Black } else { Color.White }

    // Fetches only while the shared list is empty. If the server returns no categories, the list
    // stays empty and the fetch runs again the next time this composable enters composition.
    if (parisesCategoryList.value.isEmpty()){
        LaunchedEffect(true) {
            loader.value = true
            // The app id is kept as an Int preference and sent as a string. The loader is set
            // before the call so the spinner shows until a callback built from loader resets it.
            categoryListByAppId(parisesviewmodelObj, utils.sharedHelper.getInt(context,"THOUSANR_PARISES_APP_ID").toString(),onCategoryListResponse(loader),onCategoryListFailure(loader))
        }
    }

    Column(modifier = Modifier
        .fillMaxSize()
        .background(modeBackgroundColor)) {
        // While loading, the spinner takes precedence over both the empty message and the grid.
        if (loader.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(modeBackgroundColor),
                contentAlignment = Alignment.Center
            ) {

                CircularProgressIndicator()
            }
        }else{
            // Reached when the load has finished but produced nothing, or when it failed.
            if (parisesCategoryList.value.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(modeBackgroundColor),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "No Data Found...", color = textColor)
                }
            } else {

                    // weight(1f) gives the grid the height left in the outer Column, so the banner
                    // below stays on screen instead of being pushed off by a long grid.
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)) {
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(numberOfColumns),
                            modifier = Modifier
                                .background(modeBackgroundColor)
                                .padding(start = 5.dp, end = 5.dp),
                            contentPadding = PaddingValues(5.dp)
                        ) {
                            var allParisesCategoryList = parisesCategoryList.value
                            // Each cell gets the whole list and its index rather than a single
                            // item.
                            items(allParisesCategoryList.size) { index ->
                                categoryListItem(
                                    allParisesCategoryList,
                                    index,
                                    itemWidth,
                                    itemHeight,
                                    cardColor,
                                    textColor,
                                    utils.isTabDevice(context),
                                    navController
                                )
                            }
                        }
                    }
                    // The banner is drawn only when the grid has categories, not during loading or
                    // on the empty message.
                    ads_Controller().Praises_banner_view(mainActivity, BannerAdStaus.MutipleBanner, Modifier)


            }
        }
    }
}

@Composable
fun ParisesCategoryComponent(imageUrl: String, name: String, itemWidth: Int, itemHeight: Int, onClick: () -> Unit,cardColor: Color,textColor: Color,isTab:Boolean){
    // The title strip is 65 dp on tablets and 50 dp elsewhere. The image card gets the remaining
    // height, for example 255 - 50 = 205 dp.
    val titalHeight = if (isTab){ 65
    }else{50}
    Card(modifier = Modifier
        .padding(5.dp)
        .clickable(onClick = onClick)
        .width(itemWidth.dp)
        .height(itemHeight.dp),
        shape =RoundedCornerShape(8.dp),
        backgroundColor = cardColor,
        elevation = 5.dp
    ){
        Column(modifier = Modifier
            .fillMaxSize()) {

            Card(modifier = Modifier
                .fillMaxWidth()
                .height((itemHeight - titalHeight).dp)
            ) {
                categoryImage(imageUrl )
            }
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 5.dp, end = 5.dp)
            .height(titalHeight.dp)
            .background(cardColor),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {

            // Tablets use size 21 and other devices 18. Names longer than two lines end in an
            // ellipsis.
            var textSize = ( if (isTab){21}else {18})
            SharedTextComponent(
                text = name,
                color = textColor,
                fontSize = getNonScaledSp(textSize),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines =2
            )

        }
    }
    }
}

/**
 * Sends the request asynchronously with an empty second argument and reports through exactly one
 * of the two callbacks. With Retrofit on Android, these callbacks run on the main thread, so they
 * can write Compose state directly.
 */
fun categoryListByAppId(parisesviewmodelObj: parises_viewmodel,
                   appid: String,
                   onresponce :(categoryList)->Unit,
                   onFailure : (String)->Unit
){
    parisesviewmodelObj.getCategoryListbyAppId(appid,"").enqueue(object: Callback<categoryList>{
        override fun onResponse(call: Call<categoryList>, response: Response<categoryList>) {
            // HTTP error statuses count as failures with a fixed message, so the caller handles
            // them the same way as network errors.
            if(!response.isSuccessful){
                onFailure("Responce Not Successfull")
                return
            }
            var list = response.body()
            onresponce(list!!)
        }

        override fun onFailure(call: Call<categoryList>, t: Throwable) {
            // A throwable without a message is reported as an empty string.
            onFailure(t.message ?: "")
        }
    })
}

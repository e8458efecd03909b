/*
 * Builds the nearby-church screens in Compose and the Retrofit requests that feed them: a country,
 * state and city picker, a search panel, the saved-church list and its tabbed detail view, a
 * location-permission dialog, and geocoding, shimmer and highlight helpers. The request functions
 * enqueue calls on an activity-scoped view model. Their callbacks write results into shared lists
 * on utils, which the composables read. Picking a country fetches its states and raises the loader
 * that enables state_drop, and picking a state does the same for cities. Every detail screen reads
 * the top-level favSelectedItem, so it must be set before they show.
 */
package com.velrovan.czechbible.view.nearbychurch

import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.android.gms.location.FusedLocationProviderClient
import com.velrovan.czechbible.Entity.roomEntity.churchFav
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.nonScaledSp
import com.velrovan.czechbible.view.utils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.lifecycle.ViewModelProvider
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.countryList.Data
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.countryList.countryListmodel
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.long_lat_church.nearby_long_lat_church
import com.velrovan.czechbible.viewModel.nearbychutch.nearbychurchApi_viewmodel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.ui.draw.shadow
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.stateList.stateList
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.cityList.cityList
import androidx.compose.material.DropdownMenuItem
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.draw.blur
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import com.velrovan.czechbible.view.home.noRippleClickable
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.viewModel.chrchFav_viewmodel
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.CustomShare
import com.velrovan.czechbible.view.customShareBitmap
import com.velrovan.czechbible.view.customShareText
import com.velrovan.czechbible.view.customShare
import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import com.velrovan.czechbible.view.readingplans.gridItems
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.long_lat_church.Time
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.rotate
import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Settings
import androidx.core.content.ContextCompat
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import android.location.Geocoder
import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.city.getCity
import com.velrovan.czechbible.viewModel.nearbychutch.citySearchViewModel
import java.net.SocketException
import java.net.SocketTimeoutException
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString

/**
 * A top-level property, so every caller in the process shares one value. As with any lateinit
 * property, reading it before something assigns it throws UninitializedPropertyAccessException.
 */
lateinit var fusedLocationProviderClient: FusedLocationProviderClient
/**
 * The same lateinit rule applies as for the client above: it must be assigned before the first
 * read, or the read throws.
 */
lateinit var currentLocation: Location
/**
 * The saved church that the favourites detail screens in this file render. Each of them reads it
 * directly. When it is null they show an empty name, no save icon, no gallery entries and no
 * opening times.
 */
var favSelectedItem: churchFav? = null


/**
 * A picker drawn over a scrim: a card with country, state and city fields and a Search button. The
 * state and city fields stay grey and non-interactive until their loader flags are raised by the
 * request callbacks that load each list.
 */
@Suppress("SENSELESS_COMPARISON")
@Composable
fun SearchScreen(mainActivity: MainActivity, theme: Color, isDark: Boolean,isTab:Boolean) {

    // Raised by getStateListByCountryId once a state list response arrives, which makes the state
    // field below interactive.
    var stateLoader = remember { mutableStateOf(false) }
    // Raised by state_drop when a state is picked, and again by getCityListByStateId when its
    // cities arrive. It decides whether the city field is a dropdown or a placeholder.
    val cityLoader = remember { mutableStateOf(false) }
    // Seeded from utils.state_texts only on first composition. remember keeps this state across
    // recompositions, so later writes to utils.state_texts do not reach it unless code also sets
    // stateText.value, as state_drop does.
    val stateText = remember { mutableStateOf(utils.state_texts) }
    // Likewise seeded once from utils.city_texts. city_drop writes both this value and
    // utils.city_texts when a city is picked, and the Search button colour reads this one.
    val cityText = remember { mutableStateOf(utils.city_texts) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ModalBottomSheetDefaults.scrimColor)
    ) {

                // The card is pinned to the bottom of the full-screen box, with only its top
                // corners rounded. Dark mode uses black, otherwise the theme colour passed in.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomEnd),
                    shape = RoundedCornerShape(5.dp, 5.dp, 0.dp, 0.dp),
                    backgroundColor = if (isDark) Color.Black else theme
                )
                {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dp, end = 10.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(modifier = Modifier.padding(utils.size5.dp))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                modifier = Modifier.weight(1f),
                                text = "Country",
                                style = TextStyle(
                                    color = Color(0xFFFEFEFE),
                                    fontSize = 14.nonScaledSp,
                                    fontWeight = FontWeight(400),
                                    fontFamily = FontFamily(Font(R.font.regular)),
                                ),

                                )

                        }

                        Spacer(modifier = Modifier.padding(utils.size5.dp))
                        // Both loaders and both texts are passed down so that a country choice can
                        // blank the state and city texts and start the state request that later
                        // raises stateLoader.
                        country_drop(mainActivity,stateLoader,cityLoader, stateText, cityText,  theme,isDark,isTab)
                        Spacer(modifier = Modifier.padding(if(isTab)18.dp else 9.dp))


                        Text(
                            text = "State",
                            style = TextStyle(
                                color = Color(0xFFFEFEFE),
                                fontSize =  14.nonScaledSp,
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily(Font(R.font.regular)),
                            ),
                        )


                        Spacer(modifier = Modifier.padding(utils.size5.dp))
                        // Until stateLoader is true there is no state list to choose from, so a
                        // static box shows utils.state_texts in place of the dropdown.
                        if (stateLoader.value == true) {
                            state_drop(mainActivity,cityLoader, stateText, cityText, theme,isDark,isTab)

                        } else {
                            // Backgrounds draw in modifier order, so the LightGray one applied
                            // after the height covers the white one and is the colour seen inside
                            // the border. This grey marks the field as not yet usable.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .border(
                                        1.dp,
                                        if (isDark) Color(0xFFAEBAC8) else Color.LightGray,
                                        RoundedCornerShape(5.dp)
                                    )
                                    .background(
                                        if (isDark) Color.White else Color.White,
                                        RoundedCornerShape(5.dp)
                                    )
                                    .height(if(isTab)60.dp else 40.dp)
                                    .background(
                                        Color.LightGray,
                                        RoundedCornerShape(5.dp)
                                    )
                            ) {
                                Text(
                                    text = utils.state_texts,
                                    modifier = Modifier
                                        .padding(start = 10.dp)
                                        .align(Alignment.CenterStart),
                                    color = Color.Black,
                                    fontSize = if(isTab) 18.nonScaledSp else 14.nonScaledSp,
                                    fontFamily = FontFamily(Font(R.font.regular))
                                )
                            }
                        }

                        Spacer(modifier = Modifier.padding(if(isTab)18.dp else 9.dp))
                        Text(
                            text = "City",
                            style = TextStyle(
                                color = Color(0xFFFEFEFE),
                                fontSize =  14.nonScaledSp,
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily(Font(R.font.regular)),
                            ),
                        )

                        Spacer(modifier = Modifier.padding(utils.size5.dp))

                        // cityLoader goes true as soon as a state is tapped, before its city list
                        // arrives, so city_drop can appear with no entries. Its menu only composes
                        // once utils.city_array has items.
                        if (cityLoader.value == true) {
                            city_drop(cityText, mainActivity,
                                theme,isDark,isTab)

                        } else {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .border(
                                        1.dp,
                                        if (isDark) Color(0xFFAEBAC8) else Color.LightGray,
                                        RoundedCornerShape(5.dp)
                                    )
                                    .background(
                                        if (isDark) Color.White else Color.White,
                                        RoundedCornerShape(5.dp)
                                    )
                                    .height(if(isTab)60.dp else 40.dp)
                                    .background(
                                        Color.LightGray,
                                        RoundedCornerShape(5.dp)
                                    )
                            ) {
                                Text(
                                    text =utils.city_texts,
                                    modifier = Modifier
                                        .padding(start = 10.dp)
                                        .align(Alignment.CenterStart),
                                    color = Color.Black,
                                    fontSize = if(isTab) 18.nonScaledSp else  14.nonScaledSp,
                                    fontFamily = FontFamily(Font(R.font.regular))
                                )
                            }
                        }

                        Spacer(modifier = Modifier.padding(if(isTab)18.dp else 9.dp))
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                        ) {
                            // Colour is the only feedback here. The button stays LightGray while
                            // any of utils.country_texts, utils.state_texts or cityText still
                            // holds its prompt text, for example a chosen country with the state
                            // still "Select state". It turns green once all three differ, and the
                            // click handler runs in either case.
                            Button(modifier = Modifier
                                .then(Modifier.wrapContentSize())
                                .align(Alignment.Center)
                                .padding(10.dp),
                                onClick = {  openCitySelector(mainActivity,cityText,stateText)
                                }, colors = ButtonDefaults.buttonColors
                                    (if (utils.country_texts == "Select country" ||  utils.state_texts == "Select state" || cityText.value == "Select city") {
                                    Color.LightGray
                                } else {
                                    Color(0xFF1CD142)
                                }
                                ), content = {
                                    Text(
                                        text = "Search", style = TextStyle(
                                            color = Color(0xFFFFFFFF),
                                            fontSize = 14.nonScaledSp,
                                            fontFamily = FontFamily(Font(R.font.bold)),
                                        ), textAlign = TextAlign.Center
                                    )
                                }
                            )
                        }
                    }
                }
    }
}


/**
 * Starts the country list request only while utils.countryApiOneTimeCall is 0 and
 * utils.homeCountryList is still empty.
 */
fun countryApiCall(mainActivity: MainActivity) {

    // ViewModelProvider keyed on the activity returns the same view model instance for that
    // activity on every call, so all requests started here share it.
    val nearbychurchapiViewmodel = ViewModelProvider(mainActivity).get(nearbychurchApi_viewmodel::class.java)

    if (utils.countryApiOneTimeCall == 0) {
        if(utils.homeCountryList.isEmpty()) {
            // The flag is raised before the request is sent and is not lowered anywhere in this
            // file, so a failed request is not repeated by later calls to this function.
            utils.countryApiOneTimeCall = 1
            getCountryListApi(nearbychurchapiViewmodel)
        }
    }
}

/**
 * Sends the country list request asynchronously. Retrofit delivers the callbacks on the Android
 * main thread, where the countries are appended to utils.homeCountryList for country_drop and
 * countrySearchDrop to show.
 */
fun getCountryListApi(nearbychurchapiViewmodel: nearbychurchApi_viewmodel) {

    val countrylist = nearbychurchapiViewmodel.getCountryList()
    countrylist.enqueue(object : Callback<countryListmodel> {
        override fun onResponse(call: Call<countryListmodel>, response: Response<countryListmodel>) {

            if ( response.isSuccessful) {
                if(response.body()!=null) {
                    if(response.body()!!.result == "1"){
                        // addAll appends without clearing, so each successful call adds its
                        // countries to whatever the list already holds. The once-only guard in
                        // countryApiCall is what keeps entries from repeating.
                        utils.homeCountryList.addAll(response.body()!!.data)
                    }
                }

            }
        }
        // A failure leaves homeCountryList empty, which keeps both country dropdown menus from
        // being composed.
        override fun onFailure(call: Call<countryListmodel>, t: Throwable) {
        }
    })
}


/**
 * Fetches churches within km of the current location, 5 by default, and reports progress through
 * ApiLoader. The loader is set true before the request and set false on a non-success status,
 * after any handled body, and on a network failure.
 */
fun getnearchrch_by_using_lat_Long(
    km: String = "5",
    nearbychurchapiViewmodel: nearbychurchApi_viewmodel,
    ApiLoader: MutableState<Boolean>
) {
    // currentChurchIds is emptied before the new request starts, so nothing from an earlier result
    // stays in it while this one loads.
    currentChurchIds.clear()
    ApiLoader.value = true

    // getCurrentLocation() is called once per coordinate, longitude first and latitude second,
    // matching the parameter order of getchurchbyLong_lat. Both values are sent in their String
    // form.
    val churchList = nearbychurchapiViewmodel.getchurchbyLong_lat(
        getCurrentLocation().longitude.toString(),
        getCurrentLocation().latitude.toString(),
        km
    )

    churchList?.enqueue(object : Callback<nearby_long_lat_church> {
        override fun onResponse(
            call: Call<nearby_long_lat_church>,
            response: Response<nearby_long_lat_church>
        ) {
            // A non-2xx status only lowers the loader and returns, leaving utils.homeScreenList as
            // it was.
            if (!response.isSuccessful) {
                ApiLoader.value = false
                return
            }

            if (response.body() != null) {
                if (response.body()!!.result == "1") {
                    // This call appends, whereas getChurchListBycountryid_stateId_cityId clears
                    // first, so churches already in homeScreenList stay ahead of the new ones.
                    utils.homeScreenList.addAll(response.body()!!.data)
                }
            }

            // Reached for any successful status, including a null body or a result other than "1",
            // so the loader is lowered on every response path that gets past the status check.
            ApiLoader.value = false
        }

        override fun onFailure(call: Call<nearby_long_lat_church>, t: Throwable) {
            ApiLoader.value = false // turn off loader even on error
        }
    })

}

/**
 * Country field for SearchScreen: a white row shows utils.country_texts and toggles its own
 * expanded flag on tap. onExpandedChange is left empty, so the box never changes the flag itself.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun country_drop(mainActivity: MainActivity, state_loader: MutableState<Boolean>, city_loader: MutableState<Boolean>, state_text :MutableState<String>, city_text :MutableState<String>,theme:Color, isDark: Boolean, isTab: Boolean) {
    val countryExp = remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = countryExp.value,
        onExpandedChange = { }
    ) {

        // clickable comes after padding(10.dp) in the chain, so it covers only the area inside
        // that 10dp inset.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (isTab) 60.dp else 40.dp)
                .border(
                    width = 1.dp,
                    color = if (isDark) Color(0xFFAEBAC8) else Color.LightGray,
                    shape = RoundedCornerShape(5.dp)
                )
                .background(Color.White, RoundedCornerShape(5.dp))
                .padding(10.dp)
                .clickable { countryExp.value = !countryExp.value },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {


            Text(
                text = utils.country_texts,
                modifier = Modifier.weight(1.0f),
                color = Color.Black,
                fontSize = if (isTab) 18.nonScaledSp else 14.nonScaledSp,

                fontFamily = FontFamily(Font(R.font.regular)),
            )
            Spacer(modifier = Modifier.width(5.dp))
        }
        // The menu is composed only after countries have loaded. Before that, tapping the row
        // flips countryExp but nothing opens.
        if (utils.homeCountryList.isNotEmpty()) {
            ExposedDropdownMenu(
                expanded = countryExp.value,
                onDismissRequest = { countryExp.value = false }
            ) {

                // One row per country; picking one closes the menu and resets state and city
                utils.homeCountryList.forEach { item: Data ->

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth(1.0f)
                            .clickable {
                                // The menu closes first. The chosen name then goes into
                                // utils.country_texts, which this row and SearchScreen's button
                                // colour read. The state request for item.id starts last, and only
                                // its response raises state_loader.
                                countryExp.value = false
                                utils.country_texts = item.countryName
                                state_text.value = ""
                                city_text.value = ""
                                getStateListByCountryId(item.id, state_loader, mainActivity)
                            },
                    ) {


                        Text(
                            modifier = Modifier.padding(
                                start = 20.dp,
                                bottom = 5.dp,
                                end = 5.dp,
                                top = 5.dp
                            ),
                            text = item.countryName, maxLines = 1,

                            fontSize = 16.nonScaledSp,
                            color = theme,
                        )

                    }
                }

            }
        }
    }
}


/**
 * Requests the states of countryId and publishes them through utils.state_array and apiLoader,
 * which SearchScreen passes in as its stateLoader.
 */
fun getStateListByCountryId(
    countryId: String,
    apiLoader: MutableState<Boolean>,
    mainActivity: MainActivity
) {
    val call = ViewModelProvider(
        mainActivity
    )[nearbychurchApi_viewmodel::class.java].getstateListByCountry(countryId)
    // When the view model returns no call, no request is made and neither the array nor the loader
    // changes.
    if (call != null) {
        call.enqueue(object : Callback<stateList?> {
            override fun onResponse(
                call: Call<stateList?>,
                response: Response<stateList?>
            ) {
                if (response.isSuccessful) {
                    // The array is cleared on any successful status. A body that is null, or whose
                    // result is not "1", therefore leaves it empty rather than showing the
                    // previous country's states.
                    utils.state_array.clear()
                    if (response.body() != null) {
                        if (response.body()!!.result == "1") {
                            utils.state_array.addAll(response.body()!!.data)
                        }
                    }
                    // Raised even when the list came back empty. state_drop then shows its row,
                    // but its menu only composes when state_array has items.
                    apiLoader.value = true
                }

            }

            override fun onFailure(call: Call<stateList?>, t: Throwable) {
                // A network failure lowers the loader, which hides state_drop again. A non-success
                // status changes nothing at all.
                apiLoader.value = false
            }
        })
    }
}


/**
 * Loads churches for a country, state and city triple. It raises ApiLoader before the call and
 * lowers it after a successful status or a network failure.
 */
fun getChurchListBycountryid_stateId_cityId(
    countryId: String,
    stateId: String,
    cityid: String,
    ApiLoader: MutableState<Boolean>,
    activity: MainActivity
) {
    ApiLoader.value = true
    // currentChurchIds is cleared up front, as in the location-based request.
    currentChurchIds.clear()
    val call = ViewModelProvider(
        activity
    )[nearbychurchApi_viewmodel::class.java].getchurch_country_state_city(countryId, stateId, cityid)
    if (call != null) {
        call.enqueue(object : Callback<nearby_long_lat_church?> {
            override fun onResponse(
                call: Call<nearby_long_lat_church?>,
                response: Response<nearby_long_lat_church?>
            ) {
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        if (response.body()!!.result == "1") {
                            // Clear and add happen together only when result is "1". The list is
                            // replaced on a good answer and left untouched for any other body.
                            utils.homeScreenList.clear()
                            utils.homeScreenList.addAll(response.body()!!.data)
                        }
                    }
                    // Lowered for any 2xx status, whatever the body held.
                    ApiLoader.value = false

                }

            }

            override fun onFailure(
                call: Call<nearby_long_lat_church?>,
                t: Throwable
            ) {
                // On a network failure the list stays as it was and the loader drops.
                ApiLoader.value = false
            }
        })
    }

}


/**
 * Country field of the search home panel. It shows utils.country_texts with a down-arrow icon and
 * delegates its menu rows to dropdownMenuContent, handing over a local loader and the expanded
 * flag.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun countrySearchDrop(mainActivity: MainActivity) {
    // On tablets the text is drawn at 18 non-scaled sp instead of 14.
    val isFontLarge = utils.TabDevice(mainActivity)
    val apiLoader = remember { mutableStateOf(false) }

    val exp = remember { mutableStateOf(false) }

    ExposedDropdownMenuBox(
        expanded = exp.value,
        onExpandedChange = { },
    ) {
        // padding comes before shadow, border and background, so the visible white box is inset
        // 15dp from each side of the full-width row.
        Row(
            Modifier

                .fillMaxWidth()
                .height(50.dp)
                .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)

                .shadow(
                    elevation = 10.dp,
                    shape = RoundedCornerShape(5.dp)
                )
                .border(
                    1.dp, Color.LightGray,
                    shape = RoundedCornerShape(5.dp)
                )
                .background(Color.White)
                // Opens or closes the country list
                .clickable(onClick = { exp.value = !exp.value }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = utils.country_texts,
                Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                color = Color.Black,
                fontSize = getNonScaledSp(if (isFontLarge) 18 else 14),
                fontFamily = FontFamily(Font(R.font.regular))
            )
            Icon(
                Icons.Rounded.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier.size(utils.icon_size.dp)
            )
            Spacer(Modifier.width(5.dp))
        }
        // The menu only exists once homeCountryList has entries. Until getCountryListApi succeeds,
        // a tap just flips exp.
        if (utils.homeCountryList != null && utils.homeCountryList!!.isNotEmpty()) {
            ExposedDropdownMenu(
                expanded = exp.value,
                onDismissRequest = { exp.value = false },

                ) {
                dropdownMenuContent(apiLoader, exp)
            }
        }

    }
}


/**
 * State field for SearchScreen, shown once stateLoader is true. It lists utils.state_array and,
 * like country_drop, opens only through its row's own click handler.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun state_drop(
    mainActivity: MainActivity,
    city_loader: MutableState<Boolean>,
    state_text: MutableState<String>,
    city_text: MutableState<String>,
    theme: Color,
    isDark: Boolean,
    isTab: Boolean
) {
    val expanded = remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = expanded.value,
        onExpandedChange = { }
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (isTab) 60.dp else 40.dp)
                .border(
                    1.dp,
                    if (isDark) Color(0xFFAEBAC8) else Color.LightGray,
                    shape = RoundedCornerShape(5.dp)
                )
                .background(Color.White, RoundedCornerShape(5.dp))
                .padding(10.dp)
                .clickable { expanded.value = !expanded.value },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        )
        {

            Text(
                text = utils.state_texts,
                modifier = Modifier
                    .weight(2f),
                color = Color.Black,
                fontSize = getNonScaledSp(if (isTab) 18 else 14),
                fontFamily = FontFamily(Font(R.font.regular)),
            )
            Spacer(modifier = Modifier.width(5.dp))
        }
        // Comparing the safe call with true treats a null array the same as an empty one, so no
        // menu is composed in either case.
        if (utils.state_array?.isNotEmpty() == true) {
            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = {
                    expanded.value = false
                }
            ) {
                for (item in utils.state_array.orEmpty()) {
                    Text(
                        text = item.state_name,
                        modifier = Modifier.clickable {
                            // city_loader is raised before the city request is sent, so the city
                            // field becomes a dropdown right away. The state name then goes to
                            // utils.state_texts and state_text, and the city text is set to
                            // "City". Only after that is the menu closed and the request for
                            // item.state_id started.
                            city_loader.value = true
                            utils.state_texts = item.state_name
                            city_text.value = "City"
                            state_text.value = item.state_name

                            expanded.value = false
                            getCityListByStateId(item.state_id, city_loader, mainActivity)
                        })
                }
            }
        }

    }

}

/**
 * Requests the cities of stateId and publishes them through utils.city_array. apiLoader is raised
 * once a successful response has been handled.
 */
fun getCityListByStateId(
    stateId: String, apiLoader: MutableState<Boolean>, mainActivity: MainActivity
) {
    val viewModal = ViewModelProvider(
        mainActivity
    ).get(nearbychurchApi_viewmodel::class.java)
    val call = viewModal.getCityListByCountry(stateId)
    call?.enqueue(object : Callback<cityList> {
        override fun onResponse(call: Call<cityList>, response: Response<cityList>) {
            // A non-success status returns before anything changes, so both the old city array and
            // the loader value remain.
            if (!response.isSuccessful) return
            utils.city_array.clear()
            // A null body gives a null result, which is not "1", so the array stays empty after
            // the clear.
            if (response.body()?.result == "1") {
                utils.city_array.addAll(response.body()!!.data)
            }
            apiLoader.value = true
        }

        override fun onFailure(call: Call<cityList>, t: Throwable) {
            // A network failure lowers the loader, which turns the city field back into
            // SearchScreen's grey placeholder.
            apiLoader.value = false
        }

    })
}


/**
 * City field for SearchScreen. It lists utils.city_array and writes the chosen name to both
 * city_text and utils.city_texts.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun city_drop(
    city_text: MutableState<String>,
    mainActivity: MainActivity,
    theme: Color,
    isDark: Boolean,
    isTab: Boolean
) {

    val cityExp = remember { mutableStateOf(false) }

    // Dropdown to select a city; opening is handled by the row's click
    ExposedDropdownMenuBox(
        expanded = cityExp.value,
        onExpandedChange = { },
    ) {


        Row(modifier = Modifier
            .fillMaxWidth()
            .height(if (isTab) 60.dp else 40.dp)
            .border(
                1.dp, if (isDark) Color(0xFFAEBAC8) else Color.LightGray,
                RoundedCornerShape(5.dp)
            )
            .background(
                Color.White,
                RoundedCornerShape(5.dp)
            )
            .padding(10.dp)
            .clickable {
                // When online, a tap toggles the menu. When offline, it asks the activity to open
                // Screens.CityLocationScreen instead.
                if (mainActivity.isOnline.value) {
                    cityExp.value = !cityExp.value
                } else {
                    mainActivity.goToScreen(Screens.CityLocationScreen)
                }
            },
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                utils.city_texts,
                modifier = Modifier.weight(2f),
                color = Color.Black,
                fontSize = if (isTab) getNonScaledSp(18) else getNonScaledSp(14),
                fontFamily = FontFamily(Font(R.font.regular)),
            )


            Spacer(Modifier.width(5.dp))
        }


        // let runs on the array itself. With no cities the menu is not composed, so an online tap
        // flips cityExp without showing anything.
        utils.city_array?.let {
            if (it.isNotEmpty()) {
                val expanded = cityExp.value
                ExposedDropdownMenu(expanded = expanded, onDismissRequest = {
                    cityExp.value = false
                }) {
                    // Picking a city writes its name into city_text and the row's utils.city_texts
                    // and closes the menu, so callers observe the choice through that state.
                    it.forEach { city ->
                        DropdownMenuItem(onClick = {
                            utils.city_texts = city.name
                            city_text.value = city.name
                            cityExp.value = false
                        }) {
                            Text(city.name, color = theme)
                        }
                    }
                }
            }
        }
    }
}


// Search home screen of the nearby-church view: a blurred scrim holding a card
// with the search field, the country and city fields and the search button.
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun SearchHomeScreen(
    mainActivity: MainActivity,
    theme: Color,
    isAnyLocationProviderEnabled: Boolean,
    isDark: Boolean,
    isTab: Boolean
) {
    // May be null when no software keyboard controller is available. It is handed to
    // searchKeyboardAction, which runs when the keyboard's Search key is pressed.
    val keyboardController = LocalSoftwareKeyboardController.current


    // Taps on the scrim go to onBackgroundClick through noRippleClickable.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ModalBottomSheetDefaults.scrimColor)
            .noRippleClickable {
                  onBackgroundClick()
            }
    )
    {
        Box(
            modifier = Modifier
                .blur(15.dp)
                .fillMaxSize()
        )


        // With no alignment the card sits at the top of the scrim, so only its bottom corners are
        // rounded.
        Card(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomStart = 5.dp,
                bottomEnd = 5.dp
            ),
            backgroundColor = if (isDark) Color.Black else theme
        )


        {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Spacer(modifier = Modifier.padding(6.dp))


                    Row (modifier =
                    Modifier
                        .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top){
                        // The up arrow calls upArrowClick. On tablets it is drawn at 45dp instead
                        // of 25dp.
                        Icon(imageVector = Icons.Default.KeyboardArrowUp,
                            contentDescription = "Uparrow",
                            modifier = Modifier
                                .size(if (isTab) 45.dp else 25.dp)
                                .clickable {
                                    upArrowClick()
                                },
                            tint = Color.White
                        )
                        Text(
                            text = stringResource(R.string.label_search),
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            style = TextStyle(
                                color = Color(0xFFFFFFFF),
                                fontSize = getNonScaledSp(if (isTab) 21 else 17),
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily(
                                    Font(R.font.regular)
                                ),
                                textAlign = TextAlign.Center,

                            )
                        )
                    }
                Spacer(modifier = Modifier.padding(9.dp))


                Text(
                    text = stringResource(R.string.label_church_name),
                    modifier = Modifier.padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
                    style = TextStyle(
                        color = Color(0xFFFEFEFE),
                        fontSize = if (isTab) getNonScaledSp(18) else getNonScaledSp(14),
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(
                            Font(R.font.regular)
                        )
                    )
                )
                Spacer(modifier = Modifier.padding(5.dp))


                // The field shows utils.churchName and passes every edit to onChurchNameChanged,
                // so what appears after typing depends on what that function writes back into
                // utils.churchName.
                TextField(
                    value = utils.churchName.value,
                    onValueChange = { input ->
                        onChurchNameChanged(input)

                    },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Sentences,
                        imeAction = ImeAction.Search
                    ),
                    keyboardActions = KeyboardActions(onSearch = {

                        searchKeyboardAction(keyboardController,mainActivity)
                    }),



                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
                        .border(
                            width = 1.dp, // Border width
                            color = Color.LightGray, // Border color
                            shape = RoundedCornerShape(5.dp) // Border shape
                        )
                        .shadow(
                            elevation = 10.dp, // Shadow elevation
                            shape = RoundedCornerShape(5.dp) // Shape of the shadow
                        ),
                    placeholder = {
                        Text(
                            text = stringResource(id = if (!isTab)R.string.label_eg_elim_church else R.string.label_eg_elim_church_tab),
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                color = Color.Gray,
                                fontWeight = FontWeight.W400,
                                fontFamily = FontFamily(Font(R.font.regular)),
                                fontSize = if (!isTab)getNonScaledSp(15) else getNonScaledSp(18),
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentWidth(Alignment.Start)
                                .wrapContentHeight(Alignment.CenterVertically)
                        )
                    },

                    leadingIcon = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_followers),
                            tint = if (theme == Color(0xFF337A5B) && theme != Color(0xFFFF755A)) Color.Gray else Color.Gray,
                            contentDescription = "Localized description",
                            modifier = Modifier.size(30.dp)
                        )
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.White,
                        focusedIndicatorColor = Color.Transparent, // Remove indicator color
                        unfocusedIndicatorColor = Color.Transparent // Remove indicator color
                    ),

                    )

                Spacer(modifier = Modifier.padding(9.dp))


                Text(
                    text = "Country",
                    modifier = Modifier.padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
                    style = TextStyle(
                        color = Color(0xFFFEFEFE),
                        fontSize = if (isTab) getNonScaledSp(18) else getNonScaledSp(14),
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(
                            Font(R.font.regular)
                        )
                    )
                )

                Spacer(modifier = Modifier.padding(if (isTab)10.dp else 5.dp))

                // This field reads the shared utils.country_texts, so a country chosen here also
                // changes what SearchScreen's country row shows.
                countrySearchDrop(mainActivity)
                Spacer(modifier = Modifier.padding(9.dp))


                Text(
                    text = stringResource(R.string.label_city),
                    modifier = Modifier.padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
                    style = TextStyle(
                        color = Color(0xFFFEFEFE),
                        fontSize = if (isTab) getNonScaledSp(18) else getNonScaledSp(14),
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(
                            Font(R.font.regular)
                        )
                    )
                )
                Spacer(modifier = Modifier.padding(5.dp))


                // The city search field and its result menu. isAnyLocationProviderEnabled is
                // passed on to the card content inside it.
                CountryResult(mainActivity,isAnyLocationProviderEnabled,isTab)




                Spacer(modifier = Modifier.padding(6.dp))

                Box (
                    modifier = Modifier .fillMaxWidth()) {
                    // The button is green in every case and hands the whole search to
                    // searchButtonClick.
                    Button(
                        onClick = {

                            searchButtonClick(mainActivity)
                        },
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth()
                            .padding(10.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(0xFF1CD142) // Button background color
                        )
                    ) {
                        Text(
                            text = "Search", color = Color.White, textAlign = TextAlign.Center,
                            style = TextStyle(
                                fontWeight = FontWeight.W500,
                                fontFamily = FontFamily(Font(R.font.regular)),
                                fontSize = getNonScaledSp(16),
                                textAlign = TextAlign.Center
                            ), modifier = Modifier.fillMaxWidth()
                        )
                    }
                }

            }

        }
    }


}



/*
 * Lists the saved nearby churches, or shows a placeholder when there are none.
 */
@Composable
public fun mylibararyNearbyChurhc(mainActivity: MainActivity, navController: NavHostController) {
    // MainActivity is itself a Context, so it is used directly for the preference reads and the
    // tablet check below.
    val context: Context = mainActivity
    // Dark mode is read from preferences on each composition, so a changed setting shows once this
    // screen recomposes.
    val isDark = utils.sharedHelper.getBoolean(context, utils.dark)
    val isTab= utils.TabDevice(context)
    val headinghorizontalPadding: Dp = if (isTab) 20.dp else 13.dp
    val headingtopPadding: Dp = if (isTab) 20.dp else 18.dp

    val rowPadding =  Modifier.padding(start = headinghorizontalPadding, top = headingtopPadding, end = headinghorizontalPadding, bottom = 0.dp)
    val mainColor = if (isDark) Color(0xff454545) else Color.White
    // A Long state shared with every row. Each row receives it, and LaunchedEffect is keyed on it.
    val state = remember { mutableStateOf(0L) }
    val chrchFav_viewmodel = ViewModelProvider(mainActivity).get(
        chrchFav_viewmodel::class.java
    )
    // Stored globally so that DescrptionScreenFor_Fav can check and change the saved state through
    // utils.chrchFav_viewmodel.
    utils.chrchFav_viewmodel = chrchFav_viewmodel

    // Highest p_id first
    val favchruchlist = chrchFav_viewmodel.allChruchFav.sortedByDescending { it.p_id }
   if (favchruchlist.isNotEmpty()) {
        LaunchedEffect(key1 = state.value){
        }
        LazyColumn(
            modifier = Modifier
                    .fillMaxSize()
                    .background(mainColor),

        ) {  items(favchruchlist) { favChurch ->
            val index = favchruchlist.indexOf(favChurch)
            Box(modifier = rowPadding){
                    // The result of NearbyChurchItemContent is invoked at once with this item
                    // scope and the row index.
                    NearbyChurchItemContent(favchruchlist, Modifier, isDark, navController, isTab, state, mainActivity)(this@items, index)
               }
            }
            // Extra space after the last row: 40dp on tablets and 30dp on phones.
            item {
                Spacer(modifier = Modifier.height(if (isTab) 40.dp else 30.dp))
            }
        }

    }else{
       // With no saved churches, a centred image and a "no data" label replace the list.
       Column(modifier = Modifier
               .fillMaxSize()
               .background(if (isDark) Color(0xFF454545) else Color.White),
           horizontalAlignment = Alignment.CenterHorizontally,
           verticalArrangement = Arrangement.Center) {

           Box(
               modifier = Modifier
                   .fillMaxSize()
                   .background(if (isDark) Color(0xFF454545) else Color.White),
               contentAlignment = Alignment.TopStart
           ) {
               Image(
                   painter = painterResource(id = R.drawable.nochurch_found_in_mylibrary),
                   contentDescription = "",
                   modifier = Modifier
                       .size(250.dp)
                       .align(Alignment.Center)
               )
               Text(
                   text = stringResource(id = R.string.label_No_data_found),
                   modifier = Modifier
                       .align(Alignment.BottomCenter)
                       .padding(bottom = 100.dp),
                   color = if (utils.sharedHelper.getBoolean(context,utils.dark)) Color.White else Color.Black,
                   fontSize = getNonScaledSp(utils.fontsizefortoppar),
                   fontFamily = FontFamily(Font(R.font.regular)),
                   textAlign = TextAlign.Center
               )
           }
       }
   }
}


/**
 * Wraps the saved-church detail UI in CustomShare with the shared bitmap and share text. Its own
 * onClick does nothing.
 */
@Composable
fun nearbychurchDescriptionFromMyLib(mainActivity: MainActivity, navController: NavHostController) {
    CustomShare(bitmap = customShareBitmap,
        shareview = customShareText, onClick = {},
        content = { nearbychurchDescriptionFromMyLib_UI(mainActivity, navController) },
        context = mainActivity)
}

@Composable
fun nearbychurchDescriptionFromMyLib_UI(mainActivity: MainActivity, navController: NavHostController){
    var sharehelper = utils.sharedHelper
    val isDark = sharehelper.getBoolean(mainActivity, utils.dark)
    val isTablet = utils.TabDevice(mainActivity)
    // The theme colour is stored as a string and parsed by android.graphics.Color.parseColor,
    // which throws IllegalArgumentException for text it cannot read as a colour.
    val color = Color(android.graphics.Color.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme)))

    val fav_viewmodel: chrchFav_viewmodel =
        ViewModelProvider(mainActivity).get(chrchFav_viewmodel::class.java)
    // Written again here so the header's save icon can reach the view model even when this screen
    // is opened without the list screen first.
    utils.chrchFav_viewmodel = fav_viewmodel


    Box(modifier = Modifier
        .background(if (isDark) Color(android.graphics.Color.parseColor("#454545")) else Color.White)
        .fillMaxSize(),
        contentAlignment = Alignment.TopStart){
        Column(verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // The header sits above the tab content in one column, and both read favSelectedItem.
            DescrptionScreenFor_Fav(mainActivity, navController, color, isDark, isTablet)
            Spacer(Modifier.padding(5.dp))
            HomeScreenAPICallForFav(mainActivity, color, isDark, isTablet)
            // Back closes the topmost overlay first, then leaves the screen.
            BackHandler {
                // Back is checked in this order: share overlay, enlarged image, web view. Only
                // when none is open does it navigate away and reset the tab index.
                if (customShare.targetState) customShare.targetState = false
            else
                    if (utils.churchimageDeatiled.value) {
                    utils.churchimageDeatiled.value = false
                    }
                    else if (webviewClicked.value) {
                        webviewClicked.value = false
                    } else {
                        navigateBack(navController = navController)
                        // Resetting utils.currentScreen makes the next detail screen start on the
                        // first tab, because HomeScreenAPICallForFav seeds its tab index from it.
                        utils.currentScreen = 0
                    }
            }

        }

        // Drawn after the Column inside the same Box, so the web view slides over the detail
        // content while webviewClicked is true.
        AnimatedVisibility(
            visible = webviewClicked.value,
            enter = fadeIn() +
                    slideInVertically(
                        // Enters by sliding up from offset fullHeight to 0.
                        initialOffsetY = { fullWidth -> fullWidth },
                    ),
            exit = fadeOut() +
                    slideOutVertically(
                        // Exits by sliding down from offset 0 to fullHeight.
                        targetOffsetY = { fullWidth -> fullWidth },
                    )
        ) {

            WebViewScreenForFav(mainActivity)

        }
        // Composed last, so the enlarged image covers both the content and the web view.
        if (utils.churchimageDeatiled.value) {
            DeatiledImage(mainActivity, isDark, isTablet)

        }

        }



   }



/**
 * Tab strip and swipeable tab body for the saved-church detail. It combines a LazyRow of labels, a
 * swipe detector that moves between them, the selected tab's content, and a card that opens the
 * church's coordinates in a maps app.
 */
@Composable
fun HomeScreenAPICallForFav(
    mainActivity: MainActivity, theme: Color, isDark: Boolean,
    isTab: Boolean
) {

    val coroutineScope = rememberCoroutineScope()
    val listState     = rememberLazyListState()
    // Seeded from utils.currentScreen once. Taps and swipes change only this local state and do
    // not write back to utils.currentScreen.
    val currentScreen = remember { mutableStateOf(utils.currentScreen) }


    // Scrolls the tab row to the selected label with a scrollOffset of -200 pixels, which leaves
    // the label that far in from the start of the row rather than flush with it.
    coroutineScope.launch {
        listState.animateScrollToItem(currentScreen.value, -200)}

    // Each entry is a pair whose second value is the label shown for that tab.
    val Tablist =  utils.churchtablist(mainActivity,false)
    Column(
        modifier = (Modifier.wrapContentSize()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {



        LazyRow(
            modifier = (Modifier.fillMaxWidth()),
            state =  listState,
            horizontalArrangement = Arrangement.SpaceEvenly,

            ) {

            // The selected tab's label uses the theme colour. The others are white in dark mode
            // and black otherwise.
            items(Tablist.size) { index ->

                Text(
                    text = Tablist[index].second,
                    color = if (currentScreen.value == index) theme else if (isDark) Color.White else Color.Black,
                    fontSize = if (isTab) 22.sp else 14.sp,
                    modifier = Modifier
                        .padding(10.dp)
                        .clickable {
                            // A tap selects the tab and scrolls the strip to it.
                            currentScreen.value = index
                            coroutineScope.launch { listState.animateScrollToItem(index, -200) }
                        }
                )

            }
        }
        Spacer(modifier = Modifier.padding(10.dp))
        BoxWithConstraints {
            val offsetX = remember { mutableStateOf(0f) }
            // The swipe threshold is a quarter of the available width in pixels, fixed at first
            // composition. On a 1080 px wide screen it is 270, so a drag must exceed 270 px to
            // change tabs.
            val widthPerBlock = remember { mutableStateOf(constraints.maxWidth / 4) }
            // Horizontal swipes switch between the tabs
            Column(Modifier.pointerInput(Unit) {
                detectHorizontalDragGestures(
                    onDragEnd = {
                        if (offsetX.value > widthPerBlock.value && currentScreen.value > 0) {
                            currentScreen.value = currentScreen.value - 1
                        } else if (offsetX.value < -widthPerBlock.value && currentScreen.value < Tablist.size - 1) {
                            currentScreen.value = currentScreen.value + 1
                        }
                        offsetX.value = 0f
                        coroutineScope.launch { listState.animateScrollToItem(currentScreen.value, -200) }
                    }
                ) { change, dragAmount ->
                    change.consume()
                    // Each drag event's horizontal delta is added to the running sum and consumed,
                    // so nothing behind this column reacts. onDragEnd resets the sum to zero.
                    offsetX.value += dragAmount
                }
            }) {
                Column(modifier = Modifier
                    .fillMaxSize()
                    .weight(1.0f)) {

                    // Tab indices map to overview, about, address and gallery content, in that
                    // order. Any other index shows nothing.
                    when (currentScreen.value) {

                        0 -> overScreenFor_fav(
                            mainActivity,
                            isDark,
                            isTab
                        )
                        1 -> AboutusScreenFor_Fav(
                            mainActivity = mainActivity,
                            isDark,
                            isTab
                        )
                        2 -> ChruchAddressFor_fav(
                            mainActivity,
                            isDark,
                            isTab
                        )
                        3 -> GalleryScreenFor_Fav(
                            mainActivity = mainActivity,isDark, isTab
                        )

                    }
                }
                Spacer(modifier = Modifier.padding(5.dp))

                // Read once into a local, so the checks below use one snapshot of the global
                // selection.
                val selectedChurch = favSelectedItem
                val address = selectedChurch?.chruch_address
                val Lat = selectedChurch?.latitude.toString()
                val Log = selectedChurch?.longitude.toString()



                // && binds tighter than ||, so the card shows when the address is non-empty, or
                // when both coordinate strings are non-empty.
                if (address.isNullOrEmpty() == false || Lat.isEmpty() == false && Log.isEmpty() == false) {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        Card(
                            modifier = Modifier
                                .wrapContentSize()
                                .clickable {
                                    val item = favSelectedItem
                                    // A geo: URI with "latitude,longitude" lets the system pick an
                                    // app that shows the place. ActivityNotFoundException is
                                    // caught, so without such an app the tap has no effect.
                                    val intent = Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("geo:${item?.latitude},${item?.longitude}")
                                    )
                                    try {
                                        mainActivity.startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                    }

                                }
                                .align(Alignment.Center),
                            backgroundColor = theme
                        ) {
                            // Button content goes here
                            Text(
                                text = "Karlovo Náměstí",
                                color = androidx.compose.ui.graphics.Color.Black,
                                textAlign = TextAlign.Center,
                                fontFamily = utils.fontsfamily,
                                lineHeight = 16.sp,
                                fontSize = 14.sp,
                                modifier = Modifier
                                    .wrapContentSize()
                                    .padding(horizontal = 32.dp, vertical = 20.dp)
                            )
                        }
                    }

                }

                Spacer(modifier = Modifier.padding(5.dp))



            }
        }


    }

}



/**
 * Gallery tab for the saved church. It rebuilds utils.imageArray from three comma-separated URL
 * fields and lays the entries out through gridItems, or shows an empty item when there are none.
 */
@Composable
fun GalleryScreenFor_Fav(
    mainActivity: MainActivity,
    isDark: Boolean,
    isTab: Boolean
) {
    // The shared array is emptied on every composition before it is refilled, so entries from an
    // earlier church or an earlier pass do not pile up.
    utils.imageArray.clear()
    val imageString = favSelectedItem?.image_file_url?.split(",") ?: emptyList()
    val thumbnailString = favSelectedItem?.video_thumb_image?.split(",") ?: emptyList()
    val videoString = favSelectedItem?.video_file_url?.split(",") ?: emptyList()
    // Each image URL becomes an entry of type "0" with no video link.
    imageString.forEach { urlString ->
        utils.imageArray.add(galleryShow(urlString, "0", ""))
    }
    // A video is shown only when both its thumbnail and its file URL are present
    for (index in thumbnailString.indices)
    {
        if(thumbnailString[index].isNullOrEmpty().not() && videoString[index].isNullOrEmpty().not())
        {
            // Thumbnails and video URLs are paired by position: the thumbnail at index i goes with
            // the video URL at index i, and the pair is stored as type "1".
            utils.imageArray.add(galleryShow(thumbnailString[index], "1", videoString[index]))
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
    ) {
        if (utils.imageArray.isEmpty()) {
            item {
                galleryFavEmptyItem(isTab,isDark)
            }
        } else {
            // The entry count and the number 2 are handed to gridItems, which calls galleryFavItem
            // with each index.
            gridItems(utils.imageArray.size, 2) { index ->
                galleryFavItem(index)
            }
        }
    }
}

/**
 * Address tab: a single lazy item from churchAddressFavItem, with wider side padding on tablets.
 */
@Composable
fun ChruchAddressFor_fav(
    mainActivity: MainActivity,
    isDark: Boolean,
    isTab: Boolean
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(start = if (isTab) 25.dp else 10.dp, top = 0.dp, end = if (isTab) 25.dp else 10.dp, bottom = 0.dp)
    ) {
        item {
            churchAddressFavItem(isTab, isDark,mainActivity)
        }
    }
}



/**
 * Opening-hours block for the saved church, laid out according to daySelection. "1" shows one
 * daily range from opening_time and closing_time. "2" shows one line per open day, built from
 * comma-separated per-day fields. Any other value shows one daily line built from two morning and
 * two evening parts.
 */
@Composable
fun openingTimingDealiedScreenForFav(isDark: Boolean, isTab: Boolean) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.opening),
                contentDescription = "image description",
                modifier = Modifier.size(utils.size13.dp),
                colorFilter = ColorFilter.tint(if (isDark) Color.White else Color.Black)
            )
            Spacer(modifier = Modifier.padding(if (isTab) 3.dp else 6.dp))

            Text(
                modifier = Modifier.fillMaxWidth().weight(1f),
                text = "Opening Time",
                style = TextStyle(
                    Color(if (isDark) Color.White.value else Color.Black.value),
                    fontSize = getNonScaledSp(utils.size14),
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.regular)),
                    lineHeight = getNonScaledSp(20)
                ),
                overflow = TextOverflow.Ellipsis, maxLines = 1
            )
        }
        Spacer(modifier = Modifier.padding(10.dp))
        favSelectedItem?.let {
            val day: String? = favSelectedItem?.daySelection
            if (day != null && day == "1") {
                // Requires a non-empty opening_time. For example, "09:00" and "17:00" produce
                // "Open Every day : 09:00 - 17:00".
                if (favSelectedItem!!.opening_time.isNotEmpty()) {
                    val timeing: String =
                        favSelectedItem?.opening_time + " - " + favSelectedItem?.closing_time
                    if (timeing.isNotEmpty()) {
                        val timtingText: String = "Open Every day : $timeing"
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = timtingText,
                            style = TextStyle(
                                color = if (isDark) Color.White else Color.Black,
                                fontFamily = FontFamily(Font(R.font.regular))
                            ),
                            fontSize = getNonScaledSp(utils.size14),
                            lineHeight = getNonScaledSp(20)
                        )
                    }
                }
            } else if (day != null && day == "2") {
                // Collects one Time per day from the parallel fields below.
                var openingTimingFiltered: MutableList<Time> = ArrayList<Time>()
                if (favSelectedItem != null) {
                    if (openingTimingFiltered.isEmpty()) {
                        // Each field holds comma-separated values, one per day, at matching positions
                        val day_name_array: List<String> =
                            favSelectedItem!!.day_name.split(",")
                        val day_number_array: List<String> =
                            favSelectedItem!!.day_number.split(",")
                        val e_end_array: List<String> = favSelectedItem!!.e_end.split(",")
                        val e_start_array: List<String> =
                            favSelectedItem!!.e_start.split(",")
                        val is_closed_array: List<String> =
                            favSelectedItem!!.is_closed.split(",")
                        val m_end_array: List<String> = favSelectedItem!!.m_end.split(",")
                        val m_start_array: List<String> =
                            favSelectedItem!!.m_start.split(",")
                        // Entry i of every split field belongs to the day at day_name index i, so
                        // each of the other six fields must have at least as many comma-separated
                        // parts as day_name.
                        for (i in day_name_array.indices) {
                            openingTimingFiltered.add(
                                Time(
                                    day_name_array[i], day_number_array[i],
                                    e_end_array[i], e_start_array[i], is_closed_array[i],
                                    m_end_array[i], m_start_array[i]
                                )
                            )
                        }
                    }
                }
                if (!openingTimingFiltered.isEmpty()) {

                    for (i in openingTimingFiltered.indices) {
                        var timing = ""
                        val open_timing: Time = openingTimingFiltered[i]
                        // Only days whose is_closed is "0" get a line; other days are left out.
                        if (open_timing.is_closed == "0") {
                            if (open_timing.m_start.isNotEmpty() && open_timing.m_end
                                    .isNotEmpty()
                                && open_timing.e_start
                                    .isNotEmpty() && open_timing.e_end.isNotEmpty()
                            ) {
                                // The branches are tried in order and the first match wins. With
                                // m_start "08:00", m_end "12:00", e_start "14:00" and e_end
                                // "18:00", this first branch gives "08:00 - 12:00 , 14:00 - 18:00
                                // . ".
                                timing =
                                    (open_timing.m_start + " - " + open_timing.m_end
                                            + " , " + open_timing.e_start + " - "
                                            + open_timing.e_end + " . ")
                            } else if (open_timing.m_start
                                    .isEmpty() && open_timing.m_end
                                    .isNotEmpty()
                                && open_timing.e_start
                                    .isNotEmpty() && open_timing.e_end.isNotEmpty()
                            ) {
                                timing =
                                    (open_timing.m_end + " , " + open_timing.e_start
                                            + " - " + open_timing.e_end + " . ")
                            } else if (open_timing.m_start.isNotEmpty()
                                && open_timing.m_end
                                    .isEmpty() && open_timing.e_start
                                    .isNotEmpty() && open_timing.e_end
                                    .isNotEmpty()
                            ) {
                                timing =
                                    (open_timing.m_start + " , " + open_timing.e_start
                                            + " - " + open_timing.e_end + " . ")
                            } else if (open_timing.m_start
                                    .isNotEmpty() && open_timing.m_end
                                    .isNotEmpty() && open_timing.e_start
                                    .isNotEmpty() && open_timing.e_end.isEmpty()
                            ) {
                                timing =
                                    (open_timing.m_start + " - " + open_timing.m_end
                                            + " , " + open_timing.e_start + " - ")
                            } else if (open_timing.m_start.isNotEmpty()
                                && open_timing.m_end.isNotEmpty()
                                && open_timing.e_start
                                    .isEmpty() && open_timing.e_end.isEmpty()
                            ) {


                                timing = open_timing.m_start + " - " + open_timing
                                    .m_end + " . "
                            } else if (open_timing.e_start
                                    .isNotEmpty() && open_timing.e_end.isEmpty()
                            ) {

                                timing = open_timing.e_start + " . "
                            } else if (open_timing.e_end
                                    .isNotEmpty() && open_timing.e_start.isNotEmpty()
                            ) {

                                // Reached when both evening values are set and both morning values
                                // are empty. For example, empty morning times with "14:00" and
                                // "18:00" give "18:00 . ".
                                timing = open_timing.e_end + " . "
                            } else if (open_timing.m_start
                                    .isNotEmpty() && open_timing.m_end.isEmpty()
                            ) {

                                timing = open_timing.m_start + " ."
                            } else if (open_timing.m_end
                                    .isNotEmpty() && open_timing.m_start.isEmpty()
                            ) {

                                timing = open_timing.m_end + " . "
                            } else {
                                // With all four parts empty the line still appears, as the day
                                // name followed by " - ".
                                timing = ""
                            }
                            // The first letter of the day name is upper-cased with the default
                            // locale, so "monday" becomes "Monday". day_name must be non-empty,
                            // because substring(0, 1) on an empty string throws.
                            val firstLetter = open_timing.day_name.substring(0, 1)
                                .uppercase(Locale.getDefault())
                            val dayLine: String =
                                firstLetter + open_timing.day_name.substring(1) +
                                        " - " + timing
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = dayLine,
                                style = TextStyle(
                                    color = if (Calendar.getInstance()
                                            .get(Calendar.DAY_OF_WEEK) == open_timing.day_number
                                            .toInt()
                                    ) {
                                        if (isDark) Color.White else Color.Black
                                    } else {
                                        Color(0xFFC4C4C4)
                                    },
                                    fontFamily = FontFamily(Font(R.font.regular))
                                ),
                                fontSize = getNonScaledSp(utils.size14),
                                lineHeight = getNonScaledSp(20)
                            )
                            Spacer(modifier = Modifier.padding(2.dp))

                        }

                    }
                }
            } else {
                // Uses the same ordered-branch scheme as the per-day case, with opening_time_s/e
                // as the first range and closing_time_s/e as the second. "06:00" and "10:00" with
                // both closing parts empty yield "06:00 - 10:00 . ".
                var timing = ""
                favSelectedItem?.let {
                    if (favSelectedItem!!.opening_time_s
                            .isNotEmpty() && favSelectedItem!!.opening_time_e
                            .isNotEmpty() && favSelectedItem!!.closing_time_s
                            .isNotEmpty() && favSelectedItem!!.closing_time_e.isNotEmpty()
                    ) {
                        timing = favSelectedItem!!.opening_time_s + " - " +
                                favSelectedItem!!.opening_time_e + " , " +
                                favSelectedItem!!.closing_time_s + " - " +
                                favSelectedItem!!.closing_time_e + " . "
                    } else if (favSelectedItem!!.opening_time_s
                            .isEmpty() && favSelectedItem!!.opening_time_e
                            .isNotEmpty() && favSelectedItem!!.closing_time_s
                            .isNotEmpty() && favSelectedItem!!.closing_time_e.isNotEmpty()
                    ) {
                        timing = favSelectedItem!!.opening_time_e + " , " +
                                favSelectedItem!!.closing_time_s + " - " +
                                favSelectedItem!!.closing_time_e + " . "
                    } else if (favSelectedItem!!.opening_time_s
                            .isNotEmpty() && favSelectedItem!!.opening_time_e
                            .isEmpty() && favSelectedItem!!.closing_time_s
                            .isNotEmpty() && favSelectedItem!!.closing_time_e.isNotEmpty()
                    ) {
                        timing = favSelectedItem!!.opening_time_s + " , " +
                                favSelectedItem!!.closing_time_s + " - " +
                                favSelectedItem!!.closing_time_e + " . "
                    } else if (favSelectedItem!!.opening_time_s
                            .isNotEmpty() && favSelectedItem!!.opening_time_e
                            .isNotEmpty() && favSelectedItem!!.closing_time_s
                            .isNotEmpty() && favSelectedItem!!.closing_time_e.isEmpty()
                    ) {
                        timing = favSelectedItem!!.opening_time_s + " - " +
                                favSelectedItem!!.opening_time_e + " , " +
                                favSelectedItem!!.closing_time_s + " - "
                    } else if (favSelectedItem!!.opening_time_s
                            .isNotEmpty() && favSelectedItem!!.opening_time_e
                            .isNotEmpty() && favSelectedItem!!.closing_time_s
                            .isEmpty() && favSelectedItem!!.closing_time_e.isEmpty()
                    ) {
                        timing = favSelectedItem!!.opening_time_s + " - " +
                                favSelectedItem!!.opening_time_e + " . "
                    } else if (favSelectedItem!!.closing_time_s
                            .isNotEmpty() && favSelectedItem!!.closing_time_e.isEmpty()
                    ) {
                        timing = favSelectedItem!!.closing_time_s + " . "
                    } else if (favSelectedItem!!.closing_time_e
                            .isNotEmpty() && favSelectedItem!!.closing_time_s.isNotEmpty()
                    ) {
                        timing = favSelectedItem!!.closing_time_e + " . "
                    } else if (favSelectedItem!!.opening_time_s
                            .isNotEmpty() && favSelectedItem!!.opening_time_e.isEmpty()
                    ) {
                        timing = favSelectedItem!!.opening_time_s + " ."
                    } else if (favSelectedItem!!.opening_time_e
                            .isNotEmpty() && favSelectedItem!!.opening_time_s.isEmpty()
                    ) {
                        timing = favSelectedItem!!.opening_time_e + " . "
                    } else {
                        timing = ""
                    }
                    // When every part is empty, timing stays empty and no line is drawn.
                    if (timing.isNotEmpty()) {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = "Open Every day : $timing",
                            fontSize = getNonScaledSp(utils.size14),
                            lineHeight = getNonScaledSp(20),
                            style = TextStyle(
                                color = if (isDark) Color.White else Color.Black,
                                fontFamily = FontFamily(Font(R.font.regular))
                            )
                        )
                    }
                }
            }
        }
    }
}


/**
 * About tab: a lazy column with one item, padded 20dp on tablets and 10dp on phones.
 */
@Composable
fun AboutusScreenFor_Fav(mainActivity: MainActivity,isDark: Boolean,isTab:Boolean) {
    val horizontalPadding = if (isTab) 20.dp else 10.dp
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = horizontalPadding, end = horizontalPadding)
    ) {
        AboutusScreenForFavScope(isDark, isTab)
    }
}

// Lazy list content for "About Us"
private fun LazyListScope.AboutusScreenForFavScope(isDark: Boolean,isTab:Boolean) {
    item { AboutusScreenForFavItem(isTab,isDark) }
}


/**
 * Overview tab: a lazy column with a single OverScreenForFavItem.
 */
@Composable
fun overScreenFor_fav(mainActivity: MainActivity,isDark: Boolean,isTab:Boolean) {
    LazyColumn {
        overScreenForFavScope(isDark,isTab)
    }
}
// Lazy list content for "Over"
private fun LazyListScope.overScreenForFavScope(isDark: Boolean,isTab:Boolean) {
    item { OverScreenForFavItem(isTab,isDark) }
}



/**
 * Header of the saved-church detail: a back button, a save toggle, the church name, and an
 * expandable block with today's opening text and the address.
 */
@Composable
fun DescrptionScreenFor_Fav(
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
            .animateContentSize(tween(1000)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.padding(6.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = utils.size10.dp, vertical = 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Going back also resets utils.currentScreen to 0, matching the system back path in
            // nearbychurchDescriptionFromMyLib_UI.
            IconButton(onClick = {
                navigateBack(navHostController)
                utils.currentScreen = 0
            },
                content =
                {
                    Image(
                        painter = painterResource(R.drawable.backarrow),
                        contentDescription = "",
                        alignment = Alignment.Center,
                        modifier = Modifier.size(utils.size25.dp)
                    )
                }, modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(utils.size25.dp)
            )

            // The icon is composed only when there is a selection and the shared view model has
            // been stored.
            if (favSelectedItem != null && utils.chrchFav_viewmodel != null) {

                // A church that is not yet saved gets the unsaved drawable tinted white; a saved
                // one gets the saved drawable tinted red. Both choices come from
                // getSingleChruchFavBoolean with the selected church's id.
                val imageRes =
                    if (favSelectedItem != null) {
                        if (!utils.chrchFav_viewmodel!!.getSingleChruchFavBoolean(favSelectedItem!!.id)) {
                            R.drawable.unsaved
                        } else {
                            R.drawable.saved
                        }
                    } else {
                        R.drawable.saved
                    }

                val colorTint =
                    if (favSelectedItem != null) {
                        if (!utils.chrchFav_viewmodel!!.getSingleChruchFavBoolean(favSelectedItem!!.id)) {
                            Color.White
                        } else {
                            Color.Red
                        }
                    } else {
                        Color.Red
                    }

                Image(
                    painter = painterResource(id = imageRes),
                    contentDescription = "image description",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .size(utils.size25.dp)
                        .clickable {

                            if (favSelectedItem != null) {

                                if (favSelectedItem != null) {

                                    // The tap toggles using the same check. An unsaved church is
                                    // inserted, with a toast saying it was added. A saved one is
                                    // looked up by id, deleted by the stored row's own id, and a
                                    // removal toast is shown.
                                    if (!utils.chrchFav_viewmodel!!.getSingleChruchFavBoolean(
                                            favSelectedItem!!.id
                                        )
                                    ) {
                                        if (favSelectedItem != null) {
                                            utils.chrchFav_viewmodel!!.inserFavChurch(
                                                favSelectedItem!!
                                            )
                                            utils.ToastMessage(
                                                mainActivity,
                                                mainActivity.resources.getString(R.string.label_Added_To_Favourites)
                                            )
                                        }
                                    } else {
                                        if (favSelectedItem != null) {
                                            val currunt: churchFav =
                                                utils.chrchFav_viewmodel!!.getSingleChruchFav(
                                                    favSelectedItem!!.id
                                                )

                                            utils.chrchFav_viewmodel!!.deleteFavChurch(currunt.id)
                                            utils.ToastMessage(
                                                mainActivity,
                                                mainActivity.resources.getString(R.string.label_remove_from_favourites)
                                            )
                                        }
                                    }
                                }

                                // Flipping this boolean tells anything observing
                                // utils.onpagerefaracy that the saved set changed.
                                utils.onpagerefaracy.value = !utils.onpagerefaracy.value


                            }
                            // The screen is left after every tap on the icon, whether the church
                            // was added or removed.
                            navigateBack(navHostController);
                        },
                    colorFilter = ColorFilter.tint(color = colorTint)
                )
            }
        }

        Spacer(modifier = Modifier.padding(7.dp))

        Text(
            text = favSelectedItem?.chruch_name ?: "",
            fontSize = if (isTab) 22.sp else 17.sp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = utils.size10.dp, vertical = 0.dp),
            style = TextStyle(
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.regular)),
            )
        )
        Spacer(modifier = Modifier.padding(6.dp))

        // Local to this header, so the block starts closed each time the header enters
        // composition.
        var expand by remember { mutableStateOf(false) }
        if (expand) {
            Column(
                modifier = Modifier.padding(horizontal = utils.size10.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                var openingtime = ""
                if (favSelectedItem != null) {
                    // openingTiming_Fav turns the selected church into a single string for today.
                    // An empty result hides the whole opening row.
                    openingtime = openingTiming_Fav(favSelectedItem!!)
                }
                if (openingtime.isNotEmpty()) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(R.drawable.opening),
                            contentDescription = "image description",
                            colorFilter = ColorFilter.tint(color = Color.White),
                            modifier = Modifier
                                .size(utils.size13.dp)
                        )
                        Spacer(modifier = Modifier.padding(if (isTab) 6.dp else 3.dp))

                        // "Always Open" is shown as is and "Closed" becomes "Closed on today". Any
                        // other text, such as "09:00 - 17:00", becomes "Open today - 09:00 -
                        // 17:00".
                        val time = if (openingtime == "Always Open") {
                            openingtime
                        } else if (openingtime == "Closed") {
                            "Closed on today"
                        } else {
                            "Open today - $openingtime"
                        }

                        Text(
                            text = time,
                            modifier = Modifier,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = Color.White,
                                fontSize = if (isTab) 18.sp else 14.sp,
                                fontFamily = FontFamily(Font(R.font.regular)),
                                fontWeight = FontWeight(400)
                            )
                        )
                    }
                }

                Divider(
                    modifier = Modifier.padding(vertical = utils.size10.dp),
                    thickness = 1.dp,
                    color = Color.White,
                    startIndent = 0.dp
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(R.drawable.locationicon_church),
                        contentDescription = "image description",
                        colorFilter = ColorFilter.tint(color = Color.White),
                        modifier = Modifier
                            .size(if (isTab) 18.dp else 13.dp)
                    )
                    Spacer(modifier = Modifier.padding(if (isTab) 6.dp else 3.dp))
                    if (favSelectedItem != null) {
                        // When the address is empty the row keeps its icon but shows no text. Long
                        // addresses are cut to three lines.
                        if (favSelectedItem!!.chruch_address.isNotEmpty()) {
                            Text(
                                text = favSelectedItem!!.chruch_address,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 3,
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = if (isTab) 18.sp else 14.sp,
                                    fontFamily = FontFamily(Font(R.font.regular)),
                                    fontWeight = FontWeight(400)
                                )
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.padding(if (isTab) 11.dp else 6.dp))
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = utils.size5.dp)
                .align(Alignment.CenterHorizontally)
                .noRippleClickable {
                    // Tapping the arrow strip toggles the block, and the arrow turns 180 degrees
                    // to point up while it is open.
                    expand = !expand
                }, contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Default.KeyboardArrowDown,
                contentDescription = "",
                modifier = Modifier
                    .size(utils.size25.dp)
                    .rotate(if (expand) 180f else 0f),
                tint = Color.White,

                )
        }
    }
}


// Dialog that asks the user to enable location access and handles the permission result.
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun EnableLocationAccessDialog(
    mainActivity: MainActivity,
    isAnyLocationProviderEnabled: Boolean,
    isTab: Boolean
) {

    val context = androidx.compose.ui.platform.LocalContext.current
    // Coarse and fine location are requested together, and the result callback checks each of
    // them.
    val locationPermissions = listOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    val permissions = rememberMultiplePermissionsState(permissions = locationPermissions,
        onPermissionsResult = {
            val anyPermissionDenied = it.filter { !it.value }.keys.any {
                it in locationPermissions
            }
            if (anyPermissionDenied) {

                // A denial is stored in preferences under "permissionDenioned", and that value
                // decides what the button below does on its next tap.
                utils.sharedHelper.putBoolean(
                    mainActivity, "permissionDenioned", true
                )
            }else{
                // When permission is granted and a provider is on, the shared church list is
                // emptied, utils.apiLoader is raised and the home location dialog is hidden. With
                // no provider on, gpsDisable is raised instead.
                if(isAnyLocationProviderEnabled) {
                    utils.countrySearchenable = false
                    utils.homeScreenList.clear()
                    utils.apiLoader.value = true
                    utils.shhowHomeLocationDialog.value = false
                }else{
                    gpsDisable.value = true
                }


                // Any grant clears the stored denial flag.
                utils.sharedHelper.putBoolean(
                    mainActivity, "permissionDenioned", false
                )

            }

        })

    // An empty clickable handler on the full-screen scrim takes taps, so they do not reach what is
    // drawn beneath it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(onClick = {})
            .background(color = ModalBottomSheetDefaults.scrimColor),
        contentAlignment = Alignment.TopStart,

        ) {


        // Fixed width of 580dp on tablets and 380dp on phones, centred in the scrim.
        Card(

            modifier = Modifier
                .width(if (isTab) 580.dp else 380.dp)
                .align(Alignment.Center)
                .padding(10.dp),
            shape = RoundedCornerShape(6.dp)
        ) {


            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .background(color = Color(0xFFE2E9F7)),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center

            ) {

                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {

                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Permission Dialog Close",
                        modifier = Modifier
                            .clickable(onClick = {


                            })
                            .size(if (isTab) 45.dp else 25.dp)
                            .align(Alignment.BottomEnd)
                            .padding(
                                top = if (isTab) 20.dp else 10.dp,
                                end = if (isTab) 20.dp else 10.dp
                            )
                    )
                }

                Spacer(modifier = Modifier.padding(4.dp))

                Image(
                    painter = painterResource(id = R.drawable.no_location_access),
                    contentDescription = "no_location_access",
                    modifier = Modifier.size(if (isTab) 400.dp else 300.dp)
                )


                Spacer(modifier = Modifier.padding(if (isTab) 25.dp else 10.dp))

                Text(
                    text = "Enable Location Access",
                    style = TextStyle(
                        fontSize = getNonScaledSp(if (isTab) 25 else 16),
                        fontWeight = FontWeight(700),
                        fontFamily = FontFamily(Font(R.font.regular)),
                        color = Color(0xFF000000),
                        textAlign = TextAlign.Center,
                    )
                )

                Spacer(modifier = Modifier.padding(if (isTab) 20.dp else 10.dp))

                Text(
                    text = if (isTab)
                        "Location access allows you to know and view nearest churches and events around you while you are travelling"
                    else
                        "Location access allows you to know and\nview nearest churches and events around you\nwhile you are travelling",
                    modifier = (if(isTab) Modifier.padding(start = 25.dp, end = 25.dp) else Modifier.padding(0.dp)).fillMaxWidth(),
                    style = TextStyle(
                        fontSize = getNonScaledSp(if (isTab) 20 else 14),
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(Font(R.font.regular)),
                        color = Color(0xFF000000),
                        textAlign = TextAlign.Center,
                    )
                )



                Spacer(modifier = Modifier.padding(if (isTab) 20.dp else 10.dp))



                // If fine location is already granted, a tap does nothing. If the stored flag
                // records an earlier denial, the tap asks the system again through
                // launchMultiplePermissionRequest. Otherwise it opens the location settings
                // screen.
                Row(modifier = Modifier.clickable(onClick = {

                    // Check if the permission is granted
                    val permission = Manifest.permission.ACCESS_FINE_LOCATION
                    val permissionCheckResult = ContextCompat.checkSelfPermission(context, permission)

                    if (permissionCheckResult == PackageManager.PERMISSION_GRANTED) {
                        // Permission is already granted, nothing to do


                    } else if (utils.sharedHelper.getBoolean(
                            mainActivity,
                            "permissionDenioned"
                        )
                    ) {
                        // Permission is denied, show the permission dialog
                        permissions.launchMultiplePermissionRequest()
                    } else {

                        // Reached only when fine location is not granted and no denial is stored.
                        // After the settings activity starts, the activity field and the stored
                        // flag are both set false and utils.apiLoader is lowered.
                        val intent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        mainActivity.startActivity(intent)
                        mainActivity.permissionDenioned = false
                        utils.apiLoader.value = false
                        utils.sharedHelper.putBoolean(
                            mainActivity,
                            "permissionDenioned",
                            false
                        )
                    }


                }
                ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center

                ) {

                    Icon(
                        imageVector = Icons.Default.Settings,
                        contentDescription = "settings",
                        modifier = Modifier
                            .size(if (isTab) 30.dp else 20.dp)
                    )

                    Spacer(modifier = Modifier.padding(8.dp))

                    Text(
                        text = "Enable location access",
                        style = TextStyle(
                            fontSize = getNonScaledSp(if (isTab) 20 else 14),
                            fontWeight = FontWeight(700),
                            fontFamily = FontFamily(Font(R.font.regular)),
                            color = Color(0xFF000000),
                            textAlign = TextAlign.Center,
                        )
                    )

                }


                Spacer(modifier = Modifier.padding(if (isTab) 20.dp else 10.dp))


            }

        }

    }


}


/**
 * City search field of the search home panel. CountryResultCardContent draws the input inside a
 * bordered card, and the menu beneath it lists what countryMenuItems finds in
 * utils.country_select_array.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CountryResult(mainActivity: MainActivity, isAnyLocationProviderEnabled: Boolean, isTab: Boolean) {

    val controller = LocalSoftwareKeyboardController.current
    // Open state of the result menu. onExpandedChange is empty, so only code that sets this value
    // opens or closes it.
    val countrySearch = remember { mutableStateOf(false) }
    // Gates the menu rows: countryMenuItems shows nothing until this is true.
    val countrtyApiCall = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 10.dp, end = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ExposedDropdownMenuBox(
            expanded = countrySearch.value,
            onExpandedChange = { },
            modifier = Modifier.fillMaxWidth()
        ) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(
                        elevation = 10.dp,
                        shape = RoundedCornerShape(5.dp)
                    ),
                border = BorderStroke(1.dp, Color.LightGray)
            ) {
                CountryResultCardContent(controller, mainActivity, countrtyApiCall, countrySearch, isTab, isAnyLocationProviderEnabled)
            }
            ExposedDropdownMenu(
                expanded = countrySearch.value,
                onDismissRequest = remember {
                    {
                        countrySearch.value = false
                    }
                }
            ) {
                countryMenuItems(countrtyApiCall, countrySearch, controller)
            }
        }

        Spacer(modifier = Modifier.height(10.dp))
    }
}


/**
 * One menu row per entry of utils.country_select_array, the array that SearchCityApi fills.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ExposedDropdownMenuBoxScope.countryMenuItems(
    countrtyApiCall: MutableState<Boolean>,
    countrySearch: MutableState<Boolean>,
    controller: SoftwareKeyboardController?
) {
    if (countrtyApiCall.value) {
        // A pick stores the entry's position as a string in utils.search_country_name, for example
        // "2" for the third row, rather than its name. It then closes the menu and hides the
        // keyboard.
        utils.country_select_array.forEachIndexed { index, city ->
            DropdownMenuItem(
                onClick = {
                    utils.search_country_name = index.toString()
                    countrySearch.value = false
                    controller?.hide()
                }
            ) {
                Row {
                    // Names are shown upper-cased with spaces removed, so "san jose" appears as
                    // "SANJOSE".
                    Text(city.name.uppercase().replace(" ", ""))
                }
            }
        }
    }
}


/**
 * Sends one city search for query within country_id and loads the results into
 * utils.country_select_array.
 */
fun SearchCityApi(
    query: String,
    cityListLoaded: MutableState<Boolean>,
    mainActivity: MainActivity,
    country_id: String
) {
    val model =
        ViewModelProvider(mainActivity).get(citySearchViewModel::class.java)

    // utils.countryApiCall is set true before the request and is not cleared anywhere in this
    // file. While it stays true, later calls return without sending anything.
    if (!utils.countryApiCall) {

        utils.countryApiCall = true

        val cityCall = model.getCitySearchVM(
            query,
            country_id
        )
        // The !! makes a null call from the view model throw NullPointerException here.
        cityCall!!.enqueue(object : Callback<getCity?> {
            override fun onResponse(
                call: Call<getCity?>,
                response: Response<getCity?>
            ) {
                // Any exception thrown while handling the body is printed and swallowed, leaving
                // cityListLoaded unchanged. The catch for Exception covers every case the two
                // narrower catches do not.
                try {
                    if (!response.isSuccessful()) return
                    val resource = response.body()
                    // The array is cleared on every successful status. A null body, a result other
                    // than "1" or an empty data list leaves it empty.
                    utils.country_select_array.clear()
                    if (resource != null && resource.result == "1" && !resource.data.isEmpty()
                    ) {
                        utils.country_select_array.addAll(resource.data)
                    }
                    // Raised whenever a successful response has been handled, with or without
                    // results.
                    cityListLoaded.value = true

                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A network failure changes nothing: the array, the guard flag and cityListLoaded all
            // keep their values.
            override fun onFailure(
                call: Call<getCity?>,
                t: Throwable
            ) {
            }
        })
    }
}

/**
 * Sends one church search by name, passing utils.search_fields_icons along, and replaces
 * utils.homeScreenList with the results.
 */
fun SearchNameViceAPI(
    chruchName: String,
    apiLoader: MutableState<Boolean>,
    mainActivity: MainActivity,
    country_id: String
) {
    val model =
        ViewModelProvider(mainActivity).get(citySearchViewModel::class.java)

    // Guarded like SearchCityApi: the flag is set before sending, so while it stays true further
    // calls do nothing.
    if (!utils.searchCityViceApiCall) {
        utils.searchCityViceApiCall = true
        val searchCall: Call<nearby_long_lat_church?>? = model.getSearchChurch(
            chruchName,
            utils.search_fields_icons
        )

        // A null call makes !! throw NullPointerException.
        searchCall!!.enqueue(object : Callback<nearby_long_lat_church?> {
            override fun onResponse(
                call: Call<nearby_long_lat_church?>,
                response: Response<nearby_long_lat_church?>
            ) {
                try {
                    if (!response.isSuccessful()) {
                        return
                    }
                    val resource = response.body()
                    // The list is cleared before the body is checked, so an empty or unsuccessful
                    // result shows no churches rather than the previous ones.
                    utils.homeScreenList.clear()
                    if (resource != null
                        && resource.result == "1"
                        && !resource.data.isEmpty()
                    ) {
                        utils.homeScreenList.addAll(resource.data)
                    } else {
                        utils.homeScreenList.clear()
                    }
                    // apiLoader is lowered only here, after a successful status. A non-success
                    // status returns earlier, and a network failure only clears the list.
                    apiLoader.value = false
                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(
                call: Call<nearby_long_lat_church?>,
                t: Throwable
            ) {
                // A failure empties the list.
                try {
                    utils.homeScreenList.clear()
                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
}


/**
 * Reverse-geocodes a coordinate into "featureName,locality,adminArea". It returns an empty string
 * when nothing is found or an exception is thrown.
 */
fun getAddress(lat: Double, lng: Double, context: Context): String {
    var address = ""
    try {

        val geocoder = Geocoder(context, Locale.getDefault())
        // The test is > 33, so API 33 itself still takes the blocking branch below; only newer
        // versions use above33.
        if (Build.VERSION.SDK_INT > 33) {
            address = above33(geocoder, lat, lng)
        } else {
            // The blocking call asks for at most one result. A null list makes !! throw, and the
            // catch turns that into an empty address.
            val addresses = geocoder.getFromLocation(lat, lng, 1)
            if (addresses!!.isNotEmpty()) {
                val obj = addresses[0]
                // Kotlin string concatenation writes a null field as the text "null", so a missing
                // locality gives something like "A,null,C".
                address = obj.featureName + "," + obj.locality + "," +
                        obj.adminArea
            }
        }
    } catch (e: Exception) {
        // Exceptions, such as an IOException from the geocoder, are printed, and the empty string
        // set above is returned.
        e.printStackTrace()
    }
    return address

}


// Helpers for reverse geocoding a location into an address string,
// a shimmer background modifier, and highlighting a search term inside a text.

// The lookup is asynchronous; the returned text is only filled if the listener has already run.
fun above33(geocoder: Geocoder, lat: Double, lng: Double): String {
    // Built in the same three-part form as getAddress, but written only from inside the listener
    // into this captured local. Any exception is swallowed and the current value is returned.
    var address = ""
    try {
        val listener = Geocoder.GeocodeListener { addresses ->
            if (addresses.isEmpty()) return@GeocodeListener
            addresses[0].adminArea
            addresses[0].featureName
            addresses[0].countryName
            address =
                addresses[0].featureName + "," + addresses[0].locality + "," + addresses[0].adminArea;
        }
        // The listener overload of getFromLocation exists from API 33 onwards, so on older
        // versions the call is skipped and the empty string is returned.
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocation(lat, lng, 1, listener)
        }
    } catch (e: Exception) {
    }
    return address
}

/**
 * composed gives every element that uses this modifier its own infinite transition.
 */
fun Modifier.shimmerBackground(shape: Shape = RectangleShape): Modifier = composed {
    val transition = rememberInfiniteTransition()
    // The offset runs from 0 to 400 over 1500 ms with LinearOutSlowInEasing, then jumps back to 0
    // and repeats.
    val translateAnimation = transition.animateFloat(
        initialValue = 0f,
        targetValue = 400f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = LinearOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        )
    )
    // The gradient runs from (t, t) to (t + 100, t + 100), a diagonal band that Mirror tiling
    // repeats across the shape. At t = 200 it spans (200, 200) to (300, 300), so the pattern
    // slides diagonally as t grows.
    this.then(
        background(
            brush = Brush.linearGradient(
                colors = listOf(
                    Color.LightGray.copy(alpha = 0.9f),
                    Color.LightGray.copy(alpha = 0.4f)
                ),
                start = Offset(translateAnimation.value, translateAnimation.value),
                end = Offset(translateAnimation.value + 100f, translateAnimation.value + 100f),
                tileMode = TileMode.Mirror
            ),
            shape = shape
        )
    )
}

/**
 * Returns textName with the first case-insensitive match of searchQuery in bold red. When there is
 * no match, the text is returned plain.
 */
fun getAnnotatedString(searchQuery: String, textName: String): AnnotatedString {
    val startIndex = textName.indexOf(searchQuery, startIndex = 0, ignoreCase = true)
    return buildAnnotatedString {
        append(textName)
        // Highlight only when the query was found
        if (startIndex >= 0) {
            // For the query "el" in "Bethel Church" the match starts at 4, so the characters at 4
            // and 5 are styled, since the end index 6 is exclusive. An empty query matches at 0
            // and yields an empty span, so nothing is highlighted.
            val endIndex = startIndex + searchQuery.length
            if (endIndex >= 0) {
                addStyle(
                    style = SpanStyle(
                        color = Color.Red,
                        fontWeight = FontWeight.Bold
                    ),
                    start = startIndex,
                    end = endIndex
                )
            }
        }
    }

}

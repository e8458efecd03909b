package com.velrovan.czechbible.view.nearbychurch

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.czechbible.Entity.roomEntity.churchFav
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.utils
import kotlinx.coroutines.launch

/**
 * Plain top-level var, not Compose state, so assigning it does not recompose this screen; the
 * address card reads it on the next recomposition and the click handler reads it at tap time.
 */
var favSelectedItem: churchFav? = null

@Composable
fun HomeScreenAPICallForFav(
    mainActivity: MainActivity, theme: Color, isDark: Boolean,
    isTab: Boolean
) {

    val coroutineScope = rememberCoroutineScope()
    val listState     = rememberLazyListState()
    // Seeded once from utils.currentScreen; later changes to utils.currentScreen are not picked
    // up, and tab changes here are not written back to it.
    val currentScreen = remember { mutableStateOf(utils.currentScreen) }


    // Launched during composition, so it runs again on every recomposition and keeps the tab row
    // scrolled to the selected tab. The -200 offset places that tab 200 px past the row's start
    // instead of flush against it.
    coroutineScope.launch {
        listState.animateScrollToItem(currentScreen.value, -200)}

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

            items(Tablist.size) { index ->

                Text(
                    text = Tablist[index].second,
                    color = if (currentScreen.value == index) theme else if (isDark) Color.White else Color.Black,
                    fontSize = if (isTab) 22.sp else 14.sp,
                    modifier = Modifier
                        .padding(10.dp)
                        .clickable {
                            currentScreen.value = index
                            coroutineScope.launch { listState.animateScrollToItem(index, -200) }
                        }
                )

            }
        }
        Spacer(modifier = Modifier.padding(10.dp))
        BoxWithConstraints {
            val offsetX = remember { mutableStateOf(0f) }
            // Swipe threshold is a quarter of the width in pixels, fixed at first composition; for
            // example, 1080 px wide needs a drag of more than 270 px.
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
                    // Accumulates over the whole gesture; onDragEnd compares the total with the
                    // threshold and resets it to 0.
                    offsetX.value += dragAmount
                }
            }) {
                Column(modifier = Modifier
                    .fillMaxSize()
                    .weight(1.0f)) {

                    // Only indices 0 to 3 have content; any other tab index leaves this area
                    // empty.
                    when (currentScreen.value) {

                        0 -> overScreenFor_fav(
                            mainActivity,
                            isDark,
                            isTab
                        )
                        1 -> AboutusScreenFor_Fav(
                            activity = mainActivity,
                            isDark,
                            isTab
                        )
                        2 -> ChruchAddressFor_fav(
                            mainActivity,
                            isDark,
                            isTab
                        )
                        3 -> GalleryScreenFor_Fav(
                            activity = mainActivity,isDark, isTab
                        )

                    }
                }
                Spacer(modifier = Modifier.padding(5.dp))

                val churchFav2 = favSelectedItem
                val address = churchFav2?.chruch_address
                // When favSelectedItem is null, these become the text "null", not empty strings.
                val Lat = churchFav2?.latitude.toString()
                val Log = churchFav2?.longitude.toString()



                // && binds tighter than ||, so the card shows when the address is non-empty, or
                // when both coordinates are non-empty.
                if (address.isNullOrEmpty() == false || Lat.isEmpty() == false && Log.isEmpty() == false) {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        Card(
                            modifier = Modifier
                                .wrapContentSize()
                                .clickable {
                                    val item = favSelectedItem
                                    val intent = Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("geo:${item?.latitude},${item?.longitude}")
                                    )
                                    // With no app to handle a geo: URI, the exception is swallowed
                                    // and the tap does nothing.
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

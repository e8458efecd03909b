package com.velrovan.czechbible.view.nearbychurch

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.Entity.roomEntity.churchFav
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.home.noRippleClickable
import com.velrovan.czechbible.view.utils

/**
 * This is shared top-level state that the screen below reads on every recomposition. It must be
 * set before the screen opens; while it is null the title is empty and the details show nothing.
 */
var favSelectedItem: churchFav? = null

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

            // The favourite toggle appears only when both a selected item and the favourites view
            // model exist. Without a selection the screen still shows the back button and an empty
            // title.
            if (favSelectedItem != null && utils.chrchFav_viewmodel != null) {

                val imageRes =
                    if (favSelectedItem != null) {
                        // The saved state is read from the view model on every recomposition, not
                        // cached. Unsaved shows the unsaved icon in white; saved shows the saved
                        // icon in red. This check and the tint check below must use the same query
                        // so icon and colour agree.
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

                                    // A tap toggles the current item: if it is not yet stored it
                                    // is inserted, otherwise it is removed. A toast reports which
                                    // happened.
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
                                            // The removal looks up the stored row for this id and
                                            // deletes by that row's own id, not directly by the
                                            // selected item.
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

                                // Flipping this shared flag, rather than setting it, makes every
                                // observer see a change on each toggle, whichever value it held.
                                utils.onpagerefaracy.value = !utils.onpagerefaracy.value


                            }
                            // Every tap on the icon closes the screen after the toggle, so the
                            // icon never needs to redraw in its new state here.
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

        // The details start collapsed, and the flag is lost whenever this composable leaves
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
                    openingtime = openingTiming_Fav(favSelectedItem!!)
                }
                // The opening-hours row is left out entirely when no timing text is available.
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

                        // These are exact, case-sensitive matches against the values
                        // openingTiming_Fav returns. "Always Open" is shown as is, and "Closed"
                        // becomes "Closed on today". Anything else is treated as hours, so "9:00 -
                        // 17:00" shows as "Open today - 9:00 - 17:00".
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
                        // The location icon always shows, but the address text is drawn only when
                        // it is non-empty, cut off after three lines.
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
                    // The whole full-width strip toggles the details, not just the arrow.
                    expand = !expand
                }, contentAlignment = Alignment.Center
        ) {
            // The arrow turns 180 degrees to point up while the details are expanded.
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

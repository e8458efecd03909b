/*
 * Draws the header block of a lazy calendar list: a column with rounded top corners and borders on
 * the top and sides, a month navigation strip, a row of weekday labels and, in one theme, a
 * divider. The constructor captures styling, the shared year state, the loading flag and two
 * Ref.IntRef counters, and the composable invoke reads them on every composition. Each navigation
 * tap builds a new CalendarPreviousMonthClick, CalendarNextMonthClick or
 * CalendarNextMonthFromHeaderClick around those same counters and states and calls it at once.
 * Year changes those handlers make come back into this header through festivalYear. The check
 * utils.APPTHEME == 8 picks one of two header layouts.
 */
package com.velrovan.czechbible.view.calendarScreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.rounded.DateRange
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.nonScaledSp
import com.velrovan.czechbible.view.utils
import kotlin.jvm.internal.Ref

/**
 * The constructor only stores values, and nothing is drawn until invoke runs. decrement and
 * increment are Ref.IntRef holders passed by reference to every click object, so whatever a
 * handler writes to them is seen by all other holders of the same ref. festivalYear and apiloader
 * are MutableState, so a handler's write recomposes any composable that reads them, including the
 * title text here.
 */
class CalendarHeaderContent(
    private val cornerRadius: Dp,
    private val strokeWidthPx: Float,
    private val strokeColor: Color,
    private val theme: Color,
    private val onClickFilter: () -> Unit,
    private val decrement: Ref.IntRef,
    private val festivalYear: MutableState<Int>,
    private val apiloader: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val monthSupString: String,
    private val isDark: Boolean,
    private val increment: Ref.IntRef
) {

    /**
     * This is a member extension, so calling it needs both this header object and a LazyItemScope
     * as receivers, for example with(header) { invoke() } inside a lazy list item block. It emits
     * two spacers and then the bordered column.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // A Spacer given padding p measures 2p per side, so these two spacers take 14dp and 10dp.
        Spacer(modifier = Modifier.padding(7.dp))
        Spacer(modifier = Modifier.padding(5.dp))

        // The two-argument RoundedCornerShape rounds only topStart and topEnd and leaves the
        // bottom corners square. The clip comes before the border modifiers in the chain, so what
        // they draw is cut to that shape.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(cornerRadius, cornerRadius))
                .topBorder(
                    strokeWidthPx,
                    strokeColor,
                    cornerRadius = cornerRadius
                )
                .sideBorder(
                    strokeWidthPx,
                    strokeColor,
                    cornerRadius,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Theme 8 gets a centered, clickable title with arrow buttons at both edges. Every
            // other theme uses the card-and-arrows row in the else branch.
            if(utils.APPTHEME == 8) {
                //month header with previous/next buttons and filter
                Box(modifier = Modifier
                    .clip(RoundedCornerShape(cornerRadius, cornerRadius))
                    .fillMaxWidth(), contentAlignment = Alignment.TopStart) {

                    // A fresh handler object is built on every tap and run right away by the
                    // trailing (). Because it receives the same decrement, festivalYear and
                    // apiloader as every other instance, state carries over between taps.
                    IconButton(
                        onClick = {
                            CalendarPreviousMonthClick(
                                decrement,
                                festivalYear,
                                apiloader,
                                mainActivity
                            )()
                        },
                        modifier = Modifier.align(Alignment.CenterStart)

                    ) {
                        CalendarPreviousArrow(festivalYear, monthSupString, theme)
                    }

                    // A tap anywhere on the title text or the calendar icon calls onClickFilter,
                    // and spacedBy(10.dp) puts 10dp between the two.
                    Row(modifier = Modifier.align(Alignment.Center)
                        .clickable {
                            onClickFilter()
                        },
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically) {

                        // Reading festivalYear.value here subscribes this Text to the state. When
                        // a navigation handler changes the year from 2023 to 2024, the title
                        // redraws with 2024 after month.
                        Text(text = "$month ${festivalYear.value}",
                            modifier = Modifier
                                .padding(3.dp),
                            color = if (isDark) {
                                Color.White
                            } else {
                                Color.Black
                            },
                            fontSize = utils.default_fontSize.nonScaledSp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.regular)),
                            textAlign = TextAlign.Center)

                        // With a null contentDescription, accessibility services skip this icon,
                        // and the surrounding Row handles its taps.
                        Icon(Icons.Rounded.DateRange, contentDescription = null, modifier = Modifier
                            .size(20.dp),
                            tint = theme)

                    }

                    // This button mirrors the previous-month button at CenterEnd, using the
                    // increment counter and CalendarNextMonthClick. The else branch's next arrow
                    // calls CalendarNextMonthFromHeaderClick instead.
                    IconButton(
                        onClick = {
                            CalendarNextMonthClick(
                                increment,
                                festivalYear,
                                apiloader,
                                mainActivity
                            )()
                        },
                        modifier = Modifier.align(Alignment.CenterEnd)
                    ) {
                        CalendarNextArrowIcon(festivalYear, monthSupString, theme)
                    }
                }


            }else{
                // SpaceEvenly places the fixed 170 by 40 dp card and the two 30dp arrow icons with
                // equal gaps, all aligned to the top.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {

                    Card(
                        modifier = Modifier
                            .height(40.dp)
                            .width(170.dp),
                        shape = RoundedCornerShape(5.dp),
                        backgroundColor = Color("#F3F3F3".toColorInt())
                    ) {
                        // Unlike the theme 8 title, this card has no clickable modifier and never
                        // calls onClickFilter. It only sets the size and the light background
                        // around CalendarMonthYearHeader.
                        CalendarMonthYearHeader(festivalYear)
                    }

                    // Rotated 180 degrees so the drop-down arrow points up. It drives
                    // CalendarPreviousMonthClick with the decrement counter.
                    Icon(
                        Icons.Filled.ArrowDropDown,
                        contentDescription = "",
                        modifier = Modifier
                            .rotate(180f)
                            .padding(5.dp)
                            .size(30.dp)
                            .clickable(
                                enabled = popup.value == false && (festivalYear.value != 2017 || monthSupString != "Jan"),
                                onClick = {
                                    CalendarPreviousMonthClick(
                                        decrement,
                                        festivalYear,
                                        apiloader,
                                        mainActivity
                                    )()
                                }
                            ),
                        tint = if (popup.value == false && (festivalYear.value != 2017 || monthSupString != "Jan")) {
                            // This uses the same condition as enabled above, so the arrow turns
                            // LightGray exactly when taps are ignored. For example, festivalYear
                            // 2017 with monthSupString "Jan" makes the second clause false and
                            // disables it. 2017 with "Feb", or 2018 with "Jan", keeps it active as
                            // long as popup.value is false.
                            blackcolor
                        } else {
                            Color.LightGray
                        }
                    )


                    // Drives CalendarNextMonthFromHeaderClick with the increment counter.
                    Icon(
                        painterResource(id = R.drawable.down),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(5.dp)
                            .size(30.dp)
                            .clickable(
                                enabled = popup.value == false && (festivalYear.value != 2028 || monthSupString != "Dec"),
                                onClick = {
                                    CalendarNextMonthFromHeaderClick(
                                        increment,
                                        festivalYear,
                                        apiloader,
                                        mainActivity
                                    )()
                                }
                            ),
                        tint = if (popup.value == false && (festivalYear.value != 2028 || monthSupString != "Dec")) {
                            // This is the upper-bound counterpart: 2028 with "Dec" disables and
                            // grays the arrow, while 2028 with "Nov" still accepts a tap. The
                            // comparison is exact string equality, so the limit only applies when
                            // monthSupString holds exactly "Dec", and likewise "Jan" for the lower
                            // arrow.
                            blackcolor
                        } else {
                            Color.LightGray
                        }
                    )
                }
            }

            // This spacer adds 10dp between the navigation strip and the weekday row, from 5dp of
            // padding on each side.
            Spacer(modifier = Modifier.padding(5.dp))
            //weekdays
            Row(
                modifier = Modifier
                    .sideBorder(
                        strokeWidthPx,
                        strokeColor,
                        cornerRadius,
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The labels run from Sunday through Saturday. They are read from string resources
                // through mainActivity, so they follow the device locale. Sunday alone is red, and
                // the other six share #4285F4.
                Text(text = mainActivity.resources.getString(R.string.label_Sun),
                    modifier = Modifier,
                    color = Color.Red,
                    fontSize = utils.default_fontSize.nonScaledSp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.regular))
                )
                Text(text = mainActivity.resources.getString(R.string.label_Mon),
                    modifier = Modifier,
                    color = Color("#4285F4".toColorInt()),
                    fontSize = utils.default_fontSize.nonScaledSp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.regular))
                )
                Text(text = mainActivity.resources.getString(R.string.label_Tue),
                    modifier = Modifier,
                    color = Color("#4285F4".toColorInt()),
                    fontSize = utils.default_fontSize.nonScaledSp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.regular))
                )
                Text(text = mainActivity.resources.getString(R.string.label_Wed),
                    modifier = Modifier,
                    color = Color("#4285F4".toColorInt()),
                    fontSize = utils.default_fontSize.nonScaledSp,
                    fontWeight = FontWeight.Bold
                )
                Text(text = mainActivity.resources.getString(R.string.label_Thu),
                    modifier = Modifier,
                    color = Color("#4285F4".toColorInt()),
                    fontSize = utils.default_fontSize.nonScaledSp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.regular))
                )
                Text(text = mainActivity.resources.getString(R.string.label_Fri),
                    modifier = Modifier,
                    color = Color("#4285F4".toColorInt()),
                    fontSize = utils.default_fontSize.nonScaledSp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.regular))
                )
                Text(text = mainActivity.resources.getString(R.string.label_Sat),
                    modifier = Modifier,
                    color = Color("#4285F4".toColorInt()),
                    fontSize = utils.default_fontSize.nonScaledSp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            }
            // Only theme 8 draws this line, in the theme color. padding(10.dp) on all sides insets
            // it from the side borders and leaves 10dp above and below it.
            if(utils.APPTHEME == 8) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                    color = theme,
                    thickness = 1.dp
                )
            }
        }
    }
}

package com.velrovan.czechbible.view.nearbychurch

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.long_lat_church.Time
import com.velrovan.czechbible.Entity.roomEntity.churchFav
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.utils
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * File-level holder read by the composable below. It is not Compose state, so assigning it does
 * not trigger recomposition. While it is null, only the header row renders.
 */
private var favSelectedItem: churchFav? = null

/**
 * Shows the opening hours of the favourite church held in favSelectedItem. daySelection "1" gives
 * one daily range, "2" gives one line per day, and any other value (including null) gives daily
 * morning/evening sessions.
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
            // Padding applies on every side, so this spacer is 6dp wide on tablets and 12dp
            // otherwise.
            Spacer(modifier = Modifier.padding(if (isTab) 3.dp else 6.dp))

            // weight(1f) lets the title take the remaining row width, so it ellipsizes on one line
            // instead of pushing the icon.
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
        // Padding on every side makes this a 20dp gap below the header.
        Spacer(modifier = Modifier.padding(10.dp))
        favSelectedItem?.let {
            val day: String? = favSelectedItem?.daySelection
            // The daily-range branch only requires opening_time, and closing_time is appended as
            // stored.
            if (day != null && day == "1") {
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
                // Rebuilt from the stored comma-separated fields on every recomposition.
                var openingTimingFiltered: MutableList<Time> = ArrayList<Time>()
                if (favSelectedItem != null) {
                    if (openingTimingFiltered!!.isEmpty()) {
                        // Each field holds comma-separated values, one per day, at matching positions
                        val day_name_array: List<String> =
                            favSelectedItem!!.day_name.split(",")
                        // Splitting an empty string yields one empty element, not an empty list.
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
                        // The day_name count drives the loop. Every other field needs at least as
                        // many comma-separated entries, or indexing throws
                        // IndexOutOfBoundsException.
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
                if (!openingTimingFiltered!!.isEmpty()) {

                    for (i in openingTimingFiltered!!.indices) {
                        var timing = ""
                        val open_timing: Time = openingTimingFiltered!![i]
                        // Only "0" counts as open. Days with any other is_closed value get no row
                        // at all.
                        if (open_timing.is_closed == "0") {
                            if (open_timing.m_start.isNotEmpty() && open_timing.m_end
                                    .isNotEmpty()
                                && open_timing.e_start
                                    .isNotEmpty() && open_timing.e_end.isNotEmpty()
                            ) {
                                // The branches are tried in order, and the first full match wins.
                                // For example, m_start "9:00", m_end "12:00", e_start "16:00",
                                // e_end "19:00" gives "9:00 - 12:00 , 16:00 - 19:00 . ".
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

                                // This is reached only when no earlier combination matched, so any
                                // morning values are dropped here.
                                timing = open_timing.e_start + " . "
                            } else if (open_timing.e_end
                                    .isNotEmpty() && open_timing.e_start.isNotEmpty()
                            ) {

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
                                // If all four values are empty, the row still shows the day name
                                // followed by " - ".
                                timing = ""
                            }
                            // day_name must be non-empty, or substring(0, 1) throws. For example,
                            // "monday" becomes "Monday - " plus the timing.
                            val upper1 = open_timing.day_name.substring(0, 1)
                                .uppercase(Locale.getDefault())
                            val upper: String =
                                upper1 + open_timing.day_name.substring(1) +
                                        " - " + timing
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = upper,
                                style = TextStyle(
                                    color = if (Calendar.getInstance()
                                            .get(Calendar.DAY_OF_WEEK) == open_timing.day_number
                                            .toInt()
                                    ) {
                                        if (isDark) Color.White else Color.Black
                                    } else {
                                        // All days other than today are drawn in light grey
                                        // whatever the theme.
                                        Color(0xFFC4C4C4)
                                    },
                                    fontFamily = FontFamily(Font(R.font.regular))
                                ),
                                fontSize = getNonScaledSp(utils.size14),
                                lineHeight = getNonScaledSp(20)
                            )
                            // This leaves a 4dp gap between day rows.
                            Spacer(modifier = Modifier.padding(2.dp))

                        }

                    }
                }
            } else {
                // This uses the same cascade as the per-day list, applied to the daily session
                // fields: opening_time_s/e is the first session and closing_time_s/e is the
                // second.
                var timing = ""
                favSelectedItem?.let {
                    if (favSelectedItem!!.opening_time_s
                            .isNotEmpty() && favSelectedItem!!.opening_time_e
                            .isNotEmpty() && favSelectedItem!!.closing_time_s
                            .isNotEmpty() && favSelectedItem!!.closing_time_e.isNotEmpty()
                    ) {
                        // For example, "8:00", "11:00", "17:00", "20:00" gives "8:00 - 11:00 ,
                        // 17:00 - 20:00 . ".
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
                        // This is reached only when no earlier combination matched, so a lone
                        // second-session start is shown by itself.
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
                    // When every session field is empty, nothing is shown below the header.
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

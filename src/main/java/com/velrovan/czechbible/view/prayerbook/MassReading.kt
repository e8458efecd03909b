/*
 * Keeps a day offset from today and a text size in saveable state, turns the offset into a
 * yyyy-MM-dd date, and asks the church view model to load that date. The readings come back
 * through viewModel.mass.items; while that list is empty, ChurchState draws the mass state in its
 * place. The arrows and size buttons only change state. Recomposition then recomputes the date
 * and, when it has changed, restarts the load.
 */
package com.velrovan.czechbible.view.prayerbook

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.Utils.MASS_READING_FONT_SIZE
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.ChruchLaws.ChurchMessage
import com.velrovan.czechbible.view.ChruchLaws.ChurchState
import com.velrovan.czechbible.view.ChruchLaws.ChurchTopBar
import com.velrovan.czechbible.view.ChruchLaws.churchViewModel
import com.velrovan.czechbible.view.readingplans.planBold
import com.velrovan.czechbible.view.readingplans.planRegular
import com.velrovan.czechbible.view.utils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The mass readings of a day (today first, a day back or on with the arrows), when the app info
 * enables them (MASS_READING_ENABLE); the text size (MASS_READING_FONT_SIZE, 12 to 32) is kept.
 */
@Composable
fun MassReading(navController: NavHostController, mainActivity: MainActivity) {
    val viewModel = churchViewModel(mainActivity)
    val enabled = utils.sharedHelper.getInt(mainActivity, "MASS_READING_ENABLE") == 1
    var offset by rememberSaveable { mutableIntStateOf(0) }
    // A saved size of 0 or below starts at 16.
    var size by rememberSaveable { mutableIntStateOf(utils.sharedHelper.getInt(mainActivity, MASS_READING_FONT_SIZE).takeIf { it > 0 } ?: 16) }
    // Calendar.add rolls across month and year ends, so an offset of 1 on the last day of a year
    // gives the first day of the next; today is re-read on every recomposition.
    val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }.time
    // Locale.ROOT keeps this request key in the same digits and pattern whatever the device
    // language is.
    val date = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day)
    // A change of date or flag restarts the effect, which calls loadMass for the new date; while
    // disabled, nothing is loaded.
    LaunchedEffect(date, enabled) { if (enabled) viewModel.loadMass(date) }
    fun resize(by: Int) {
        // Clamped to 12..32 and saved at once: 30 + 2 gives 32, 32 + 2 stays 32, and 13 - 2 gives
        // 12.
        size = (size + by).coerceIn(12, 32)
        utils.sharedHelper.putInt(mainActivity, MASS_READING_FONT_SIZE, size)
    }
    Column(Modifier.fillMaxSize()) {
        ChurchTopBar(stringResource(R.string.mass_title), { navController.navigateBack() }) {
            IconButton(onClick = { resize(-2) }) { Icon(Icons.Filled.Remove, stringResource(R.string.mass_smaller)) }
            IconButton(onClick = { resize(2) }) { Icon(Icons.Filled.Add, stringResource(R.string.mass_larger)) }
        }
        if (!enabled) ChurchMessage(stringResource(R.string.laws_disabled))
        else {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { offset-- }) {
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, stringResource(R.string.mass_previous))
                }
                // The heading uses the device's full date format, while the request uses the fixed
                // format above.
                Text(DateFormat.getDateInstance(DateFormat.FULL).format(day), Modifier.weight(1f), fontFamily = planBold,
                    fontSize = getNonScaledSp(utils.default_fontSize))
                IconButton(onClick = { offset++ }) {
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, stringResource(R.string.mass_next))
                }
            }
            if (viewModel.mass.items.value.isEmpty()) ChurchState(mainActivity, viewModel.mass)
            else Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                viewModel.mass.items.value.forEach {
                    // Title and reference sit 2 above and 2 below the chosen size: at 12 the
                    // reference is 10, and at 32 the title is 34.
                    Text(it.title, fontFamily = planBold, fontSize = getNonScaledSp(size + 2))
                    Text(it.reference.orEmpty(), fontFamily = planRegular, color = Color.Gray, fontSize = getNonScaledSp(size - 2))
                    Text(it.content, fontFamily = planRegular, fontSize = getNonScaledSp(size))
                }
            }
        }
    }
}

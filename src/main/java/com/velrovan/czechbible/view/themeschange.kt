/*
 * Shows a four-column grid of colour swatches from this file's eight-entry themeColors list and
 * saves the tapped colour under the utils.theme setting key. The saved colour is read once into
 * remembered state. That state draws the border on the matching swatch, and a tap updates it
 * before the write, so the highlight moves without reading preferences again.
 */
package com.velrovan.czechbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.view.image.QuotesTopBar
import com.velrovan.czechbible.view.image.quotesBackground

/** The theme colours offered, as the theme setting stores them. */
val themeColors = listOf("#3e54af", "#043153", "#009000", "#8e24aa", "#c62828", "#ef6c00", "#00838f", "#5d4037")

/** The app's theme colour: a tap keeps it as the theme setting, which colours the top bars. */
@Composable
fun themeschange(mainActivity: MainActivity, navController: NavHostController) {
    // getString falls back to "" and orEmpty covers null, so with nothing saved no swatch matches
    // and none gets a border.
    val chosen = remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, utils.theme).orEmpty()) }
    Column(Modifier.fillMaxSize().background(quotesBackground(mainActivity))) {
        QuotesTopBar(mainActivity, navController, stringResource(R.string.themes_title))
        // Fixed(4) with eight colours gives two full rows of four.
        LazyVerticalGrid(GridCells.Fixed(4)) {
            items(themeColors.size) { index ->
                val color = themeColors[index]
                // The border check ignores case, so a saved "#3E54AF" still highlights "#3e54af";
                // unchosen swatches get a 0.dp border, which draws nothing.
                Box(
                    Modifier.padding(8.dp).height(60.dp)
                        .background(Color(android.graphics.Color.parseColor(color)), RoundedCornerShape(8.dp))
                        .border(if (chosen.value.equals(color, true)) 4.dp else 0.dp, Color.Gray, RoundedCornerShape(8.dp))
                        .semantics { contentDescription = color }
                        .clickable {
                            // Setting the state first moves the border at once, since putString
                            // only queues the write through apply.
                            chosen.value = color
                            utils.sharedHelper.putString(mainActivity, utils.theme, color)
                        }
                )
            }
        }
    }
}

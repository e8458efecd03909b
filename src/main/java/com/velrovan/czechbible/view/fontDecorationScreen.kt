/*
 * Lets the user pick the reading font size and a regular or bold style, saves each change to
 * settings at once and previews it on a sample verse. size and style live in remembered state
 * seeded from settings, and every press first changes the state and then calls save, which writes
 * both values together.
 */
package com.velrovan.czechbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.commonUI.getVerseFontSize
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.navigateBack

/** The reading font's size (12 to 32) and style, kept in the settings and shown on a sample verse. */
@Composable
fun fontDecorationScreen(mainActivity: MainActivity, navController: NavHostController) {
    // Starts from the saved verse size as getVerseFontSize reports it.
    var size by remember { mutableIntStateOf(getVerseFontSize(mainActivity)) }
    // A missing or empty saved style falls back to "regular".
    var style by remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, utils.fontStyleKey).takeUnless { it.isNullOrEmpty() } ?: "regular") }
    // Writes both keys on each change, so settings always hold the pair shown on screen.
    fun save() {
        utils.sharedHelper.putInt(mainActivity, utils.fontSizeKey, size)
        utils.sharedHelper.putString(mainActivity, utils.fontStyleKey, style)
    }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopAppBar(backgroundColor = Color(0xFF3E2723), contentColor = Color.White) {
            IconButton(onClick = { navController.navigateBack() }) { Icon(Icons.Default.ArrowBack, "Back") }
            Text("Font", fontWeight = FontWeight.Bold)
        }
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // Steps of 2 between 12 and 32: from 14 one press gives 12 and disables A-, and the
            // check inside onClick repeats the enabled rule.
            Button(onClick = { if (size > 12) { size -= 2; save() } }, enabled = size > 12) { Text("A-") }
            Text("Size $size", Modifier.padding(horizontal = 16.dp), color = Color.Black)
            // A+ mirrors it, so 30 goes to 32 and the button is then disabled.
            Button(onClick = { if (size < 32) { size += 2; save() } }, enabled = size < 32) { Text("A+") }
        }
        // The keys are what gets stored and the labels what gets shown; tapping either the row or
        // its radio button selects and saves.
        listOf("regular" to "Regular", "bold" to "Bold").forEach { (key, label) ->
            Row(Modifier.clickable { style = key; save() }.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                RadioButton(selected = style == key, onClick = { style = key; save() })
                Text(label, color = Color.Black)
            }
        }
        // The preview ignores system text scaling and uses the bold or regular font file, so it
        // shows the chosen size and style as saved.
        Text(
            "Na počátku stvořil Bůh nebe a zemi.",
            Modifier.padding(16.dp),
            fontSize = getNonScaledSp(size),
            fontFamily = FontFamily(Font(if (style == "bold") R.font.bold else R.font.regular)),
            color = Color.Black
        )
    }
}

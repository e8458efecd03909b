/*
 * Builds the settings screens with Compose: a main list of SettingRow lines, a grid for picking
 * the theme colour, a reset screen with a confirmation dialog, and a list of text pages. Each
 * switch keeps a remembered copy of a boolean read through utils.sharedHelper. A tap flips that
 * copy, writes it back to storage, and then calls a utils function to apply it. The other rows
 * only navigate to Screen routes. Blocks wrapped in androidx.compose.runtime.key are rebuilt when
 * the dark flag, the chosen colour or the reset count changes, so they read the menu colours
 * again.
 */
package com.velrovan.czechbible.view

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.FontDownload
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Policy
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material.icons.filled.ScreenRotation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.Screen

/** A line of the settings: icon, title, and a switch when checked is given, else an arrow. */
@Composable
fun SettingRow(icon: ImageVector, title: String, checked: Boolean? = null, onClick: () -> Unit) {
    // The context is read once per composition and used for the menu colours of the icon, the text
    // and the arrow.
    val context = LocalContext.current
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp, 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, null, Modifier.size(24.dp), tint = menuTextColor(context))
        Spacer(Modifier.width(16.dp))
        // Weight 1f lets the title take all the width the icon and the trailing control leave,
        // which pushes the switch or arrow to the end.
        Text(title, Modifier.weight(1f), color = menuTextColor(context), fontFamily = menuRegular, fontSize = getNonScaledSp(utils.text_size_16))
        // A non-null checked, even false, chooses the switch; null chooses the arrow for
        // navigation rows.
        if (checked != null) {
            // The switch ignores the value it is given and calls onClick, so tapping the switch
            // and tapping the row both toggle. The thumb uses the theme colour unless that colour
            // is black, in which case it is white.
            Switch(checked, { onClick() }, colors = SwitchDefaults.colors(checkedThumbColor = menuThemeColor(context).takeUnless { it == Color.Black } ?: Color.White))
        } else {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = menuTextColor(context))
        }
    }
    // The divider sits outside the Row, so it spans the full width below the padded content.
    Divider()
}

/** The settings: theme colour, dark mode, font, rotation, music, notifications, reset, and the text pages. */
@Composable
fun newSettingScreen(mainActivity: MainActivity, navController: NavHostController) {
    val helper = utils.sharedHelper
    // remember reads each stored flag only on the first composition. Later taps keep the local
    // state and the stored value in step.
    var dark by remember { mutableStateOf(helper.getBoolean(mainActivity, utils.dark)) }
    var rotate by remember { mutableStateOf(helper.getBoolean(mainActivity, utils.screenOrientation)) }
    var music by remember { mutableStateOf(helper.getBoolean(mainActivity, utils.backgroundMusic)) }
    // Keyed on dark mode, so every line and the top bar take it at once.
    androidx.compose.runtime.key(dark) { Column(Modifier.fillMaxSize().background(menuBackground(mainActivity))) {
        // The top bar is inside the keyed block, so it is rebuilt when dark changes.
        MenuTopBar(stringResource(R.string.menu_settings), navController)
        // Only the list of rows scrolls; the top bar stays fixed above it.
        Column(Modifier.verticalScroll(rememberScrollState())) {
            SettingRow(Icons.Default.Palette, stringResource(R.string.setting_theme_color)) {
                navController.navigate(Screen.themeColorSelect.route)
            }
            SettingRow(Icons.Default.DarkMode, stringResource(R.string.setting_dark_mode), dark) {
                // The state is flipped before it is saved, so the new value is what is stored.
                dark = !dark
                helper.putBoolean(mainActivity, utils.dark, dark)
                // This is called after the save, so anything it reads from the stored dark flag
                // already sees the new value.
                utils.applyStatusBarColor(mainActivity)
            }
            SettingRow(Icons.Default.FontDownload, stringResource(R.string.setting_font)) {
                openMenuEntry(navController, Screen.fontDecoration.route)
            }
            SettingRow(Icons.Default.ScreenRotation, stringResource(R.string.setting_orientation), rotate) {
                rotate = !rotate
                helper.putBoolean(mainActivity, utils.screenOrientation, rotate)
                // The new rotate value is passed directly, so the request does not depend on
                // reading storage again.
                utils.screenOrientationReq(mainActivity, rotate)
            }
            SettingRow(Icons.Default.MusicNote, stringResource(R.string.setting_background_music), music) {
                music = !music
                helper.putBoolean(mainActivity, utils.backgroundMusic, music)
                // Only switching music off acts on the player, and the safe call skips it when no
                // player exists. Switching music back on only saves the flag here and starts no
                // playback.
                if (!music) utils.BM_exoPlayer?.pause()
            }
            SettingRow(Icons.Default.Notifications, stringResource(R.string.setting_notifications)) {
                navController.navigate(Screen.notificationScreen.route)
            }
            SettingRow(Icons.Default.RestartAlt, stringResource(R.string.setting_reset)) {
                navController.navigate(Screen.resetScreen.route)
            }
            SettingRow(Icons.Default.Policy, stringResource(R.string.menu_privacy_and_terms)) {
                navController.navigate(Screen.privacyAndTerms.route)
            }
        }
    } }
}

/** The theme colours to choose from; a tap saves one for every screen and the next starts. */
@Composable
fun themeColorSelectScreen(mainActivity: MainActivity, navController: NavHostController) {
    // orEmpty turns a missing stored theme into a non-null string for the case-insensitive
    // comparisons below.
    var selected by remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, utils.theme).orEmpty()) }
    Column(Modifier.fillMaxSize().background(menuBackground(mainActivity))) {
        // Keyed on the choice, so the top bar takes the new colour at once.
        androidx.compose.runtime.key(selected) { MenuTopBar(stringResource(R.string.setting_theme_color), navController) }
        // The grid has four fixed columns. Each tile adds 10.dp of padding inside the grid's
        // 12.dp, and aspectRatio(1f) makes the tile square before it is clipped to a circle.
        LazyVerticalGrid(GridCells.Fixed(4), Modifier.padding(12.dp)) {
            // Each hex string is passed to android.graphics.Color.parseColor, which throws
            // IllegalArgumentException on a string it cannot parse. The same string is used as the
            // tile's accessibility description.
            items(utils.themeColors) { hex ->
                Box(
                    Modifier.padding(10.dp).aspectRatio(1f).clip(CircleShape)
                        .background(Color(android.graphics.Color.parseColor(hex)))
                        .border(3.dp, if (hex.equals(selected, true)) Color.White else Color.Transparent, CircleShape)
                        .semantics { contentDescription = hex }
                        .clickable {
                            // Setting selected first redraws the ring and check mark and rebuilds
                            // the keyed top bar. The colour is then saved, the status bar is
                            // updated from it, and a toast confirms the choice.
                            selected = hex
                            utils.sharedHelper.putString(mainActivity, utils.theme, hex)
                            utils.applyStatusBarColor(mainActivity)
                            Toast.makeText(mainActivity, mainActivity.getString(R.string.theme_color_saved), Toast.LENGTH_SHORT).show()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The check mark uses the same case-insensitive match as the white border, so
                    // exactly the tiles that match get both.
                    if (hex.equals(selected, true)) Icon(Icons.Default.Check, null, tint = Color.White)
                }
            }
        }
    }
}

/** Puts the settings back as they were at install, after the user confirms. */
@Composable
fun resetScreen(mainActivity: MainActivity, navController: NavHostController) {
    // ask controls only whether the confirmation dialog is shown. Opening it changes no settings.
    var ask by remember { mutableStateOf(false) }
    // resets counts confirmed resets. Each increment changes the key below.
    var resets by remember { mutableIntStateOf(0) }
    // A new key value makes Compose discard this Column and build it again. The top bar, the text
    // colour and the button colour are then read after utils.resetSettings has run.
    androidx.compose.runtime.key(resets) {
        Column(Modifier.fillMaxSize().background(menuBackground(mainActivity))) {
            MenuTopBar(stringResource(R.string.setting_reset), navController)
            Text(
                stringResource(R.string.reset_text), Modifier.padding(20.dp), color = menuTextColor(mainActivity),
                fontFamily = menuRegular, fontSize = getNonScaledSp(utils.text_size_16)
            )
            Button(
                onClick = { ask = true }, Modifier.align(Alignment.CenterHorizontally),
                colors = ButtonDefaults.buttonColors(backgroundColor = menuThemeColor(mainActivity), contentColor = Color.White)
            ) { Text(stringResource(R.string.reset_button)) }
        }
    }
    // The dialog sits outside the keyed block, so a rebuild there does not affect it. It is shown
    // only while ask is true.
    if (ask) {
        // On confirm, the dialog is closed, the settings are reset, the count is bumped to rebuild
        // the page, and a toast is shown, in that order. A tap outside or on cancel only closes
        // the dialog.
        AlertDialog(
            onDismissRequest = { ask = false },
            text = { Text(stringResource(R.string.reset_confirm)) },
            confirmButton = {
                TextButton(onClick = {
                    ask = false
                    utils.resetSettings(mainActivity)
                    resets++
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.reset_done), Toast.LENGTH_SHORT).show()
                }) { Text(stringResource(R.string.reset_button)) }
            },
            dismissButton = { TextButton(onClick = { ask = false }) { Text(stringResource(R.string.menu_cancel)) } }
        )
    }
}

/** The text pages reached from the settings: privacy policy, terms, about. */
@Composable
fun settingMenuprivacyandterms(mainActivity: MainActivity, navController: NavHostController) {
    // Unlike the settings list, this page has no key or scroll. Its three rows only navigate,
    // using the Policy icon for each.
    Column(Modifier.fillMaxSize().background(menuBackground(mainActivity))) {
        MenuTopBar(stringResource(R.string.menu_privacy_and_terms), navController)
        SettingRow(Icons.Default.Policy, stringResource(R.string.menu_privacy_policy)) { navController.navigate(Screen.privacy.route) }
        SettingRow(Icons.Default.Policy, stringResource(R.string.menu_terms_and_conditions)) { navController.navigate(Screen.termsandCondition.route) }
        SettingRow(Icons.Default.Policy, stringResource(R.string.about)) { navController.navigate(Screen.AboutUs.route) }
    }
}

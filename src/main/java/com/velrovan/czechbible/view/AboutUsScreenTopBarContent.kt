/*
 * Builds the About screen: AboutUs stacks a themed top bar over a scrollable column holding the
 * app name and the about text. The bar's content lives in AboutUsScreenTopBarContent, whose
 * RowScope.invoke extension is called inside a Row through with(...), so the Row supplies the
 * receiver it needs. Its back arrow runs onBackPress when one is given and otherwise pops the
 * navigation stack with navigateBack. The bar is black in dark mode and takes the theme colour
 * otherwise.
 */
package com.velrovan.czechbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.navigateBack

/**
 * Top bar content for [AboutUs]: back arrow and title.
 */
private class AboutUsScreenTopBarContent(
    private val isDark: Boolean,
    private val theme: Color,
    private val onBackPress: (() -> Unit)?,
    private val navController: NavHostController
) {
    /**
     * Because invoke is an extension on RowScope, it can only be called where a Row is the
     * receiver, which is why AboutUs wraps the call in with(...) inside its Row.
     */
    @Composable
    operator fun RowScope.invoke() {
        // The clip comes before the background, so the colour takes the 10.dp bottom rounding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = 0.dp, topEnd = 0.dp,
                        bottomEnd = 10.dp, bottomStart = 10.dp
                    )
                )
                .background(if (isDark) Color.Black else theme),
            contentAlignment = Alignment.TopStart
        ) {
            // The font family is rebuilt on each recomposition, and the title size comes from
            // utils.fontsizefortoppar through getNonScaledSp.
            val regularFont = FontFamily(Font(R.font.regular))
            val textSize = getNonScaledSp(utils.fontsizefortoppar)

            // The arrow is pinned to the start edge and the title is centred in the same Box, so
            // both share one line without a Row of their own.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                contentDescription = "back arrow",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(utils.iconfortopbar.dp)
                    .clickable {
                        // The class is private to this file and AboutUs, its only caller, passes
                        // null for onBackPress, so on this screen a tap always goes through
                        // navigateBack with the controller.
                        if (onBackPress != null) onBackPress() else navigateBack(navController)
                    },
                tint = Color.White
            )

            // The title is aligned to the Box centre rather than placed after the arrow, so it
            // stays centred on the full bar width whatever the icon size.
            Text(
                text = stringResource(R.string.about),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontFamily = regularFont,
                fontWeight = FontWeight.Bold,
                fontSize = textSize
            )
        }
    }
}

/** About the app: the top bar above, then the app's name and what it holds. */
@Composable
fun AboutUs(navController: NavHostController, mainActivity: MainActivity) {
    // The dark flag is read from the stored settings on each composition and only picks the bar
    // colour; the page colours come from menuBackground, menuThemeColor and menuTextColor.
    val isDark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    Column(Modifier.fillMaxSize().background(menuBackground(mainActivity))) {
        // The bar's box is as tall as its title: the row gives it the height of a top bar.
        Row(Modifier.background(menuThemeColor(mainActivity)).padding(vertical = 16.dp)) {
            // The bar gets the same menuThemeColor as the Row around it, so outside dark mode the
            // two are one colour and the rounded bottom corners only show in dark mode, as black
            // over the theme colour.
            with(AboutUsScreenTopBarContent(isDark, menuThemeColor(mainActivity), null, navController)) { invoke() }
        }
        // The padding comes after verticalScroll, so it scrolls along with the content instead of
        // staying fixed around it.
        Column(Modifier.verticalScroll(rememberScrollState()).padding(20.dp)) {
            // Both texts take their sizes from utils through getNonScaledSp and use the menu's
            // bold and regular families.
            Text(stringResource(R.string.app_name), color = menuTextColor(mainActivity), fontFamily = menuBold, fontSize = getNonScaledSp(utils.text_size_24))
            Text(
                stringResource(R.string.about_text), Modifier.padding(top = 12.dp), color = menuTextColor(mainActivity),
                fontFamily = menuRegular, fontSize = getNonScaledSp(utils.text_size_16)
            )
        }
    }
}

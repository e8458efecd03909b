/*
 * Opens the quote editor on one verse, found from the route's string arguments, or shows a message
 * when no such verse is found.
 */
package com.velrovan.czechbible.view.verseeditor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.view.image.QuoteEditor
import com.velrovan.czechbible.view.image.QuotesTopBar
import com.velrovan.czechbible.view.image.quotesBackground
import com.velrovan.czechbible.view.image.quotesTextColor
import com.velrovan.czechbible.view.image.rememberBackgrounds

/** The picture editor of a verse (indextext) on the background at index. */
@Composable
fun Imageedit(navController: NavHostController, mainActivity: MainActivity, index: String?, indextext: String?, booknum: String?, chapternum: String?) {
    // verseText returns null for a missing or non-numeric argument as well as for an absent verse;
    // it runs again only when one of these arguments changes.
    val text = remember(indextext, booknum, chapternum) { verseText(mainActivity, indextext, booknum, chapternum) }
    val backgrounds = rememberBackgrounds()
    // The whole column scrolls, so the editor below the top bar can be taller than the screen.
    Column(Modifier.fillMaxSize().background(quotesBackground(mainActivity)).verticalScroll(rememberScrollState())) {
        QuotesTopBar(mainActivity, navController, stringResource(R.string.quotes_editor))
        if (text == null) {
            Text(stringResource(R.string.quotes_verse_missing), Modifier.padding(12.dp), quotesTextColor(mainActivity))
        } else {
            // A null or non-numeric background index is passed as -1; the last argument joins the
            // raw strings, so book 0, chapter 2, verse 4 gives verse_0_2_4.
            QuoteEditor(mainActivity, text, backgrounds, index?.trim()?.toIntOrNull() ?: -1, "verse_" + booknum + "_" + chapternum + "_" + indextext)
        }
    }
}

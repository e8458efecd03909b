/*
 * Finds a verse from route strings and lets the user choose a background for a picture of it.
 * verseText parses the numbers, looks the verse up in the bible currently read and adds its
 * reference. verseimage shows that text above a three-column grid of backgrounds, and a tap sends
 * its own arguments, with the tapped position, to the image editor route; Imageedit takes the same
 * three strings and runs verseText on them again.
 */
package com.velrovan.czechbible.view.verseeditor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.SubcomposeAsyncImage
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.databases.BibleText
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.image.QuotesTopBar
import com.velrovan.czechbible.view.image.quotesBackground
import com.velrovan.czechbible.view.image.quotesTextColor
import com.velrovan.czechbible.view.image.rememberBackgrounds
import com.velrovan.czechbible.view.utils

/** The text of a verse (numbers from 0) with its reference (from 1), or null when the bible here doesn't hold it. */
fun verseText(mainActivity: MainActivity, versenum: String?, booknum: String?, chapternum: String?): String? {
    // Each argument is trimmed and parsed; a null or non-integer one ends the lookup with null
    // before the database is opened.
    val book = booknum?.trim()?.toIntOrNull() ?: return null
    val chapter = chapternum?.trim()?.toIntOrNull() ?: return null
    val number = versenum?.trim()?.toIntOrNull() ?: return null
    val dao = RoomDB.getDatabase(mainActivity).verseDao()
    // Called on every lookup, ahead of choosing the bible and querying it.
    BibleText.fill(dao)
    val bible = BibleText.reading(mainActivity, dao)
    val verse = dao.verse(bible, book, chapter, number) ?: return null
    // Chapter 2, verse 4 gives the text, a new line, then a dash with the book name and 3:5; a
    // missing book name leaves two spaces before the reference.
    return verse.content + "\n— " + dao.bookname(bible, book).orEmpty() + " " + (chapter + 1) + ":" + (number + 1)
}

/** A verse and the backgrounds to make its picture on; a background opens the image editor. */
@Composable
fun verseimage(mainActivity: MainActivity, navController: NavHostController, index: String?, booknum: String?, chapternum: String?) {
    val text = remember(index, booknum, chapternum) { verseText(mainActivity, index, booknum, chapternum) }
    val backgrounds = rememberBackgrounds()
    Column(Modifier.fillMaxSize().background(quotesBackground(mainActivity))) {
        QuotesTopBar(mainActivity, navController, stringResource(R.string.quotes_verse_image))
        // Without a verse only the message is shown, and no background can be picked.
        Text(text ?: stringResource(R.string.quotes_verse_missing), Modifier.padding(12.dp), quotesTextColor(mainActivity))
        if (text != null) {
            LazyVerticalGrid(GridCells.Fixed(3)) {
                items(backgrounds.size) { position ->
                    Card(Modifier.height(utils.heightforimage.dp).padding(5.dp).clickable {
                        // Segments go position, verse, book, chapter, the verse, book and chapter
                        // passed on exactly as this screen received them.
                        navController.navigate(Screen.imageEditor.route + "/" + position + "/" + index + "/" + booknum + "/" + chapternum)
                    }) {
                        SubcomposeAsyncImage(model = backgrounds[position].image, contentDescription = backgrounds[position].image_name, contentScale = ContentScale.FillBounds)
                    }
                }
            }
        }
    }
}

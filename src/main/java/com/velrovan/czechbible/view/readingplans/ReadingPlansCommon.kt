/*
 * Shared building blocks for the reading-plan screens: the two font families, the theme colour, a
 * grid helper for lazy lists and the top bar. It also holds the plan row, the length-and-category
 * text, the status message and the section header. selectPlan writes the global plan selection
 * that the description and plan screens read. Screens therefore call it before navigating instead
 * of passing route arguments. openPassage turns a 1-based book, chapter and verse into the 0-based
 * route that Home takes.
 */
package com.velrovan.czechbible.view.readingplans

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.utils

/**
 * Both font families are built once when the file's top-level values are initialised, and every
 * reading-plan screen shares them.
 */
val planBold = FontFamily(Font(R.font.bold))
val planRegular = FontFamily(Font(R.font.regular))

/** The theme colour the splash saved, for the top bars and buttons. */
@Composable
fun planThemeColor(): Color {
    // The saved value is read on each recomposition. A null or empty value falls back to the
    // built-in hex colour.
    val saved = utils.sharedHelper.getString(LocalContext.current, utils.theme)
    return Color(android.graphics.Color.parseColor(if (saved.isNullOrEmpty()) "#3e54af" else saved))
}

/** Lays count items out nColumns to a row. */
fun LazyListScope.gridItems(
    count: Int,
    nColumns: Int,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    itemContent: @Composable BoxScope.(Int) -> Unit
) {
    // This is ceiling division. With 7 items in 3 columns it gives 1 + 6 / 3 = 3 rows, and with 6
    // items it gives 1 + 5 / 3 = 2. The zero case is separate because 1 + (-1) / 3 is 1 in
    // Kotlin's truncating division, which would make one empty row.
    val rows = if (count == 0) 0 else 1 + (count - 1) / nColumns
    items(rows) { row ->
        Row(Modifier.fillMaxWidth(), horizontalArrangement = horizontalArrangement) {
            for (column in 0 until nColumns) {
                // Items are indexed row by row, so row 2, column 0 with 3 columns is index 6. With
                // 7 items, indexes 7 and 8 still get empty weighted boxes, so item 6 keeps the
                // width of a third.
                val index = row * nColumns + column
                Box(Modifier.weight(1f)) {
                    if (index < count) itemContent(index)
                }
            }
        }
    }
}

/** Sets the reading-plan globals to a plan; the description screen and the plan screens read them. */
fun selectPlan(
    id: String, name: String, description: String, image: String, daysCount: String, siteLink: String,
    publisherDetails: String, publisherName: String, category: String, categoryTitle: String, day: Int = 0
) {
    // Every global is overwritten, including currentday. A caller that omits day resets the day to
    // 0 rather than keeping the earlier one.
    planId = id
    planName = name
    planDesc = description
    planImage = image
    plandayCount = daysCount
    planSiteLink = siteLink
    planPublisherDetails = publisherDetails
    planPublisherName = publisherName
    categoryId = category
    category_name = categoryTitle
    currentday = day
}

/** Opens Home at a passage, in the form the splash uses for a verse. */
fun openPassage(navController: NavHostController, booknum: String, chapternum: String, versenum: String) {
    // the plan counts from 1, the home route from 0
    fun fromZero(number: String) = number.toIntOrNull()?.minus(1)?.toString() ?: number
    // Book 43, chapter 3, verse 16 gives the route followed by "/42 /2 /  /15". Any value that is
    // not a number, such as an empty verse, passes through unchanged.
    navController.navigate(Screen.home.route + "/" + fromZero(booknum) + " /" + fromZero(chapternum) + " / " + " /" + fromZero(versenum))
}

/** "Jan 3:16" for book 43, chapter 3, verse 16; without a verse only the chapter. */
@Composable
fun passageName(booknum: String, chapternum: String, versenum: String): String {
    val books = LocalContext.current.resources.getStringArray(R.array.readingplans_books)
    // The array is 0-based, so book 43 reads entry 42. A book number that is not numeric becomes
    // index -1, and one outside the array misses too. Both fall back to showing the raw booknum.
    val book = books.getOrNull((booknum.toIntOrNull() ?: 0) - 1) ?: booknum
    return if (versenum.isEmpty()) "$book $chapternum" else "$book $chapternum:$versenum"
}

/**
 * Draws a top bar in the theme colour. It holds a back button, a one-line title that ends in an
 * ellipsis when too long, and a search button only when onSearch is given. Both icons default to
 * the ones in ActivePlanScreenContent.
 */
@Composable
fun PlanTopBar(
    title: String,
    onBack: () -> Unit,
    back: @Composable () -> Unit = ActivePlanScreenContent.backIcon,
    onSearch: (() -> Unit)? = null,
    search: @Composable () -> Unit = ActivePlanScreenContent.searchIcon
) {
    TopAppBar(backgroundColor = planThemeColor()) {
        IconButton(onClick = onBack, content = back)
        Text(
            title, Modifier.weight(1f), color = Color.White, fontFamily = planBold,
            fontSize = getNonScaledSp(utils.fontsizefortoppar), maxLines = 1, overflow = TextOverflow.Ellipsis
        )
        // With onSearch null, no search button is drawn, and the weighted title takes the freed
        // width.
        if (onSearch != null) IconButton(onClick = onSearch, content = search)
    }
}

/** A plan in a list: its image, name and length. */
@Composable
fun PlanRow(image: String, name: String, detail: String, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 96 by 56 dp box with the image cropped to fill it keeps every row the same
        // height, whatever size the image is. The same placeholder covers loading and failure.
        AsyncImage(
            model = image, contentDescription = null,
            placeholder = painterResource(R.drawable.placeholder_reading_plan),
            error = painterResource(R.drawable.placeholder_reading_plan),
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(96.dp, 56.dp)
                .clip(RoundedCornerShape(8.dp))
        )
        Spacer(Modifier.size(12.dp))
        // The weight lets the text column take the width left after the image and spacer, so a
        // long name wraps to at most two lines instead of pushing the row wider.
        Column(Modifier.weight(1f)) {
            Text(name, fontFamily = planBold, fontSize = getNonScaledSp(utils.default_fontSize), maxLines = 2)
            Text(
                detail, fontFamily = planRegular, fontSize = getNonScaledSp(utils.default_fontSize - 2), color = Color.Gray
            )
        }
    }
}

/** "7 days · Gospels": a plan's length and category. */
@Composable
fun planDetail(daysCount: String, categoryTitle: String) =
    stringResource(R.string.readingplans_days, daysCount) + if (categoryTitle.isEmpty()) "" else " · $categoryTitle"

/** A line of grey text for loading, empty and error states. */
@Composable
fun PlanMessage(text: String) {
    Text(
        text, Modifier
            .fillMaxWidth()
            .padding(24.dp), color = Color.Gray, fontFamily = planRegular,
        fontSize = getNonScaledSp(utils.default_fontSize)
    )
}

/**
 * A full-width header on a light grey band, in bold 2 units above the default size, that separates
 * groups such as recent plans and the day's passages.
 */
@Composable
fun PlanSection(title: String) {
    Text(
        title, Modifier
            .fillMaxWidth()
            .background(Color(0xFFF1F1F4))
            .padding(horizontal = 16.dp, vertical = 10.dp), fontFamily = planBold,
        fontSize = getNonScaledSp(utils.default_fontSize + 2)
    )
}

/*
 * Provides the pieces shared by the prayer screens: fonts, the theme colour, the top bar, the
 * card, the tag chooser and the action row. It also provides navigation to the detail screen
 * through route arguments. The theme colour is read from the value the splash saved under
 * utils.theme, and every bar, button and selected chip asks for it through prayerThemeColor.
 * PrayerCard combines PrayerHeader, the tag names and PrayerActions. The detail screen uses the
 * same header and actions for a single request.
 */
package com.velrovan.czechbible.view.PrayerRequest

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.model.prayerRequestData
import com.velrovan.czechbible.model.prayerTag
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.utils

/**
 * These font families are built once at file level and shared by every prayer composable.
 */
val prayerBold = FontFamily(Font(R.font.bold))
val prayerRegular = FontFamily(Font(R.font.regular))

/** The theme colour the splash saved, for the top bars and buttons. */
@Composable
fun prayerThemeColor(): Color {
    // The stored value is read again on every call. If nothing has been saved, the fixed fallback
    // colour is used.
    val saved = utils.sharedHelper.getString(LocalContext.current, utils.theme)
    // parseColor throws IllegalArgumentException if the saved value is not a colour string it
    // understands.
    return Color(android.graphics.Color.parseColor(if (saved.isNullOrEmpty()) "#3e54af" else saved))
}

@Composable
fun PrayerTopBar(title: String, onBack: () -> Unit, actions: @Composable () -> Unit = {}) {
    // The bar lays out its children in a row. The weighted title takes the leftover width, which
    // pushes the actions to the right.
    TopAppBar(backgroundColor = prayerThemeColor()) {
        // The shared lambda is called directly in its (Composer, Int) shape, with the current
        // composer and 0.
        IconButton(onClick = onBack) { PrayerRequestContent.backIcon(androidx.compose.runtime.currentComposer, 0) }
        Text(
            title, Modifier.weight(1f), color = Color.White, fontFamily = prayerBold,
            fontSize = getNonScaledSp(utils.fontsizefortoppar), maxLines = 1, overflow = TextOverflow.Ellipsis
        )
        actions()
    }
}

/**
 * Opens a request's details with its twelve route arguments; fromprayerreq is 1 from the list of all
 * requests, 0 from the user's own, and index its place in that list.
 */
fun openPrayerDetail(navController: NavHostController, item: prayerRequestData, index: Int, fromprayerreq: Int) {
    // The segments go in this order: name, id, time, amen, praying, comments, text, tags, source,
    // edit status, index and author. Free-text fields are Uri-encoded so that a "/" in them, such
    // as "a/b" becoming "a%2Fb", cannot split the path. Empty tags are sent as a single space so
    // that the segment is never empty.
    navController.navigate(
        Screen.prayerDetail.route + "/" + Uri.encode(item.name) + "/" + item.post_id + "/" +
            Uri.encode(item.time_of_post_status) + "/" + item.count_of_amen + "/" + item.count_of_praying + "/" +
            item.count_of_command + "/" + Uri.encode(item.post_text) + "/" + Uri.encode(item.tags_ids.ifEmpty { " " }) +
            "/" + fromprayerreq + "/" + item.edit_status + "/" + index + "/" + item.user_id
    )
}

/** The names of the tags with the given ids (separated by commas). */
fun tagNames(tags: List<prayerTag>, ids: String): String {
    // Tags are matched by exact trimmed id, and the names come out in the order of `tags`. For
    // example, ids "5, 3" with tags 3, 5 and 7 give "name3 · name5", and unknown ids are dropped.
    val chosen = ids.split(",").map { it.trim() }
    return tags.filter { it.tag_id in chosen }.joinToString(" · ") { it.tag_name }
}

/** The tags to choose from; a tap chooses or leaves a tag. */
@Composable
fun TagChooser(tags: List<prayerTag>, chosen: List<String>, onChange: (List<String>) -> Unit) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(tags) { tag ->
            val on = tag.tag_id in chosen
            Text(
                tag.tag_name,
                color = if (on) Color.White else Color.DarkGray,
                fontFamily = prayerRegular,
                modifier = Modifier
                    .background(if (on) prayerThemeColor() else Color(0xFFE6E6E6), RoundedCornerShape(16.dp))
                    .clickable { onChange(if (on) chosen - tag.tag_id else chosen + tag.tag_id) }
                    .padding(horizontal = 12.dp, vertical = 6.dp)
            )
        }
    }
}

/** Amen, praying and comments of a request, each with its count; a mark the user gave is in the theme colour. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PrayerActions(
    amen: Int, amenOn: Boolean, praying: Int, prayingOn: Boolean, comments: Int,
    onAmen: () -> Unit, onPraying: () -> Unit, onComments: () -> Unit
) {
    val theme = prayerThemeColor()
    // FlowRow wraps the three buttons onto another line when the width is too narrow for them.
    FlowRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        TextButton(onClick = onAmen) {
            Text(stringResource(R.string.prayer_amen) + " " + amen, color = if (amenOn) theme else Color.Gray, fontFamily = prayerBold)
        }
        TextButton(onClick = onPraying) {
            Text(stringResource(R.string.prayer_praying) + " " + praying, color = if (prayingOn) theme else Color.Gray, fontFamily = prayerBold)
        }
        TextButton(onClick = onComments) {
            // The comment count is passed as the format argument of the string resource, not
            // appended to it.
            Text(stringResource(R.string.prayer_comments_count, comments), color = Color.Gray, fontFamily = prayerBold)
        }
    }
}

/** A request in a list: who and when, the text, its tags and its marks. */
@Composable
fun PrayerCard(
    item: prayerRequestData, tags: List<prayerTag>, onOpen: () -> Unit,
    onAmen: () -> Unit, onPraying: () -> Unit
) {
    Card(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .clickable(onClick = onOpen),
        shape = RoundedCornerShape(10.dp), border = BorderStroke(1.dp, Color(0xFFDDDDDD)), elevation = 0.dp
    ) {
        Column(Modifier.padding(12.dp)) {
            PrayerHeader(item.name, item.time_of_post_status, item.edit_status)
            Text(item.post_text, fontFamily = prayerRegular, fontSize = getNonScaledSp(utils.default_fontSize), modifier = Modifier.padding(vertical = 6.dp))
            val names = tagNames(tags, item.tags_ids)
            if (names.isNotEmpty()) Text(names, color = prayerThemeColor(), fontFamily = prayerRegular, fontSize = getNonScaledSp(13))
            PrayerActions(
                item.count_of_amen, item.amen_status == 1, item.count_of_praying, item.praying_status == 1,
                item.count_of_command, onAmen, onPraying, onOpen
            )
        }
    }
}

@Composable
fun PrayerHeader(name: String, time: String, editstatus: Int) {
    Row {
        Text(name, fontFamily = prayerBold, fontSize = getNonScaledSp(utils.default_fontSize), modifier = Modifier.weight(1f))
        Text(
            time + if (editstatus == 1) " · " + stringResource(R.string.prayer_edited) else "",
            color = Color.Gray, fontFamily = prayerRegular, fontSize = getNonScaledSp(12)
        )
    }
}

/*
 * Defines six composable lambdas with a RowScope receiver, to be passed as content to a slot that
 * takes RowScope content, such as a menu item or button. They form three edit/delete pairs, and
 * each draws the same way: a black-tinted icon sized from utils.size18 in dp, then a black label
 * at utils.size14 in nonScaledSp with the regular font. The lambdas share no state, and callers
 * need no call order.
 */
package com.velrovan.czechbible.view.versecomment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.R
import com.velrovan.czechbible.nonScaledSp
import com.velrovan.czechbible.view.utils

/**
 * Row content for an "Edit" item: pen icon, then label. RowScope places children in call order
 * from start to end, so the icon always comes first. editConfirmContent and editRowContent draw
 * exactly the same thing.
 */
val editMenuItemContent: @Composable RowScope.() -> Unit = @Composable {
    // The tint paints the drawable in Color.Black whatever colors editpen holds. The size modifier
    // gives a square icon whose side follows the shared utils.size18 value.
    Icon(
        painter = painterResource(id = R.drawable.editpen),
        contentDescription = "",
        modifier = Modifier.size(utils.size18.dp),
        tint = Color.Black
    )
    // The 5.dp start padding is the only gap between icon and label unless the caller's Row
    // arrangement adds spacing. The font size uses nonScaledSp on utils.size14 rather than .sp.
    Text(
        text = "Edit",
        modifier = Modifier.padding(start = 5.dp),
        color = Color.Black,
        fontSize = utils.size14.nonScaledSp,
        fontFamily = FontFamily(Font(R.font.regular))
    )
}

/**
 * Row content for a "Delete" item, laid out like editMenuItemContent with a different icon and
 * label. deleteConfirmContent and deleteRowContent are identical to this one.
 */
val deleteMenuItemContent: @Composable RowScope.() -> Unit = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.alarm_deleteicon),
        contentDescription = "",
        modifier = Modifier.size(utils.size18.dp),
        tint = Color.Black
    )
    Text(
        text = "Delete",
        modifier = Modifier.padding(start = 5.dp),
        color = Color.Black,
        fontSize = utils.size14.nonScaledSp,
        fontFamily = FontFamily(Font(R.font.regular))
    )
}

/**
 * Same content as editMenuItemContent but a separate value, so editing one copy leaves the others
 * unchanged.
 */
val editConfirmContent: @Composable RowScope.() -> Unit = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.editpen),
        contentDescription = "",
        modifier = Modifier.size(utils.size18.dp),
        tint = Color.Black
    )
    Text(
        text = "Edit",
        modifier = Modifier.padding(start = 5.dp),
        color = Color.Black,
        fontSize = utils.size14.nonScaledSp,
        fontFamily = FontFamily(Font(R.font.regular))
    )
}

/**
 * This is the delete counterpart of editConfirmContent and matches deleteMenuItemContent line for
 * line, so a change to the delete look must be repeated in all three delete values.
 */
val deleteConfirmContent: @Composable RowScope.() -> Unit = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.alarm_deleteicon),
        contentDescription = "",
        modifier = Modifier.size(utils.size18.dp),
        tint = Color.Black
    )
    Text(
        text = "Delete",
        modifier = Modifier.padding(start = 5.dp),
        color = Color.Black,
        fontSize = utils.size14.nonScaledSp,
        fontFamily = FontFamily(Font(R.font.regular))
    )
}

/**
 * This edit copy keeps the same icon, size, tint, padding and font, so keeping all edit items
 * alike means changing all three together.
 */
val editRowContent: @Composable RowScope.() -> Unit = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.editpen),
        contentDescription = "",
        modifier = Modifier.size(utils.size18.dp),
        tint = Color.Black
    )
    Text(
        text = "Edit",
        modifier = Modifier.padding(start = 5.dp),
        color = Color.Black,
        fontSize = utils.size14.nonScaledSp,
        fontFamily = FontFamily(Font(R.font.regular))
    )
}

val deleteRowContent: @Composable RowScope.() -> Unit = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.alarm_deleteicon),
        contentDescription = "",
        modifier = Modifier.size(utils.size18.dp),
        tint = Color.Black
    )
    // The label is a literal English string, not a string resource, so it stays the same under
    // every device locale.
    Text(
        text = "Delete",
        modifier = Modifier.padding(start = 5.dp),
        color = Color.Black,
        fontSize = utils.size14.nonScaledSp,
        fontFamily = FontFamily(Font(R.font.regular))
    )
}

/*
 * Supplies composable lambdas for the daily verse screen: a bold dismiss label, two full-size
 * background images and empty lambdas for slots that should show nothing. Both backgrounds pick a
 * drawable id at random from utils.verseBackground inside the lambda and do not remember it, so
 * each recomposition may show a different image. Because each lambda is stored once on the
 * singleton object, callers share the same instances.
 */
package com.velrovan.czechbible.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.velrovan.czechbible.getNonScaledSp

object DailyVerseContent {
    /**
     * The RowScope receiver fits a button content slot. The font size comes from getNonScaledSp
     * applied to utils.textcontent.
     */
    internal val dismissButtonLabel: @Composable (RowScope.() -> Unit) =
        {
            androidx.compose.material.Text(
                text = "Dismiss",
                color = Color.White,
                fontSize = getNonScaledSp(utils.textcontent),
                fontWeight = FontWeight.Bold,
            )
        }

    // Random verse background filling the whole area
    internal val todayDateBackground: @Composable (() -> Unit) =
        {
            androidx.compose.foundation.Image(
                painter =
                    androidx.compose.ui.res.painterResource(
                        id = utils.verseBackground.random(),
                    ),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale =
                    androidx.compose.ui.layout.ContentScale.Crop
            )
        }

    // Intentionally draws nothing
    internal val noBottomBar: @Composable (() -> Unit) =
        {
        }

    /**
     * This has the same body as todayDateBackground. Kotlin's random() throws if
     * utils.verseBackground is empty. Crop fills the whole area and keeps the aspect ratio by
     * clipping the edges, and the null contentDescription marks the image as decorative for
     * accessibility services.
     */
    internal val otherDayDateBackground: @Composable (() -> Unit) =
        {
            Image(
                painter =
                    painterResource(
                        id = utils.verseBackground.random(),
                    ),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale =
                    ContentScale.Crop
            )
        }

    // Intentionally draws nothing
    internal val noFloatingActionButton: @Composable (() -> Unit) =
        {
        }
}

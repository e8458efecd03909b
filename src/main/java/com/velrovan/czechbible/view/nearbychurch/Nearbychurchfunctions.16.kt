package com.velrovan.czechbible.view.nearbychurch

import android.location.Geocoder
import android.os.Build
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight

// Helpers for reverse geocoding a location into an address string,
// a shimmer background modifier, and highlighting a search term inside a text.

// The lookup is asynchronous; the returned text is only filled if the listener has already run.
fun above33(geocoder: Geocoder, lat: Double, lng: Double): String {
    var getAds = ""
    try {
        val listener = Geocoder.GeocodeListener { addresses ->
            if (addresses.isEmpty()) return@GeocodeListener
            addresses[0].adminArea
            addresses[0].featureName
            addresses[0].countryName
            // A null address part is written into the result as the text "null".
            getAds =
                addresses[0].featureName + "," + addresses[0].locality + "," + addresses[0].adminArea;
        }
        // Below API 33 nothing is requested, so the result is always the empty string.
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocation(lat, lng, 1, listener)
        }
    } catch (e: Exception) {
    }
    // Any thrown exception also leaves the result empty.
    return getAds
}

/**
 * Because of composed, each modified element gets its own infinite transition.
 */
fun Modifier.shimmerBackground(shape: Shape = RectangleShape): Modifier = composed {
    val transition = rememberInfiniteTransition()
    // Moves the gradient from 0 to 400 px over 1500 ms, then jumps back to 0.
    val translateAnimation = transition.animateFloat(
        initialValue = 0f,
        targetValue = 400f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = LinearOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        )
    )
    // A 100 px diagonal band that mirror-repeats. At 200 the band runs from (200,200) to
    // (300,300).
    this.then(
        background(
            brush = Brush.linearGradient(
                colors = listOf(
                    Color.LightGray.copy(alpha = 0.9f),
                    Color.LightGray.copy(alpha = 0.4f)
                ),
                start = Offset(translateAnimation.value, translateAnimation.value),
                end = Offset(translateAnimation.value + 100f, translateAnimation.value + 100f),
                tileMode = TileMode.Mirror
            ),
            shape = shape
        )
    )
}

fun getAnnotatedString(searchQuery: String, textName: String): AnnotatedString {
    // Only the first case-insensitive match is styled. For "Prague Church" with "church",
    // characters 7 to 13 are highlighted.
    val startIndex = textName.indexOf(searchQuery, startIndex = 0, ignoreCase = true)
    val annoatedString = buildAnnotatedString {
        append(textName)
        // Highlight only when the query was found
        if (startIndex >= 0) {
            // An empty query matches at 0 and gives a zero-length span.
            val endIndex = startIndex + searchQuery.length
            if (endIndex >= 0) {
                addStyle(
                    style = SpanStyle(
                        color = Color.Red,
                        fontWeight = FontWeight.Bold
                    ),
                    start = startIndex,
                    end = endIndex
                )
            }
        }
    }
    return annoatedString

}

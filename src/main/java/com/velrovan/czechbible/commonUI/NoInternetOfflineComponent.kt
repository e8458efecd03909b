/*
 * Fills its area and centres a rounded card that holds the no-connection message and a retry
 * button. The caller picks the colours: cardBg for the card and isDarkTheme for white or black
 * text, while the theme colour fer marks the button. Nothing here checks the connection or hides
 * the card, so the caller decides when this screen stops showing.
 */
package com.velrovan.czechbible.commonUI

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.ui.theme.fer
import com.velrovan.czechbible.view.utils

/** The no-connection card with its retry button, which only calls onRetryClick. */
@Composable
fun NoInternetOfflineComponent(onRetryClick: () -> Unit, isDarkTheme: Boolean, cardBg: Color) {
    // Fills the available space so the card sits in the middle of the screen, both across and
    // down.
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Card(backgroundColor = cardBg, shape = RoundedCornerShape(12.dp), modifier = Modifier.padding(24.dp)) {
            Column(Modifier.padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // Size follows utils.default_fontSize, which fontSize sets to 20 on tablets and 16
                // on phones.
                Text(
                    stringResource(R.string.no_internet_desc), color = if (isDarkTheme) Color.White else Color.Black,
                    fontSize = getNonScaledSp(utils.default_fontSize), textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(12.dp))
                // The border and the label share the colour fer.
                OutlinedButton(onClick = onRetryClick, shape = RoundedCornerShape(20.dp), border = BorderStroke(2.dp, fer)) {
                    Text(stringResource(R.string.feedbace_Retry), color = fer)
                }
            }
        }
    }
}

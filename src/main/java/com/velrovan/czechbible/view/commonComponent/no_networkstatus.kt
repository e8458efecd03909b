/*
 * Shows a no-network message with a retry button below it, centred in a padded column that fills
 * the screen. The button only calls onRetry, so what checking again does, and when this view goes
 * away, is up to the caller.
 */
package com.velrovan.czechbible.view.commonComponent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.R

/** Says there is no connection, with a button that checks again (onRetry). */
@Composable
fun no_networkstatus(onRetry: () -> Unit) {
    // Centred both ways, so the message and the button sit in the middle of the screen.
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.dailyverse_no_network), textAlign = TextAlign.Center)
        // The top padding keeps the button apart from the message.
        Button(onClick = onRetry, modifier = Modifier.padding(top = 10.dp)) { Text(stringResource(R.string.dailyverse_retry)) }
    }
}

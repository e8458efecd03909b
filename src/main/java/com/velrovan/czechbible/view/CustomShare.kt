/*
 * Holds the app-wide share sheet state and draws the sheet over a screen. CustomShare stacks the
 * screen's popup, then its content, then the sheet, which slides up from the bottom while
 * customShare's target state is true. Any code can open the sheet by setting
 * customShare.targetState to true. Its Share button closes the sheet and sends shareview's text to
 * an app the user picks through the system chooser.
 */
package com.velrovan.czechbible.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.R

/** Whether the share sheet is up (targetState) and whether it is showing (currentState). */
val customShare = MutableTransitionState(false)

/** The picture and the text that the share sheet sends. */
val customShareBitmap: MutableState<Bitmap?> = mutableStateOf(null)
/**
 * Starts empty; holds text for a share sheet to show and send.
 */
val customShareText: MutableState<String> = mutableStateOf("")

/**
 * Draws onClick (the screen's popup) and content over it, and the share sheet at the bottom while
 * customShare is up: it sends shareview's text to the app the user picks.
 */
@Composable
fun CustomShare(
    bitmap: MutableState<Bitmap?>,
    shareview: MutableState<String>,
    onClick: @Composable () -> Unit,
    context: Context,
    content: @Composable () -> Unit
) {
    // Later children of a Box draw on top, so the sheet lies over the content, which lies over the
    // popup.
    Box(Modifier.fillMaxSize()) {
        onClick()
        content()
        // Driven by a MutableTransitionState, so setting targetState animates the sheet in or out.
        // The slide offset it is the sheet's full height, so it enters from just below the screen
        // edge and leaves the same way.
        AnimatedVisibility(customShare, Modifier.align(Alignment.BottomCenter), enter = slideInVertically { it }, exit = slideOutVertically { it }) {
            Column(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)).background(Color.White).padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(stringResource(R.string.dailyverse_share), fontWeight = FontWeight.Bold, color = Color.Black)
                // The sheet previews exactly the text that Share will send.
                Text(shareview.value, color = Color.DarkGray, modifier = Modifier.padding(vertical = 10.dp))
                // The sheet is closed before the chooser starts. FLAG_ACTIVITY_NEW_TASK is needed
                // because the context passed in may not be an Activity, and starting an activity
                // from a non-Activity context requires that flag.
                TextButton(onClick = {
                    customShare.targetState = false
                    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareview.value)
                    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }) { Text(stringResource(R.string.dailyverse_share_text)) }
                // Close only flips the target state back, and nothing is sent.
                TextButton(onClick = { customShare.targetState = false }) { Text(stringResource(R.string.dailyverse_close)) }
            }
        }
    }
}

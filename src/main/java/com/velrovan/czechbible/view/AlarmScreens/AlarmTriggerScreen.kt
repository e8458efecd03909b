/*
 * Shows the alarm that just rang and keeps the device vibrating until the user dismisses it. The
 * alarm id comes from the value AlarmReceiver stores under alarmTriggeredKey and is matched
 * against the saved list. Vibration starts when the screen enters composition and stops when it
 * leaves. It also stops when Dismiss is pressed, which then removes the notification posted under
 * the alarm's id and finishes the activity.
 */
package com.velrovan.czechbible.view.AlarmScreens

import android.app.NotificationManager
import android.content.Context
import android.os.VibrationEffect
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.nonScaledSp
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.getAlarms
import com.velrovan.czechbible.view.AlarmScreens.alarm_receivers.vibrator
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.utils.Companion.sharedHelper

/** Shown when a rung alarm's notification is tapped: the alarm vibrates until it is dismissed. */
@Composable
fun AlarmTriggerScreen(mainActivity: MainActivity, navController: NavHostController) {
    // If this key holds no rung alarm, no saved alarm may match the value read here.
    val id = sharedHelper.getInt(mainActivity, utils.alarmTriggeredKey)
    // remember runs the lookup only once. A missing alarm leaves null, and the texts below then
    // fall back to an empty time and the default title.
    val alarm = remember { getAlarms(mainActivity).find { it.id == id } }
    val font = FontFamily(Font(R.font.regular))

    // Keyed on Unit, so the vibration starts once each time the screen enters composition, not on
    // every recomposition.
    DisposableEffect(Unit) {
        // The waveform waits 0 ms, vibrates 800 ms and pauses 800 ms. Repeat index 0 loops it from
        // the start until cancel is called. When vibrator is null, both this call and the cancel
        // are skipped.
        vibrator?.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 800, 800), 0))
        onDispose { vibrator?.cancel() }
    }

    Box(Modifier.fillMaxSize()) {
        AlarmTriggerScreenContent.backgroundImage()
        Column(
            Modifier.fillMaxSize().padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With no alarm found, orEmpty leaves the time blank.
            Text(alarm?.timeText().orEmpty(), color = Color.White, fontSize = 64.nonScaledSp, fontFamily = font)
            // orEmpty followed by ifEmpty means both a missing alarm and an empty title show the
            // default title.
            Text(alarm?.title.orEmpty().ifEmpty { stringResource(R.string.alarm_default_title) },
                color = Color.White, fontSize = 24.nonScaledSp, fontFamily = font)
            Spacer(Modifier.padding(32.dp))
            // Dismiss stops the vibration directly, then clears the notification posted under the
            // alarm id, then closes the activity.
            Button(
                onClick = {
                    vibrator?.cancel()
                    (mainActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(id)
                    mainActivity.finish()
                },
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.alarm_accent)),
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(R.string.alarm_dismiss), fontFamily = font)
            }
        }
    }
}

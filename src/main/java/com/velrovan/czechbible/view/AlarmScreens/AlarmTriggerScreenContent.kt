/*
 * Provides the background image lambda for the alarm trigger screen.
 */
package com.velrovan.czechbible.view.AlarmScreens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.velrovan.czechbible.R

@Suppress("ObjectLiteralToLambda")
internal object AlarmTriggerScreenContent {
    /**
     * fillMaxSize together with FillBounds stretches the drawable over all the space it is given,
     * which distorts it when the aspect ratios differ.
     */
    internal val backgroundImage: @Composable() () -> Unit = @Composable {
        Image(painter = painterResource(R.drawable.alarmbackgroundimage),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds)
    }
}

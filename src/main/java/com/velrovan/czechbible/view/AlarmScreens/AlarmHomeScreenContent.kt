/*
 * Supplies the fixed composable slots of the alarm home screen: a background image, a spacer at
 * the end of a lazy list and a white add icon. Each is one stored lambda with no parameters or
 * shared state.
 */
package com.velrovan.czechbible.view.AlarmScreens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.R

@Suppress("ObjectLiteralToLambda")
internal object AlarmHomeScreenContent {
    /**
     * FillBounds stretches the drawable to its bounds and ignores its aspect ratio. With no
     * modifier, those bounds come from the painter and the parent's constraints.
     */
    internal val backgroundImage: @Composable() () -> Unit = @Composable {
        Image(painter = painterResource(R.drawable.alarmthemeeight),
            contentDescription = null,
            contentScale = ContentScale.FillBounds)
    }

    /**
     * Adds a 130 dp square of empty space as a list item.
     */
    internal val bottomGap: @Composable() LazyItemScope.() -> Unit = @Composable {
        Spacer(modifier = Modifier.size(130.dp))
    }

    internal val addIcon: @Composable() () -> Unit = @Composable {
        // Passes an empty string for contentDescription, where the other icons pass null.
        Icon(imageVector = Icons.Default.Add, contentDescription = "", tint = Color.White)
    }
}

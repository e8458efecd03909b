package com.velrovan.czechbible.view.commonComponent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.velrovan.czechbible.R

/** The empty state of a list, on the given background. */
@Composable
fun FullScreenNodataFound(background: Color) {
    // Fills the space with the given background colour and centres the no-data text on it in dark
    // grey, whatever that background is.
    Box(Modifier.fillMaxSize().background(background), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.no_data_found), color = Color.DarkGray)
    }
}

package com.velrovan.czechbible

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

/** Once toast is set: says "Copied", clears toast and runs onShown. */
@Composable
fun alerttoast(toast: MutableState<Boolean>, mainActivity: MainActivity, onShown: () -> Unit) {
    if (toast.value) {
        LaunchedEffect(Unit) {
            Toast.makeText(mainActivity, R.string.dailyverse_copied, Toast.LENGTH_SHORT).show()
            toast.value = false
            onShown()
        }
    }
}

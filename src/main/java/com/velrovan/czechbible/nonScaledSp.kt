package com.velrovan.czechbible

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** A text size in sp that ignores the system's font scale. */
val Int.nonScaledSp: TextUnit
    @Composable
    @JvmName("nonScaledSpOf")
    get() = (this / LocalDensity.current.fontScale).sp

@Composable
fun getNonScaledSp(value: Int): TextUnit = value.nonScaledSp

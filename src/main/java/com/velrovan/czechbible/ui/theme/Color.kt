package com.velrovan.czechbible.ui.theme

import androidx.compose.ui.graphics.Color

/** The green of outlined retry buttons. */
val fer = Color(0xFF009000)

package com.velrovan.czechbible.view.home

import androidx.compose.runtime.mutableStateOf

/** Set while a screen waits for the server; the image grid clears it once an answer came. */
val loadinDialog = mutableStateOf(false)

package com.velrovan.czechbible.view

import androidx.compose.runtime.mutableStateOf

/** Set while a popup's picture or ad is being loaded: GifImage shows the loading sign then. */
val loadinDialogAdsaved = mutableStateOf(false)

package com.velrovan.czechbible.view.search

import androidx.compose.runtime.mutableStateListOf

/** The recent searches, loaded once from the settings by the splash. */
val recendSearchview = mutableStateListOf<String>()

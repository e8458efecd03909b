package com.velrovan.czechbible.view.verseeditor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** The state of a verse picture's screenshot; the popular verse popup shares its text, so it holds nothing yet. */
class ScreenshotState

@Composable
fun rememberScreenshotStates(): ScreenshotState = remember { ScreenshotState() }

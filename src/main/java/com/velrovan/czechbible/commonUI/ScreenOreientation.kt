package com.velrovan.czechbible.commonUI

import android.content.Context
import android.content.res.Configuration

/** True when the screen is in landscape. */
fun ScreenOreientation(context: Context): Boolean =
    context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

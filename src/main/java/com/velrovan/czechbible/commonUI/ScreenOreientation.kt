package com.velrovan.czechbible.commonUI

import android.content.Context
import android.content.res.Configuration
import com.velrovan.czechbible.view.utils

/** True on a tablet or in landscape, where lists get wide side margins. */
fun ScreenOreientation(context: Context): Boolean =
    utils.isTabDevice(context) || context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

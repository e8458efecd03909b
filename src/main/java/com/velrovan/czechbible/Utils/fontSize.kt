package com.velrovan.czechbible.Utils

import android.content.Context
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import com.velrovan.czechbible.view.splashscreens.gridcellimage

/** Sets the shared text sizes, and the image grids' columns, for tablets or phones. */
fun fontSize(context: Context) {
    if (utils.isTabDevice(context)) {
        utils.default_fontSize = 20
        utils.fontsizefortoppar = 24
        gridcellimage = 4
    } else {
        utils.default_fontSize = 16
        utils.fontsizefortoppar = 20
        gridcellimage = 3
    }
}

const val MASS_READING_FONT_SIZE = "MASS_READING_FONT_SIZE"

/** Gives the mass reading text its default size until the user picks one. */
fun massReadingFontSize(context: Context) {
    if (sharedHelper.getInt(context, MASS_READING_FONT_SIZE) == 0) {
        sharedHelper.putInt(context, MASS_READING_FONT_SIZE, if (utils.isTabDevice(context)) 20 else 16)
    }
}

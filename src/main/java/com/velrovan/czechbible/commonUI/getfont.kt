package com.velrovan.czechbible.commonUI

import android.content.Context
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.czechbible.R
import com.velrovan.czechbible.view.utils

/** The reading font the user picked on the font screen: the regular font unless "bold" was chosen. */
fun getfont(context: Context): FontFamily =
    if (utils.sharedHelper.getString(context, utils.fontStyleKey) == "bold") FontFamily(Font(R.font.bold))
    else FontFamily(Font(R.font.regular))

/** The verse text size the user picked, or the default size for this device. */
fun getVerseFontSize(context: Context): Int =
    utils.sharedHelper.getInt(context, utils.fontSizeKey).takeIf { it > 0 } ?: utils.default_fontSize

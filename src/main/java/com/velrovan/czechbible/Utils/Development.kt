package com.velrovan.czechbible.Utils

import com.velrovan.czechbible.R
import com.velrovan.czechbible.view.utils

/** Paths on the content server (R.string.api_base_url). */
class Development {
    private val base = utils.activity?.getString(R.string.api_base_url).orEmpty()

    /** The audio bible's chapter pictures. */
    val audiobibleimg = base + "audiobible/images/"
}

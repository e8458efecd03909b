package com.velrovan.czechbible.view.home

import com.google.android.gms.ads.AdView

/** The small banner at the bottom of the home screen; screens that leave for another clear it. */
var samlladViewBottom: AdView? = null

package com.velrovan.czechbible.view.AlarmScreens.alarm_receivers

import android.os.Vibrator

/** The device's vibrator, taken by the splash for the alarm screens. */
var vibrator: Vibrator? = null
